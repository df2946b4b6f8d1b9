/*
 * Reveals a Google Mobile Ads banner when its ad loads. Hiding the banner before that is left to
 * whoever sets it up. Failed loads use AdListener's empty default callbacks, which change no
 * visibility.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import telvobex.in.status.ui.Activities.AllCategoryActivity;

/**
 * Keeps only the AdView. onAdLoaded makes it visible, and nothing here hides it again.
 */
public class AllCategoryBannerAdListener extends AdListener {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final AdView adView;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public AllCategoryBannerAdListener(AllCategoryActivity activity, AdView adView) {
        this.adView = adView;
    }


    //-------------------------------------------------------------------
    // Methods - AdListener
    //-------------------------------------------------------------------
    @Override
    public void onAdLoaded() {
        // Runs on every load, refreshes included. Setting VISIBLE again has no further effect.
        adView.setVisibility(View.VISIBLE);
    }


}
