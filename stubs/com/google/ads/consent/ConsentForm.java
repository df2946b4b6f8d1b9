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

    /** load: there is no form to load. */
    public void a() {
        listener.onConsentFormError("no consent form in this build");
    }

    /** show */
    public void b() {
        listener.b();
    }

    public static class Builder {
        public ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** an ads option */
        public Builder c() {
            return this;
        }

        /** an ads option */
        public Builder b() {
            return this;
        }

        /** build */
        public ConsentForm a() {
            return new ConsentForm(listener);
        }
    }
}
