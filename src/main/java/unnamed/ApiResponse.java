package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to adding or updating a business: the stored business.
 */
public class ApiResponse extends BaseResponse {

    @SerializedName("data")
    public BusinessList data;

    public BusinessList getData() {
        return data;
    }
}
