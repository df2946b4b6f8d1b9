/*
 * Reacts to a consent status update for MainActivity. When the status is UNKNOWN and the request
 * comes from the EEA or an unknown place, it builds a consent form with personalized and
 * non-personalized options, stores the form in activity.consentForm and loads it. The form shows
 * itself from its load callback. An UNKNOWN status from anywhere else is stored as PERSONALIZED.
 * The other two statuses are written back through ConsentInformation, and failures and form events
 * are only logged.
 */
package app.ui.listeners;

import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.MainActivity;

import java.net.MalformedURLException;
import java.net.URL;

public class MainConsentListener implements ConsentInfoUpdateListener {

    public final MainActivity activity;

    public MainConsentListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Log.d("MainActivity ----- : ", "onConsentInfoUpdated");
        // The switch has no default, so any other ConsentStatus value passes through with no
        // action.
        switch (consentStatus) {
            case UNKNOWN:
                Log.d("MainActivity ----- : ", "UNKNOWN");
                // The form is built only when the request comes from the EEA or an unknown place. Otherwise the status is set to
                // PERSONALIZED without asking.
                if (ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
                    URL privacyUrl = null;
                    try {
                        // If the privacy URL string is malformed, the exception is only printed
                        // and privacyUrl stays null; that null is still passed to the form
                        // builder.
                        privacyUrl = new URL(activity.getResources().getString(R.string.policy_privacy_url));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // The form is kept on the activity, not in a local variable, so the load
                    // callback below can reach it when it runs later.
                    activity.consentForm = new ConsentForm.Builder(activity, privacyUrl).withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            Log.d("MainActivity ----- : ", "onConsentFormLoaded");
                            // This callback reads activity.consentForm, so the field must be
                            // assigned before load() is called on it.
                            if (activity.consentForm != null) {
                                Log.d("MainActivity ----- : ", "show ok");
                                activity.consentForm.show();
                            }
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                            Log.d("MainActivity ----- : ", "onConsentFormError");
                            Log.d("MainActivity ----- : ", errorDescription);
                        }

                        @Override
                        public void onConsentFormOpened() {
                            Log.d("MainActivity ----- : ", "onConsentFormOpened");
                        }

                        @Override
                        public void onConsentFormClosed(ConsentStatus userPrefs, Boolean userCanSetAds) {
                            Log.d("MainActivity ----- : ", "onConsentFormClosed");
                        }
                    }).withPersonalizedAdsOption()
                            .withNonPersonalizedAdsOption()
                            .build();
                    activity.consentForm.load();
                } else {
                    Log.d("MainActivity ----- : ", "PERSONALIZED else");
                    ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
                }

                break;
            case NON_PERSONALIZED:
                Log.d("MainActivity ----- : ", "NON_PERSONALIZED");
                // NON_PERSONALIZED and PERSONALIZED are set again to the value they arrived with,
                // so the stored status matches the update.
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                break;
            case PERSONALIZED:
                Log.d("MainActivity ----- : ", "PERSONALIZED");
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
                break;
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // On failure the status is left as it was and no form is built; only the description is
        // logged.
        Log.d("MainActivity ----- : ", "onFailedToUpdateConsentInfo");
        Log.d("MainActivity ----- : ", errorDescription);
    }
}
