package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import telvobex.in.status.ui.Activities.QuoteActivity;

public class QuoteAdListener extends AdListener {
    private final AdView adView;

    public QuoteAdListener(QuoteActivity quoteActivity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // Only onAdLoaded changes adView, setting it visible. quoteActivity is not kept.
        adView.setVisibility(View.VISIBLE);
    }
}
