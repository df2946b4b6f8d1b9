/*
 * Before a request goes on, checks App for network access; when there is none, the request is
 * rewritten to accept cached responses up to thirty days stale.
 */
package app.api;

import telvobex.in.status.App;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class OfflineCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Without a connection, allow serving responses from the cache
        if (!App.instance.hasNetwork()) {
            // max-stale widens which stored responses the cache may return; with a connection, the
            // request goes on unchanged.
            request = request.newBuilder().cacheControl(new CacheControl.Builder().maxStale(30, TimeUnit.DAYS).build()).build();
        }
        return chain.proceed(request);
    }
}
