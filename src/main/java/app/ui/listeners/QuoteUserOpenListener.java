/*
 * Click handler that opens UserActivity for the quote's author. It carries userId, userName and
 * userImage from QuoteActivity as intent extras.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import telvobex.in.status.ui.Activities.QuoteActivity;
import telvobex.in.status.ui.Activities.UserActivity;

/**
 * Opens UserActivity for the quote's user.
 */
public class QuoteUserOpenListener implements View.OnClickListener {

    public final QuoteActivity activity;

    public QuoteUserOpenListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserActivity.class);
        // Keys "id", "name" and "image" must match what UserActivity reads; values are read at
        // click time, not when the listener was built.
        intent.putExtra("id", activity.userId);
        intent.putExtra("name", activity.userName);
        intent.putExtra("image", activity.userImage);
        // The activity itself is the context, so no new-task flag is needed.
        activity.startActivity(intent);
    }
}
