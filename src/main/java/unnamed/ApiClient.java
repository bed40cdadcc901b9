/*
 * Builds Retrofit service proxies from two shared static builders. Each call sets 60-second read
 * and connect timeouts on the shared HTTP builder and, when given a token, adds an auth
 * interceptor. The Retrofit builder then produces the proxy for the requested interface, so
 * settings from earlier calls carry into later services.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

    /**
     * The base URL comes from the galbelia.api.url system property when it is set, otherwise from
     * the default, and Gson turns response bodies into objects.
     */
    public static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(System.getProperty("galbelia.api.url", "https://api.example/galbelia/api/v1/"))
            .addConverterFactory(GsonConverterFactory.create())
            // answers reach the screens on the main thread, as Retrofit does on a device
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));

    public static <S> S createAuthenticatedService(Class<S> serviceClass) {
        if (!TextUtils.isEmpty("YOUR_USERNAME")
                && !TextUtils.isEmpty("YOUR_PASSWORD")) {
            // The two values are encoded as an HTTP Basic credential and passed on as the token,
            // while the null path adds no interceptor in this call.
            String authToken = Credentials.basic("YOUR_USERNAME", "YOUR_PASSWORD");
            return createService(serviceClass, authToken);

        }
        return createService(serviceClass, null);
    }

    public static <S> S createService(Class<S> serviceClass, final String authToken) {

        // These are set on every call, and because the builder is static they also apply to every
        // client built from it later.
        httpBuilder.readTimeout(60, TimeUnit.SECONDS);
        httpBuilder.connectTimeout(60, TimeUnit.SECONDS);
        if (!TextUtils.isEmpty(authToken)) {
            AuthInterceptor interceptor = new AuthInterceptor(authToken);
            // The check keeps repeated calls from stacking interceptors on the shared builder.
            // Retrofit gets a rebuilt client only when one is added, so later services reuse that
            // client.
            if (!httpBuilder.interceptors().contains(interceptor)) {
                httpBuilder.addInterceptor(interceptor);

                retrofitBuilder.client(httpBuilder.build());
            }
        }
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }

}
