package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.ImageActivity;
import common.util.AppUtils;

/**
 * Second-reaction toggle for the image in imageId. Both callbacks hide reactionsCard afterward.
 */
public class ImageReactionListenerD implements c.m.d_2 {
    private final ImageActivity activity;

    public ImageReactionListenerD(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton likeButton) {
        activity.removeSecondReaction(activity.imageId);
        activity.highlightReaction("none");
        // Only the removal path saves, writing "none" under the "reaction_" key prefix for
        // imageId.
        AppUtils.saveReaction(AppUtils.keyPrefix("reaction_"), activity.imageId, activity.preferences, "none");
        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void b(LikeButton likeButton) {
        activity.addSecondReaction(activity.imageId);
        activity.reactionsCard.setVisibility(View.GONE);
    }

}
