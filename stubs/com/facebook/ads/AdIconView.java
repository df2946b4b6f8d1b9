package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Facebook Audience Network's AdIconView (not served): an empty view in the
 * native banner layout; with no ad it shows nothing.
 */
public class AdIconView extends ImageView {

    public AdIconView(Context context, AttributeSet attrs) {
        // This is a plain ImageView; in the library the registered ad fills it with its icon.
        super(context, attrs);
    }
}
