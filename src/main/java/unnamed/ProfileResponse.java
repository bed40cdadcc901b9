package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to registering, a profile update, a subscription and the user's package: the user.
 */
public class ProfileResponse extends BaseResponse {

    @SerializedName("data")
    public UserDetail data;

    public UserDetail getData() {
        return data;
    }
}
