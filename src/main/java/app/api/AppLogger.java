package app.api;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Passes each HTTP log line on with an empty argument array.
 */
public final class AppLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Object[] args = new Object[0];
        l.a.a_2.c.a(message, args);
    }
}
