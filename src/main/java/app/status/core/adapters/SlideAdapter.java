/*
 * Pager adapter for the intro slides. Each page is an item_slide TextView whose text is taken from
 * the slides string array by the slide number at that position. The page view itself is the key
 * ViewPager passes back to destroyItem and isViewFromObject.
 */
package app.status.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import telvobex.in.status.R;

/**
 * The intro slides: one page per slide number, showing that slide's text.
 */
public class SlideAdapter extends PagerAdapter {

    public final Context context;
    public final List<Integer> slideNumbers;

    public SlideAdapter(Context context, List<Integer> slideNumbers) {
        this.context = context;
        this.slideNumbers = slideNumbers;
    }

    @Override
    public int getCount() {
        return slideNumbers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the view is added to the container explicitly below.
        TextView page = (TextView) LayoutInflater.from(context).inflate(R.layout.item_slide, container, false);
        String[] texts = context.getResources().getStringArray(R.array.slides);
        // Slide numbers are 1-based and wrap. With 3 texts, number 5 shows index (5-1)%3 = 1,
        // while a number below 1 gives a negative index and throws.
        page.setText(texts[(slideNumbers.get(position) - 1) % texts.length]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
