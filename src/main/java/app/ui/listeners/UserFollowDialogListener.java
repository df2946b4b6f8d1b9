/*
 * Shows a dialog titled Following that lists activity.users through a UserAdapter and has a Close
 * button. Each click builds a fresh AlertDialog.Builder, stores it in activity.dialogBuilder,
 * inflates the user_row layout and binds its list, then shows the dialog. The builder, the
 * inflater and the user list are all read from the activity given to the constructor.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.ui.adapters.UserAdapter;
import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.UserActivity;

public class UserFollowDialogListener implements View.OnClickListener {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final UserActivity activity;


    //-------------------------------------------------------------------
    // Methods - View.OnClickListener
    //-------------------------------------------------------------------
    @Override
    public void onClick(View v) {

        // Prepare dialog
        activity.dialogBuilder = new AlertDialog.Builder(activity);
        // Each click replaces activity.dialogBuilder, so the builder from an earlier click is
        // dropped.
        activity.dialogBuilder.setIcon(R.drawable.ic_follow);
        activity.dialogBuilder.setTitle("Following");

        // Prepare dialog layout
        View dialogView =
                activity.getLayoutInflater().inflate(R.layout.user_row, null);

        // Prepare dialog rows
        ListView listView = dialogView.findViewById(R.id.user_rows);
        // The list shows activity.users as it is at click time; the activity is passed to the
        // adapter as well.
        listView.setAdapter(new UserAdapter(activity.users, activity));

        // Prepare dialog content
        activity.dialogBuilder.setView(dialogView);

        // Assemble dialog
        activity.dialogBuilder
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    // The negative button only closes the dialog and triggers nothing else.
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        // Dismissing closes this dialog only; the builder stays in
                        // activity.dialogBuilder until the next click replaces it.
                        dlg.dismiss();
                    }
                });

        // Show dialog
        activity.dialogBuilder.show();

    }

    /**
     * Sits below onClick but is the only way to set the activity field, which every click depends
     * on.
     */
    public UserFollowDialogListener(UserActivity activity) {
        this.activity = activity;
    }


}
