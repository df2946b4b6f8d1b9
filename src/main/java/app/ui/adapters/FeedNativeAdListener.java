/*
 * Ties one native ad request to the recycled feed holder that asked for it. It is built with that
 * holder and the container view. When the ad loads, it checks that the holder still owns that
 * exact ad, then hands it to the holder's showNativeAd together with the container. Every other
 * callback only writes a log line under the tag WALLPAPERADAPTER.
 */
package app.ui.adapters;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Logs native ad events and binds a loaded ad into its holder's container.
 */
public class FeedNativeAdListener implements NativeAdListener
    {

        /**
         * The view the loaded ad is drawn into. It is passed unchanged to showNativeAd.
         */
        public final View container;
        public final FeedAdapter.AdViewHolder holder;

        @Override
        public void onAdClicked(Ad ad)
        {
            Log.d("WALLPAPERADAPTER", "Native ad clicked!");
        }

        @Override
        public void onAdLoaded(Ad ad)
        {
            Log.d("WALLPAPERADAPTER", "Native ad is loaded and ready to be displayed!");
            // Holders are recycled, so a load is dropped when the holder owns no ad or owns a
            // different one.
            if(holder.nativeAd == null || holder.nativeAd != ad)
            {
               return;
            }
            // The cast holds because the identity check above matched the holder's own NativeAd
            // field.
            holder.showNativeAd((NativeAd)ad, container);
        }

        @Override
        public void onError(Ad ad, AdError error)
        {
            // On error only a log line is written, and the container is left as it is.
            Log.e("WALLPAPERADAPTER", "Native ad failed to load: " + error.getErrorMessage());
        }

        @Override
        public void onLoggingImpression(Ad ad)
        {
            Log.d("WALLPAPERADAPTER", "Native ad impression logged!");
        }

        @Override
        public void onMediaDownloaded(Ad ad)
        {
            Log.e("WALLPAPERADAPTER", "Native ad finished downloading all assets.");
        }

        public FeedNativeAdListener(FeedAdapter.AdViewHolder holder, View container)
        {
            this.holder = holder;
            this.container = container;
        }
    }
