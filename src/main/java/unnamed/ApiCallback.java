package unnamed;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's one Retrofit callback: a successful body goes to the listener's onSuccess; an HTTP
 * error goes to onFailure with its status and the server's message (and the error body), a
 * network error with status 0 and the exception.
 */
public class ApiCallback<T> implements Callback<T> {

    public interface ResponseListener<T> {
        void onSuccess(T response);

        void onFailure(int status, String message, Object error);
    }

    public final ResponseListener<T> listener;

    public ApiCallback(ResponseListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            listener.onSuccess(response.body());
            return;
        }
        String message = response.message();
        String error = null;
        try {
            error = response.errorBody().string();
            BaseResponse body = new Gson().fromJson(error, BaseResponse.class);
            if (body != null && body.getMessage() != null) {
                message = body.getMessage();
            }
        } catch (Exception e) {
            // not JSON: the HTTP reason phrase stays the message
        }
        listener.onFailure(response.code(), message, error);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        listener.onFailure(0, t.getMessage(), t);
    }
}
