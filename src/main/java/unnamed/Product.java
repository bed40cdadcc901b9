package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A frame image of a festival, edited in EditPhotoFragment.
 */
public class Product implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
