/*
 * Drives the language picker under Robolectric against the test backend. open() waits for the
 * list, then tests click rows and the select or back button and check the LANGUAGE_DEFAULT
 * preference. That preference holds comma-joined language ids: stored ids mark their rows selected
 * when the list arrives, select writes the chosen ids back and finishes, and back finishes without
 * writing.
 */
package telvobex.in.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import telvobex.in.status.ui.Activities.LanguageActivity;

public class LanguageTest extends BackendTest {

    LanguageActivity open() throws InterruptedException {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // The wait ends when an adapter exists or when the loader is no longer visible, so a
        // failed load, as in the offline test, does not hold the wait until it times out.
        await(() -> activity.adapter != null || activity.loader.getVisibility() != android.view.View.VISIBLE);
        // Drains queued main-looper tasks so rows are bound before tests look up view holders by
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsServerLanguagesMarksStoredOnesAndSelectSavesIds() throws Exception {
        // Storing id 2 beforehand marks the second row selected; clicking row 0 then adds id 1,
        // and saving gives "1,2".
        StartChainTest.prefs().edit().putString("LANGUAGE_DEFAULT", "2").commit();
        LanguageActivity activity = open();
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("English", activity.languages.get(0).language);
        assertTrue(activity.languages.get(1).selected);

        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.selectButton.performClick();
        assertEquals("1,2", StartChainTest.prefs().getString("LANGUAGE_DEFAULT", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesWithoutSaving() throws Exception {
        LanguageActivity activity = open();
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(StartChainTest.prefs().contains("LANGUAGE_DEFAULT"));
    }

    @Test
    public void selectDoesNothingWhenTheListCouldNotBeLoaded() throws Exception {
        FeedTest.offline();
        LanguageActivity activity = open();
        activity.selectButton.performClick();
        assertFalse(activity.isFinishing());
        assertFalse(StartChainTest.prefs().contains("LANGUAGE_DEFAULT"));
    }

    @Test
    public void emptyListSavesNoLanguage() throws Exception {
        // With every server language removed, select must still write the key, as an empty string
        // rather than leaving it absent.
        while (backend.languages.size() > 0) {
            backend.languages.remove(0);
        }
        LanguageActivity activity = open();
        assertEquals(0, activity.adapter.getItemCount());
        activity.selectButton.performClick();
        assertEquals("", StartChainTest.prefs().getString("LANGUAGE_DEFAULT", null));
    }
}
