/*
 * Uses the reaction LikeButton only as an opener for ImageActivity's reactions card. Whichever
 * callback fires, the button is forced back to unliked and the card is made visible. The like and
 * love reaction listeners in this package hide the same card after a choice, so together they form
 * the open and close pair for that card.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Both callbacks end in the same state: the button unliked and the reaction popup shown.
 */
public class ImageShowReactionsListener implements OnLikeListener {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final ImageActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public ImageShowReactionsListener(ImageActivity activity) {
        // The activity's reactionButton and reactionsCard must exist before either callback runs.
        // The listener reads them on every call instead of caching them.
        this.activity = activity;
    }


    //-------------------------------------------------------------------
    // Methods - OnLikeListener
    //-------------------------------------------------------------------
    @Override
    public void unLiked(LikeButton likeButton) {

        // Unlike the reaction button (set always to false)
        activity.reactionButton.setLiked(false);

        // Show the reaction popup to react
        activity.reactionsCard.setVisibility(View.VISIBLE);

    }

    /**
     * Same body as unLiked. Either call leaves the button unliked, so its own state never records a
     * choice.
     */
    @Override
    public void liked(LikeButton likeButton) {

        // Unlike the reaction button (set always to false)
        activity.reactionButton.setLiked(false);

        // Show the reaction popup to react
        activity.reactionsCard.setVisibility(View.VISIBLE);

    }


}
