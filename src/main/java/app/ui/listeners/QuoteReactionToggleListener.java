package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import common.util.AppUtils;
import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Toggles the woow reaction for activity.statusId. The loading layout is hidden on both paths.
 */
public class QuoteReactionToggleListener implements c.m.d_2 {

    public final QuoteActivity activity;

    public QuoteReactionToggleListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton likeButton) {
        activity.removeWoow(activity.statusId);
        activity.removeReaction("none");
        // Only the removal path writes to preferenceStore here, and it stores "none" under the
        // reaction key.
        AppUtils.saveValue(AppUtils.key("reaction_"), activity.statusId, activity.preferenceStore, "none");
        activity.reactionsLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void b(LikeButton likeButton) {
        activity.reactWoow(activity.statusId);
        activity.reactionsLoadingLayout.setVisibility(View.GONE);
    }
}
