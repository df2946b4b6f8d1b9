package app.ui.listeners;

import android.view.View;

import com.whygraphics.gifview.gif.GIFView;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Holds the activity so b() can reach its reactions layout. a() ignores its exception.
 */
public class GifViewCallback implements GIFView.h_2 {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final GifActivity activity;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public GifViewCallback(GifActivity activity) {
        this.activity = activity;
    }


    //-------------------------------------------------------------------
    // Methods - GIFView.h_2
    //-------------------------------------------------------------------
    @Override
    public void a(GIFView gifView, Exception e) {

    }

    @Override
    public void b(GIFView gifView, Exception e) {
        // GONE rather than INVISIBLE, so the hidden layout also frees its space.
        activity.reactionsLayout.setVisibility(View.GONE);
    }


}
