package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's NativeAdBase (not served): the common type of
 * NativeAd and NativeBannerAd, as AdChoicesView takes it.
 */
public abstract class NativeAdBase implements Ad {
}
