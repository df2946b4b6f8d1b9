/*
 * Receives billing callbacks for the splash screen. Three of the four handlers move the screen on
 * through SplashActivity.proceed, while the handler taking an error code and throwable does
 * nothing.
 */
package app.ui.listeners;

import c.b.a.a.a.c_2;
import c.b.a.a.a.g_2;

import timber.log.Timber;

import app.util.AppUtils;

import telvobex.in.status.ui.Activities.SplashActivity;

public class SplashBillingListener implements c_2.c_3 {
    public final SplashActivity activity;

    @Override
    public void a(int errorCode, Throwable error) {
        // Empty
    }


    @Override
    public void a(String productId, g_2 details) {
        SplashActivity.proceed(activity);
    }

    @Override
    public void a() {
        // Each string from billing.d() and then from billing.e() is logged under the tag "iabv3"
        // before proceeding.
        for (String items : activity.billing.d()) {
            Timber.tag("iabv3").d(AppUtils.concat("Owned Managed Product: ", items));
        }
        for (String items : activity.billing.e()) {
            Timber.tag("iabv3").d(AppUtils.concat("Owned Subscription: ", items));
        }
        SplashActivity.proceed(activity);
    }

    @Override
    public void b() {
        // The flag is set before proceed is called, so it already reads true when proceed runs.
        activity.billingReady = true;
        SplashActivity.proceed(activity);
    }

    public SplashBillingListener(SplashActivity activity) {
        this.activity = activity;
    }
}
