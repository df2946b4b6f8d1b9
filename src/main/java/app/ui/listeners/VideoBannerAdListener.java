/*
 * Banner ad listener for the video screen. The banner's visibility is left alone until onAdLoaded,
 * which makes it visible.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Banner ad listener that reveals the banner.
 */
public class VideoBannerAdListener extends AdListener {
    /**
     * The banner to reveal. The activity argument is not kept.
     */
    public final AdView adView;

    public VideoBannerAdListener(VideoActivity videoActivity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
