/*
 * Gson model of the business list answer: the rows sit under data.business_list, and data or the
 * list stays null when the server omits them.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BusinessListResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("business_list")
        public ArrayList<BusinessList> businessList;
    }
}
