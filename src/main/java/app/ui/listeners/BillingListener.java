/*
 * Connects the billing processor's callbacks to MainActivity. The callback that carries a product
 * id opens SlideActivity, finishes the main screen and then calls MainActivity.restoreStatus.
 * Another callback logs every string in the processor's d() and e() lists. The last sets
 * activity.billingReady and asks the activity to refresh purchases, while the error callback does
 * nothing. Every callback except the error one reads the activity's billingProcessor or starts
 * activities from it.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.SlideActivity;

import java.util.List;

public class BillingListener implements c.b.a.a.a.c_2.c_3 {

    public final MainActivity activity;

    public BillingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String productId, c.b.a.a.a.g_2 details) {
        // finish() comes right after startActivity, so the main screen is removed and the back
        // button cannot return to it; restoreStatus still runs on the finishing activity.
        Intent intent = new Intent(activity, SlideActivity.class);
        activity.startActivity(intent);
        activity.finish();
        MainActivity.restoreStatus(activity);
    }

    @Override
    public void a(int errorCode, Throwable error) {

    }

    @Override
    public void a() {
        List<String> list = activity.billingProcessor.d();
        for (String productId : list) {
            Log.d("iabv3", "Owned Managed Product: " + productId);
        }
        List<String> listSubscription = activity.billingProcessor.e();
        for (String productId : listSubscription) {
            Log.d("iabv3", "Owned Subscription: " + productId);
        }
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(
                "status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        activity.billingProcessor.f();
    }

    @Override
    public void b() {
        activity.billingReady = true;
        activity.refreshPurchases();
    }
}
