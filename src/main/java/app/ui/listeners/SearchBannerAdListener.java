/*
 * Shows a SearchActivity banner once its ad arrives, by setting the given AdView to VISIBLE from
 * the ad load callback.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import telvobex.in.status.ui.Activities.SearchActivity;

/**
 * Ad listener for SearchActivity banners.
 */
public class SearchBannerAdListener extends AdListener {

    public final AdView adView;

    public SearchBannerAdListener(SearchActivity activity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // Until this runs, the AdView keeps whatever visibility the layout gave it.
        adView.setVisibility(View.VISIBLE);
    }
}
