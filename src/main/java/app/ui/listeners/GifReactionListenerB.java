/*
 * Forwards the sad LikeButton's two states to GifActivity for statusId. Unliking calls removeSad,
 * resets the shown reaction with updateReactionUi("none") and records the cleared state, whereas
 * liking only calls reactSad here.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.GifActivity;
import app.util.AppUtils;

/**
 * Sad-reaction toggle for the GIF in statusId. Both callbacks hide reactionsCard afterward.
 */
public class GifReactionListenerB implements OnLikeListener {
    private final GifActivity activity;

    public GifReactionListenerB(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        activity.removeSad(activity.statusId);
        activity.updateReactionUi("none");
        // Hands the "reaction_" prefix, statusId and "none" to AppUtils.appendAndStore, recording
        // that this status no longer has a reaction.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.statusId, activity.preferences, "none");
        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void liked(LikeButton likeButton) {
        activity.reactSad(activity.statusId);
        activity.reactionsCard.setVisibility(View.GONE);
    }

}
