package com.google.ads.consent;

/** Stand-in for Google's consent SDK (an ad service, not rebuilt). */
public abstract class ConsentFormListener {
    /** onConsentFormLoaded */
    public void a() {
    }

    public void onConsentFormError(String errorDescription) {
    }

    /** onConsentFormOpened */
    public void b() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }
}
