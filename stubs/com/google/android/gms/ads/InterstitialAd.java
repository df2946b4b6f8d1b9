package com.google.android.gms.ads;

import android.content.Context;

import c.h.b.b.a.b_2;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (not served): it never fills, so loadAd does
 * nothing, isLoaded() stays false, show() has nothing to show and the listener is kept
 * (getAdListener) but never called.
 */
public class InterstitialAd {

    private b_2 listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public b_2 getAdListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
