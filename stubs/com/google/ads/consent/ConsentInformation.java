package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for Google's consent SDK (an ad service, not rebuilt). The status is kept in memory
 * and starts UNKNOWN; the user is never in the EEA, so no form is asked for.
 */
public class ConsentInformation {

    private static ConsentInformation instance;
    public ConsentStatus status = ConsentStatus.UNKNOWN;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(status);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // Always false here, unlike the SDK, which reports the location it looked up.
        return false;
    }

    public void setConsentStatus(ConsentStatus status) {
        this.status = status;
    }
}
