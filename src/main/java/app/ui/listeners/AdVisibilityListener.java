package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import telvobex.in.status.ui.Activities.CategoryActivity;

/**
 * Makes the banner visible when onAdLoaded fires. The CategoryActivity argument is accepted but never
 * stored.
 */
public class AdVisibilityListener extends AdListener {
    public final AdView adView;

    public AdVisibilityListener(CategoryActivity categoryActivity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
