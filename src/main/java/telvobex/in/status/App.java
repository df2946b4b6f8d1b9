/*
 * Application subclass that stores itself and its application context in static fields during
 * onCreate, so other code can reach them without a Context. It also reports whether a network
 * connection is up.
 */
package telvobex.in.status;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The application. Its statics are set in onCreate, before any screen or HTTP call runs.
 */
public class App extends Application {

    public static App instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    public boolean hasNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives a null info, which counts as offline, as does a network that
        // exists but is not connected.
        return info != null && info.isConnected();
    }
}
