package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (not served): it never fills, so loadAd does
 * nothing, isLoaded() stays false, show() has nothing to show and the listener is kept
 * (getAdListener) but never called.
 */
public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here; Mobile Ads returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
