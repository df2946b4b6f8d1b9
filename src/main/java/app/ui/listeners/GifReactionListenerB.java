package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.GifActivity;
import common.util.AppUtils;

/**
 * Fifth-reaction toggle for the GIF in statusId. Both callbacks hide reactionsCard afterward.
 */
public class GifReactionListenerB implements c.m.d_2 {
    private final GifActivity activity;

    public GifReactionListenerB(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton likeButton) {
        activity.removeFifthReaction(activity.statusId);
        activity.updateReactionUi("none");
        // Only the removal path saves, writing "none" under the "reaction_" key prefix for
        // statusId.
        AppUtils.saveReaction(AppUtils.keyPrefix("reaction_"), activity.statusId, activity.preferences, "none");
        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void b(LikeButton likeButton) {
        activity.addFifthReaction(activity.statusId);
        activity.reactionsCard.setVisibility(View.GONE);
    }

}
