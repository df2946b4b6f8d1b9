package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (not served). The stand-in ads never fill, so
 * neither callback is ever called by them.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
