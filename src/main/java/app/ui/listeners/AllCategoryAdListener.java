package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdView;

import telvobex.in.status.ui.Activities.AllCategoryActivity;

/**
 * Keeps only the AdView. d() makes it visible, and nothing here hides it again.
 */
public class AllCategoryAdListener extends c.h.b.b.a.b_2 {

    //-------------------------------------------------------------------
    // Variables
    //-------------------------------------------------------------------
    public final AdView adView;


    //-------------------------------------------------------------------
    // Setup
    //-------------------------------------------------------------------
    public AllCategoryAdListener(AllCategoryActivity activity, AdView adView) {
        this.adView = adView;
    }


    //-------------------------------------------------------------------
    // Methods - c.h.b.b.a.b_2
    //-------------------------------------------------------------------
    @Override
    public void d() {
        adView.setVisibility(View.VISIBLE);
    }


}
