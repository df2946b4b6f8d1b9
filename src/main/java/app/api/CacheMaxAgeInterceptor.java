package app.api;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class CacheMaxAgeInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        // The header value built below is "max-age=2". A cached copy of the response counts as
        // fresh for two seconds.
        int age = 2;
        CacheControl cacheControl = new CacheControl.Builder().maxAge(age, TimeUnit.SECONDS).build();
        Response.Builder builder = originalResponse.newBuilder();
        builder.header("Cache-Control", cacheControl.toString());
        return builder.build();
    }
}
