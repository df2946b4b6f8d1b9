/*
 * Forwards the like LikeButton's two states to VideoActivity for videoId. Unliking calls
 * removeLikeReaction, resets the highlight with highlightReaction("none") and records the cleared
 * state, whereas liking only calls sendLikeReaction here.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.VideoActivity;
import app.util.AppUtils;

/**
 * Like-reaction toggle for the video in videoId. Both callbacks hide reactionsCard afterward.
 */
public class VideoReactionListenerC implements OnLikeListener {
    private final VideoActivity activity;

    public VideoReactionListenerC(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        activity.removeLikeReaction(activity.videoId);
        activity.highlightReaction("none");
        // Hands the "reaction_" prefix, videoId, preferenceStore and "none" to
        // AppUtils.appendAndStore, recording that this video no longer has a reaction.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.videoId, activity.preferenceStore,  "none");
        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void liked(LikeButton likeButton) {
        activity.sendLikeReaction(activity.videoId);
        activity.reactionsCard.setVisibility(View.GONE);
    }

}
