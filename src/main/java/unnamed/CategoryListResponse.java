/*
 * Gson model of the categories answer: the categories sit under data.category_list, each with its
 * festivals, and absent keys leave data or the list null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryListResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("category_list")
        public ArrayList<Category> categoryList;
    }
}
