package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdView;

import telvobex.in.status.ui.Activities.QuoteActivity;

public class QuoteAdListener extends c.h.b.b.a.b_2 {
    private final AdView adView;

    public QuoteAdListener(QuoteActivity quoteActivity, AdView adView) {
        super();
        this.adView = adView;
    }

    @Override
    public void d() {
        // Only d() changes adView, setting it visible. quoteActivity is not kept.
        adView.setVisibility(View.VISIBLE);
    }
}
