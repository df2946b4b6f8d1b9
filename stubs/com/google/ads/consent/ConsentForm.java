package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/**
 * Stand-in for Google's consent SDK (an ad service, not rebuilt): a form that never loads.
 */
public class ConsentForm {

    public final ConsentFormListener listener;

    ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    /** There is no form to load. */
    public void load() {
        // Always reports an error and never onConsentFormLoaded, unlike the SDK, which fetches and
        // loads the form.
        listener.onConsentFormError("no consent form in this build");
    }

    public void show() {
        listener.onConsentFormOpened();
    }

    public static class Builder {
        public ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
