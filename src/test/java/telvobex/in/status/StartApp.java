/*
 * Walks the app's start flow under Robolectric, one screen per loop pass, from the splash screen
 * to MainActivity. Each pass waits, prints the screen's class name and its visible texts, then
 * acts as a user would on that screen. It then builds whichever activity the screen started from
 * the recorded intent, so the next pass follows the app's own navigation rather than a fixed list
 * of screens.
 */
package telvobex.in.status;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.PermissionActivity;
import telvobex.in.status.ui.Activities.SlideActivity;
import telvobex.in.status.ui.Activities.SplashActivity;

/**
 * The README's start command: Robolectric as the host. It starts the backend replacement, launches
 * SplashActivity, follows the screens it opens to MainActivity (tapping NEXT on the slides and
 * granting storage on the permission screen, as a user would) and prints what each screen shows.
 * Not part of the test suite (its name does not end in Test).
 */
public class StartApp extends BackendTest {

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            // The two awaits on an always-true condition bracket a 300 ms sleep, so each screen's
            // texts are read only after that pause.
            await(() -> true);
            Thread.sleep(300);
            await(() -> true);
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
            // The loop ends only here or when a screen starts nothing.
            if (screen instanceof MainActivity) {
                return;
            }
            if (screen instanceof SlideActivity) {
                // NEXT is clicked until the slide screen finishes; as StartChainTest shows, the
                // click on the last slide starts the next screen and finishes the slides in one
                // step.
                while (!screen.isFinishing()) {
                    ((SlideActivity) screen).nextLayout.performClick();
                }
            } else if (screen instanceof PermissionActivity) {
                PermissionActivity gate = (PermissionActivity) screen;
                gate.allowPermissionCard.performClick();
                // The permissions the screen asked for are reused, so the grant and the result
                // cover exactly the requested set.
                String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
                // Drops the intent recorded for the system permission dialog; otherwise the
                // getNextStartedActivity below would return it instead of the screen opened after
                // the grant.
                shadowOf(gate).getNextStartedActivity();
                shadowOf(gate.getApplication()).grantPermissions(asked);
                // 786 is the request code the screen asks with, as StartChainTest asserts, and
                // both entries are granted because one denied entry keeps the screen open.
                gate.onRequestPermissionsResult(786, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                System.out.println("== stopped: " + screen.getClass().getSimpleName() + " opened nothing");
                return;
            }
            // The recorded intent is passed on, so its extras reach the new screen.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /**
     * Collects the non-empty texts of visible views depth first, in child order; an early return
     * for a hidden view skips its whole subtree.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
