/*
 * Forwards a long press on a view to SettingsActivity.handleLongClick. The activity is passed in
 * and kept in a final field.
 */
package app.ui.listeners;

import android.view.View;

import telvobex.in.status.ui.Activities.SettingsActivity;

public class SettingsLongClickListener implements View.OnLongClickListener {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final SettingsActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public SettingsLongClickListener(SettingsActivity activity) {
        // Each long press reads this reference, so it must be the activity whose handleLongClick
        // should run.
        this.activity = activity;
    }


    //-------------------------------------------------------------------
    // Methods - View.OnLongClickListener
    //-------------------------------------------------------------------
    @Override
    public boolean onLongClick(View v) {
        // handleLongClick runs first; because false is then returned, the view may still go on to
        // its default long-press handling, such as showing a context menu.
        activity.handleLongClick();
        // The long click is not consumed
        return false;
    }


}
