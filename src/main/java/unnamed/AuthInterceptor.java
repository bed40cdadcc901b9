package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the Basic credentials header to every request. Two interceptors with the same token are
 * equal, so ApiClient adds it to the shared client only once.
 */
public class AuthInterceptor implements Interceptor {

    public final String authToken;

    public AuthInterceptor(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Authorization", authToken).build());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AuthInterceptor && authToken.equals(((AuthInterceptor) o).authToken);
    }

    @Override
    public int hashCode() {
        return authToken.hashCode();
    }
}
