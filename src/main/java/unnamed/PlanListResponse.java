/*
 * Gson maps the server's "data" object into Data, whose "plan_list" array becomes the plan list
 * that PlanListCallback reads.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlanListResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("plan_list")
        public ArrayList<SubscriptionItem> planList;
    }
}
