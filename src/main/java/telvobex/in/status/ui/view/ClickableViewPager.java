/*
 * Adds tap detection to a ViewPager. A GestureDetector receives every touch event in
 * dispatchTouchEvent; on a single tap it reports the current page index to the listener given to
 * setOnItemClickListener. Swipes still reach the pager, because each event is passed on to the
 * normal dispatch after the detector has seen it.
 */
package telvobex.in.status.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that reports a tap on its current page.
 */
public class ClickableViewPager extends ViewPager {

    public OnItemClickListener onItemClickListener;
    public final GestureDetector tapDetector;

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onSingleTapUp returns true even when no listener is set. The return value only goes back
        // to the detector; it does not change what the pager does with the event.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getCurrentItem());
                }
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The detector sees the whole gesture, also when the pager itself takes it after the down event. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
