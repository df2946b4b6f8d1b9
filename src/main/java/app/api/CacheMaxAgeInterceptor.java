/*
 * Rewrites the Cache-Control header of every response from the rest of the chain to a two-second
 * max-age.
 */
package app.api;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class CacheMaxAgeInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        CacheControl cacheControl = new CacheControl.Builder().maxAge(2, TimeUnit.SECONDS).build();
        // header() replaces any Cache-Control the server sent rather than adding a second value.
        return originalResponse.newBuilder().header("Cache-Control", cacheControl.toString()).build();
    }
}
