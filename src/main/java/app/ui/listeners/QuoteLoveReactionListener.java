package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import common.util.AppUtils;
import telvobex.in.status.ui.Activities.QuoteActivity;

/**
 * Toggles the love reaction for activity.statusId. The loading layout is hidden on both paths.
 */
public class QuoteLoveReactionListener implements c.m.d_2 {

    public final QuoteActivity activity;

    public QuoteLoveReactionListener(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton likeButton) {
        activity.removeLove(activity.statusId);
        activity.removeReaction("none");
        // Only the removal path writes to preferenceStore here, and it stores "none" under the
        // reaction key for this status.
        AppUtils.saveValue(AppUtils.key("reaction_"), activity.statusId, activity.preferenceStore, "none");
        activity.reactionsLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void b(LikeButton likeButton) {
        activity.reactLove(activity.statusId);
        activity.reactionsLoadingLayout.setVisibility(View.GONE);
    }
}
