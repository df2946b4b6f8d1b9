/*
 * Opens the payouts screen from the earning screen on click, replacing the default transition with
 * the app's enter and exit animations.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.EarningActivity;
import telvobex.in.status.ui.Activities.PayoutsActivity;

public class EarningPayoutsClickListener implements View.OnClickListener {
    public final EarningActivity activity;

    public EarningPayoutsClickListener(EarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PayoutsActivity.class);
        activity.startActivity(intent);
        // Called right after startActivity so that these animations apply to this launch.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
