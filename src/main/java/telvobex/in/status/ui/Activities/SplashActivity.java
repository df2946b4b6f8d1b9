package telvobex.in.status.ui.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.a.c_2;

import app.storage.PreferenceStore;
import app.ui.listeners.SplashBillingListener;

import telvobex.in.status.R;

/**
 * The launcher. It waits for billing, records whether the user is subscribed, then opens the
 * intro slides, once.
 */
public class SplashActivity extends AppCompatActivity {

    public c_2 billing;
    public boolean billingReady;
    public boolean proceeded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        billing = new c_2(this, new SplashBillingListener(this));
    }

    public static void proceed(SplashActivity activity) {
        if (activity.proceeded) {
            return;
        }
        activity.proceeded = true;
        PreferenceStore preferences = new PreferenceStore(activity.getApplicationContext());
        preferences.editor.putString("SUBSCRIBED", activity.billing.e().isEmpty() ? "FALSE" : "TRUE");
        preferences.editor.commit();
        activity.startActivity(new Intent(activity, SlideActivity.class));
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        activity.finish();
    }
}
