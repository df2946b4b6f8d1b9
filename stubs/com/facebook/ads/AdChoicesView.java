package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's AdChoicesView (not served): an empty view beside an
 * ad; with no ad it shows nothing.
 */
public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        // The ad and the flag are ignored, so no AdChoices icon appears, unlike the library's
        // view.
        super(context);
    }
}
