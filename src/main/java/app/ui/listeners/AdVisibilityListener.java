package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdView;

import c.h.b.b.a.b_2;

import telvobex.in.status.ui.Activities.CategoryActivity;

/**
 * Makes the banner visible when d() fires. The CategoryActivity argument is accepted but never
 * stored.
 */
public class AdVisibilityListener extends b_2 {
    public final AdView adView;

    public AdVisibilityListener(CategoryActivity categoryActivity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void d() {
        adView.setVisibility(View.VISIBLE);
    }
}
