package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's NativeAd (not served). Callers so far only cast an
 * Ad to it; it has no members of its own yet.
 */
public class NativeAd extends NativeAdBase {

    private NativeAd() {
    }
}
