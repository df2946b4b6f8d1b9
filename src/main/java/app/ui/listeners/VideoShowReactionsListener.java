/*
 * Like-button callback that uses the reaction button purely as a trigger to open the reactions
 * card on the video screen. Whatever state the library flips the button to, the listener puts it
 * back to unliked and makes reactionsCard visible, so the button never shows a liked state. The
 * angry and woow reaction listeners hide the same card once a reaction is picked or removed.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Both callbacks end the same way: the button unliked and reactionsCard shown.
 */
public class VideoShowReactionsListener implements OnLikeListener {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final VideoActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public VideoShowReactionsListener(VideoActivity activity) {
        // Held for the listener's lifetime; both callbacks reach reactionButton and reactionsCard
        // through this one activity.
        this.activity = activity;
    }


    //-------------------------------------------------------------------
    // Methods - OnLikeListener
    //-------------------------------------------------------------------
    @Override
    public void unLiked(LikeButton likeButton) {

        // Disable the like button itself
        activity.reactionButton.setLiked(false);

        // Show the reaction popup for the video
        activity.reactionsCard.setVisibility(View.VISIBLE);

    }

    /**
     * Same body as unLiked. Either call leaves the button unliked and the card visible.
     */
    @Override
    public void liked(LikeButton likeButton) {

        // Disable the like button itself
        activity.reactionButton.setLiked(false);

        // Show the reaction popup for the video
        activity.reactionsCard.setVisibility(View.VISIBLE);

    }


}
