/*
 * Holds one festival record as Gson maps it from JSON. Each field is bound to the snake_case key
 * in its annotation. Every value, the id and status too, stays the string that was sent, and the
 * getters return it unchanged.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A festival (sub-category) of a category; its products are listed by its id.
 */
public class Festival implements Serializable {

    /**
     * Implementing Serializable lets a whole festival be put into a Bundle or Intent extra.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("sub_category_name")
    public String subCategoryName;

    @SerializedName("sub_category_image")
    public String subCategoryImage;

    @SerializedName("status")
    public String status;

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getSubCategoryImage() {
        return subCategoryImage;
    }

    public String getStatus() {
        return status;
    }
}
