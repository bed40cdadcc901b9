/*
 * Gson model of one home-tab category: its id, name and festivals as the server sends them. Keys
 * missing from the JSON leave their fields null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A category of the home tab with its festivals (sub-categories).
 */
public class Category implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("category_name")
    public String categoryName;

    /**
     * Null when the JSON has no sub_category key.
     */
    @SerializedName("sub_category")
    public ArrayList<Festival> subCategory;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<Festival> getSubCategory() {
        return subCategory;
    }
}
