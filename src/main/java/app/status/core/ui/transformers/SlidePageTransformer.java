/*
 * Page transformer that sets each slide's alpha from its offset in the pager.
 */
package app.status.core.ui.transformers;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades a slide in and out as it moves across the pager.
 */
public class SlidePageTransformer implements ViewPager.PageTransformer {

    public SlidePageTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives alpha 1, 0.25 gives 0.75, and 1 or more in either direction gives 0.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
