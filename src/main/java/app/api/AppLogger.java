package app.api;

import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

/**
 * Passes each HTTP log line on with an empty argument array.
 */
public final class AppLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Object[] args = new Object[0];
        Timber.d(message, args);
    }
}
