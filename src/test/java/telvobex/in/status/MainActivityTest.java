/*
 * Checks that the main screen's pager, tab bar and toolbar title stay in step. Setting a page
 * changes the title, and selecting a tab moves the pager and hides that tab's badge. Opening the
 * screen also stores SUBSCRIBED as FALSE, and the language menu item starts the language picker.
 */
package telvobex.in.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import telvobex.in.status.ui.Activities.LanguageActivity;
import telvobex.in.status.ui.Activities.MainActivity;

public class MainActivityTest extends BackendTest {

    @Test
    public void titleFollowsThePageAndTabsSelectPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Latest", main.getSupportActionBar().getTitle());
        assertEquals("FALSE", StartChainTest.prefs().getString("SUBSCRIBED", null));

        main.viewPager.setCurrentItem(2);
        assertEquals("Follow", main.getSupportActionBar().getTitle());

        // Tab index 5 maps to pager page 5, whose title is Downloads.
        main.navigationTabBar.select(5);
        assertEquals(5, main.viewPager.getCurrentItem());
        assertEquals("Downloads", main.getSupportActionBar().getTitle());
        assertFalse(main.navigationTabBar.models.get(5).badgeShown);

        shadowOf(main).clickMenuItem(R.id.action_language);
        assertEquals(LanguageActivity.class.getName(), StartChainTest.next(main));
    }
}
