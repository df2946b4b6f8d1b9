package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdView;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Ad listener for ImageActivity banners.
 */
public class ImageBannerAdListener extends c.h.b.b.a.b_2 {

    public final AdView adView;

    /**
     * Only adView is kept; the activity argument is not stored.
     */
    public ImageBannerAdListener(ImageActivity activity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void d() {
        // Changes nothing but the visibility of the view given here.
        adView.setVisibility(View.VISIBLE);
    }
}
