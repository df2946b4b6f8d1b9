/*
 * Robolectric tests of the start chain. The splash screen records the subscription state in shared
 * preferences and opens the slides. The slides lead to the permission screen, or straight to
 * MainActivity when storage is already granted, and the permission screen opens MainActivity only
 * when every requested permission is granted. Helpers read the class name of the next started
 * activity and synthesize taps and swipes. The static ownedSubscriptions set on c_2 is shared
 * between tests and emptied after each one.
 */
package telvobex.in.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ui.listeners.SplashBillingListener;
import c.b.a.a.a.c_2;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.PermissionActivity;
import telvobex.in.status.ui.Activities.SlideActivity;
import telvobex.in.status.ui.Activities.SplashActivity;

public class StartChainTest extends BackendTest {

    @After
    public void clearPurchases() {
        // The set is static, so a purchase added by one test would otherwise leak into the next
        // test's splash.
        c_2.ownedSubscriptions.clear();
    }

    static SharedPreferences prefs() {
        // The same preferences file holds the subscription and login flags; UserTest reads it
        // through this method.
        return RuntimeEnvironment.getApplication().getSharedPreferences("status_app", Context.MODE_PRIVATE);
    }

    static String next(android.app.Activity activity) {
        // Consumes the recorded start, so a second call returns the following one, or null once
        // nothing more was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A finger down on the view, moved dx pixels to the right, then up: with dx 0 a tap. */
    static void touch(View view, int dx) {
        // Down, optional move and up share one down time, with event times 0, 20 and 50 ms later,
        // all at y 10; dx 300 therefore ends the gesture at x 310.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        if (dx != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
        // Runs queued main-looper work, so anything the touch posted has run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashRecordsUnpaidAndOpensSlidesOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash's posted work run before its started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SlideActivity.class.getName(), next(splash));
        // Stored as the string FALSE rather than a boolean, because no owned subscription was
        // added in this test.
        assertEquals("FALSE", prefs().getString("SUBSCRIBED", null));
        // history restored after the start: proceed has run already
        new SplashBillingListener(splash).a();
        // The assertion shows that no second start follows the first one.
        assertNull(next(splash));
    }

    @Test
    public void splashRecordsATestsPurchase() {
        // Owning premium before the splash is built makes it store TRUE.
        c_2.ownedSubscriptions.add("premium");
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TRUE", prefs().getString("SUBSCRIBED", null));
    }

    @Test
    public void billingErrorLeavesSplashWaiting() {
        // Built without setup, so only the listener's error call acts on the screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        new SplashBillingListener(splash).a(3, new IllegalStateException("no billing"));
        assertNull(next(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void nextWalksTheSlidesThenDoneAsksForPermission() {
        SlideActivity slides = Robolectric.buildActivity(SlideActivity.class).setup().get();
        // Six clicks move from slide 0 to slide 6, the last one, where the label becomes DONE and
        // nothing is started yet.
        for (int i = 0; i < 6; i++) {
            slides.nextLayout.performClick();
        }
        assertEquals(6, slides.slideViewPager.getCurrentItem());
        assertEquals("DONE", slides.textViewNextDone.getText().toString());
        assertNull(next(slides));
        // The seventh click, made on the last slide, opens the permission screen and finishes the
        // slides.
        slides.nextLayout.performClick();
        assertEquals(PermissionActivity.class.getName(), next(slides));
        assertTrue(slides.isFinishing());
    }

    @Test
    public void skipAndLastSlideTapOpenMainWhenStorageIsGranted() {
        // Granting storage before the slides start makes both skip and the last-slide tap open
        // MainActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SlideActivity skipped = Robolectric.buildActivity(SlideActivity.class).setup().get();
        skipped.skipLayout.performClick();
        assertEquals(MainActivity.class.getName(), next(skipped));

        SlideActivity tapped = Robolectric.buildActivity(SlideActivity.class).setup().get();
        // A tap with no movement advances the pager by one, from 0 to 1.
        touch(tapped.slideViewPager, 0);
        assertEquals(1, tapped.slideViewPager.getCurrentItem());
        tapped.slideViewPager.setCurrentItem(6, false);
        // a swipe only swipes
        touch(tapped.slideViewPager, 300);
        assertNull(next(tapped));
        // Resets to the last slide, since the swipe may have moved the pager away from it.
        tapped.slideViewPager.setCurrentItem(6, false);
        touch(tapped.slideViewPager, 0);
        assertEquals(MainActivity.class.getName(), next(tapped));
    }

    @Test
    public void permissionGrantedOpensMainAndRefusalStays() {
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        gate.allowPermissionCard.performClick();
        assertEquals(786, shadowOf(gate).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
        shadowOf(gate).getNextStartedActivity(); // the system's permission dialog

        // One denied entry out of two keeps the user on this screen.
        gate.onRequestPermissionsResult(786, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(next(gate));
        assertFalse(gate.isFinishing());

        gate.onRequestPermissionsResult(786, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), next(gate));
        assertTrue(gate.isFinishing());
    }
}
