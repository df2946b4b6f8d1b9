/*
 * Opens SupportActivity when a view is clicked. It starts the activity from SettingsActivity and
 * applies the enter and exit animations.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.SettingsActivity;
import telvobex.in.status.ui.Activities.SupportActivity;

public class SettingsSupportClickListener implements View.OnClickListener {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final SettingsActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public SettingsSupportClickListener(SettingsActivity activity) {
        // This activity is used both to launch SupportActivity and to set the transition.
        this.activity = activity;
    }


    //-------------------------------------------------------------------
    // Methods - View.OnClickListener
    //-------------------------------------------------------------------
    @Override
    public void onClick(View v) {


        // The Intent targets SupportActivity through the application context but is started
        // through the activity, so the new screen opens in the activity's own task.
        activity.startActivity(new Intent(activity.getApplicationContext(), SupportActivity.class));
        // overridePendingTransition has to follow startActivity directly, so the enter and exit
        // animations apply to this launch.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);


    }


}
