package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad (not served): what the ad listener is told about.
 */
public interface Ad {
}
