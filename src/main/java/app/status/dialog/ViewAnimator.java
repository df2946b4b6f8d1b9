/*
 * Animates a dialog's content view: a decelerating slide along the axis that matches the screen
 * orientation, and a small scale pulse. Each animation ends at a deadline measured from a start
 * timestamp. Both methods move only content; the background field is stored but not used here.
 */
package app.status.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class ViewAnimator {
    public Context context;

    public View background;
    public View content;


    public ViewAnimator(Context context, View background, View content) {
        this.context = context;
        this.background = background;
        this.content = content;
    }



    /**
     * The duration is slideEnd minus the milliseconds since slideStart, never below zero; 100 ms
     * elapsed with slideEnd 250 gives 150 ms. Portrait moves translationY to max(maxDelta/8,
     * maxAllowedDelta), landscape moves translationX to max(delta/8, maxAllowedDelta), so delta
     * 400 with maxAllowedDelta 30 gives 50. Any other orientation returns without animating.
     */
    public void slideContent(float delta, float maxDelta, int slideEnd, long slideStart, float maxAllowedDelta) {
        final long time = System.currentTimeMillis() - slideStart;

        ObjectAnimator animator;
        Interpolator interpolator;


       if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

           float target = Math.max(maxDelta / 8, maxAllowedDelta);

           animator = ObjectAnimator.ofFloat(content, "translationY", target);
           interpolator = new DecelerateInterpolator();

       } else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){

           float target = Math.max(delta / 8, maxAllowedDelta);

           animator = ObjectAnimator.ofFloat(content, "translationX", target);
           interpolator = new DecelerateInterpolator();

       } else return;


        animator.setInterpolator(interpolator);
        animator.setDuration(Math.max(0, slideEnd - time));
        animator.start();
    }

    /**
     * Grows content to 1.025 on both axes over whatever is left of pulseEnd since pulseStart; once
     * that deadline has passed, the duration is zero and the scale jumps straight to 1.025.
     */
    public void pulseScale(int pulseEnd, long pulseStart) {
        final long time = System.currentTimeMillis() - pulseStart;

        Interpolator interpolator = new DecelerateInterpolator();
        float scale = 1.025f;
        Animator scaleYAnimator = ObjectAnimator.ofFloat(content, "scaleY", scale);
        Animator scaleXAnimator = ObjectAnimator.ofFloat(content, "scaleX", scale);
        scaleXAnimator.setInterpolator(interpolator);
        scaleYAnimator.setInterpolator(interpolator);
        scaleXAnimator.setDuration(Math.max(0, pulseEnd - time));
        scaleYAnimator.setDuration(Math.max(0, pulseEnd - time));
        scaleXAnimator.start();
        scaleYAnimator.start();
    }
}
