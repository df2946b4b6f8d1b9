/*
 * Hides GifActivity's thumbnailLayout once GIFView reports that the GIF was set, so the thumbnail
 * disappears when the animation is ready. A failed load changes no view, so the thumbnail stays as
 * it was.
 */
package app.ui.listeners;

import android.view.View;

import com.whygraphics.gifview.gif.GIFView;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Holds the activity so onSuccess can reach its thumbnail layout. onFailure ignores its exception.
 */
public class GifLoadedListener implements GIFView.OnSettingGifListener {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final GifActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public GifLoadedListener(GifActivity activity) {
        // Only the activity reference is kept; onSuccess reads thumbnailLayout from it at call
        // time, not when the listener is built.
        this.activity = activity;
    }


    //-------------------------------------------------------------------
    // Methods - GIFView.OnSettingGifListener
    //-------------------------------------------------------------------
    @Override
    public void onFailure(GIFView gifView, Exception e) {

    }

    @Override
    public void onSuccess(GIFView gifView, Exception e) {
        // GONE rather than INVISIBLE, so the hidden layout also frees its space.
        activity.thumbnailLayout.setVisibility(View.GONE);
    }


}
