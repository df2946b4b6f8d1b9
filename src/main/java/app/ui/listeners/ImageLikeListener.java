package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Both callbacks end in the same state: the button unliked and the reaction popup shown.
 */
public class ImageLikeListener implements c.m.d_2 {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final ImageActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public ImageLikeListener(ImageActivity activity) {
        this.activity = activity;
    }


    //-------------------------------------------------------------------
    // Methods - c.m.d_2
    //-------------------------------------------------------------------
    @Override
    public void a(LikeButton likeButton) {

        // Disable the like button (set always to false)
        activity.likeButton.setLiked(false);

        // Show the reaction popup to react
        activity.reactionsCard.setVisibility(View.VISIBLE);

    }

    /**
     * Same body as a(). Either call leaves the button unliked, so its own state never records a
     * choice.
     */
    @Override
    public void b(LikeButton likeButton) {

        // Disable the like button (set always to false)
        activity.likeButton.setLiked(false);

        // Show the reaction popup to react
        activity.reactionsCard.setVisibility(View.VISIBLE);

    }


}
