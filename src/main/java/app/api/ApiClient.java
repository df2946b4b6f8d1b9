/*
 * Builds and caches the app's single Retrofit instance, and logs unsuccessful replies. getClient
 * resolves the base URL on every call and builds a new client only when none exists yet or the URL
 * has changed. App.context must be set before the first call, because both the URL string and the
 * cache directory come from it.
 */
package app.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import telvobex.in.status.App;
import telvobex.in.status.R;
import timber.log.Timber;

/**
 * The one Retrofit of the app. Its base URL is the string api_url, which the system property
 * status.api.url overrides (a run or a test points it at its own server).
 */
public class ApiClient {

    public static Retrofit retrofit;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty("status.api.url", App.context.getString(R.string.api_url));
        // The comparison uses the text of the URL Retrofit parsed, so a configured value that
        // differs from that parsed form builds a new client on every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new AppLogger());
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Replies go to a 10 MiB (10,485,760 byte) disk cache in the cache directory's http
            // folder. The network interceptor runs only for requests that reach the network, while
            // the two application interceptors run on every call, OfflineCacheInterceptor before
            // the logger.
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(new Cache(new File(App.context.getCacheDir(), "http"), 10 * 1024 * 1024))
                    .addInterceptor(new OfflineCacheInterceptor())
                    .addNetworkInterceptor(new CacheMaxAgeInterceptor())
                    .addInterceptor(logging)
                    .build();
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    // Callbacks run on the main thread, as on a device.
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Logs a reply that is not a success; the caller decides what the screen shows.
     */
    public static void handle(Activity activity, Response<?> response) {
        // A successful reply is ignored; a failure logs, for example, "MainActivity: HTTP 404".
        if (!response.isSuccessful()) {
            Timber.w("%s: HTTP %d", activity.getClass().getSimpleName(), response.code());
        }
    }
}
