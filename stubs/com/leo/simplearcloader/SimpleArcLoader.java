package com.leo.simplearcloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for SimpleArcLoader (not served): the platform's spinning progress indicator.
 */
public class SimpleArcLoader extends ProgressBar {

    public SimpleArcLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
