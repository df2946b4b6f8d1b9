package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * Shows the ad view when onAdLoaded fires; this class never hides it again.
 */
public class AdLoadedListener extends AdListener {
 public final AdView adView;
 @Override
 public void onAdLoaded() {
  adView.setVisibility(View.VISIBLE);
 }

 public AdLoadedListener(GifActivity activity, AdView adView) {
  this.adView = adView;
 }
}
