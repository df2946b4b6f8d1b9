/*
 * Reaction-button callback on the video screen for the angry reaction, always aimed at the
 * activity's current videoId. Only the unlike path clears the highlight and writes the preference,
 * in that order after removing the reaction. Liking just sends the reaction. Either way the card
 * is hidden last.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import app.util.AppUtils;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * unLiked removes the angry reaction on videoId and liked sends it. Both then hide the reactions card.
 */
public class VideoAngryReactionListener implements OnLikeListener {
    public final VideoActivity activity;

    public VideoAngryReactionListener(VideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void unLiked(LikeButton likeButton) {
        activity.removeAngryReaction(activity.videoId);
        activity.highlightReaction("none");
        // Writes "none" under the "reaction_" prefix plus videoId, so the cleared state persists
        // in preferences.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.videoId, activity.preferenceStore, "none");

        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void liked(LikeButton likeButton) {
        activity.sendAngryReaction(activity.videoId);

        // Hidden after both callbacks, so a single tap on this reaction closes the card.
        activity.reactionsCard.setVisibility(View.GONE);
    }
}
