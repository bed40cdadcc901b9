package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Every response of the REST server carries a status and a message.
 */
public class BaseResponse {

    @SerializedName("status")
    public int status;

    @SerializedName("message")
    public String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{status=" + status + ", message='" + message + "'}";
    }
}
