package app.api;

import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

/**
 * Passes each HTTP log line on to Timber.
 */
public final class AppLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Timber.d(message);
    }
}
