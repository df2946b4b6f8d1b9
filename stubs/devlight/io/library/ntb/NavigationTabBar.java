package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Stand-in for devlight's NavigationTabBar (not served): one text tab per model; a tap selects
 * that page of the ViewPager and reports the tab to the listener. The current page's tab is white.
 */
public class NavigationTabBar extends LinearLayout {

    public List<Model> models;
    public ViewPager viewPager;
    public OnTabBarSelectedIndexListener listener;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setModels(List<Model> models) {
        this.models = models;
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            TextView tab = new TextView(getContext());
            // Tabs show only the title text; icons, badges and colors of NavigationTabBar's models
            // are not drawn.
            tab.setText(models.get(i).title);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setViewPager(ViewPager pager, int index) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        pager.setCurrentItem(index, false);
        highlight(index);
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }

    public void select(int index) {
        viewPager.setCurrentItem(index);
        if (listener != null) {
            // Called at once on tap, not after a selection animation as in NavigationTabBar.
            listener.onEndTabSelected(models.get(index), index);
        }
    }

    private void highlight(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.LTGRAY);
        }
    }

    /** A tab: its title and whether its badge shows. */
    public static class Model {
        public final String title;
        /**
         * Only a flag; no badge is drawn here, unlike NavigationTabBar.
         */
        public boolean badgeShown = true;

        public Model(String title) {
            this.title = title;
        }

        public void hideBadge() {
            badgeShown = false;
        }
    }

    /** A tab was selected. */
    public interface OnTabBarSelectedIndexListener {
        void onEndTabSelected(Model model, int index);
    }
}
