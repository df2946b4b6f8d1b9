package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdView;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Shows the ad view when d() fires; this class never hides it again.
 */
public class AdLoadedListener extends c.h.b.b.a.b_2 {
 public final AdView adView;
 @Override
 public void d() {
  adView.setVisibility(View.VISIBLE);
 }

 public AdLoadedListener(GifActivity activity, AdView adView) {
  this.adView = adView;
 }
}
