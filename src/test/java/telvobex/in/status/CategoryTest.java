/*
 * Tests the category, all-categories and search screens against the backend. Tests go from
 * MainActivity through the intents each screen recorded, and follow checks the target of each one
 * before building the next screen. They wait on page counters or visibilities with await, then
 * compare FeedTest.rows strings, in which numbers are status ids and "ad" is an ad slot. searchFor
 * builds the search screen directly with a "query" extra.
 */
package telvobex.in.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.feed.fragments.HomeFragment;
import backend.StatusBackend;
import telvobex.in.status.ui.Activities.AllCategoryActivity;
import telvobex.in.status.ui.Activities.CategoryActivity;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.SearchActivity;

public class CategoryTest extends BackendTest {

    static MainActivity main() {
        // setup takes the activity through to resumed; idle then runs what those steps posted to
        // the main looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedTest.idle();
        return main;
    }

    /** Starts the screen the activity opened, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's record, so each call of
        // follow consumes one started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        FeedTest.idle();
        return next;
    }

    /** Taps the search item, types the query and presses the keyboard's search key. */
    static void search(MainActivity main, String query) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        assertEquals(View.VISIBLE, main.searchView.getVisibility());
        // The field is taken as the search view's first child; the visibility check above confirms
        // that the menu item opened the bar first.
        EditText field = (EditText) main.searchView.getChildAt(0);
        field.setText(query);
        // Sends the search action to the field's editor listener, as pressing the keyboard's
        // search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static SearchActivity searchFor(String query) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("query", query)).setup().get();
        FeedTest.idle();
        return search;
    }

    @Test
    public void moreTileOpensAllCategoriesAndOneShowsItsStatusesPageByPage() throws Exception {
        // seven more "Funny" statuses (ids 11-17, newest last): nine in all, over two pages of six
        for (int id = 11; id <= 17; id++) {
            // Copies of seed status 4 in the "Funny" category, given new ids and "created" values
            // that rise with the id. The newest, 17, therefore sorts first, ahead of the seed
            // statuses.
            JsonObject status = StatusBackend.byId(backend.statuses, 4).deepCopy();
            status.addProperty("id", id);
            status.addProperty("created", "2027-01-" + (10 + id) + " 10:00");
            backend.statuses.add(status);
        }
        MainActivity main = main();
        HomeFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        // A final copy of home, because the lambda below can only capture effectively final
        // locals.
        HomeFragment latest = home;
        // the header row comes with the first page of statuses
        await(() -> latest.categories.size() == 11 && latest.feedItems.size() > 2);
        // Row 1 of the home list is the horizontal category strip, and row 10 of that strip is the
        // "more" tile.
        RecyclerView strip = (RecyclerView) FeedTest.row(latest.recyclerView, 1);
        FeedTest.row(strip, 10).performClick();

        AllCategoryActivity all = follow(main, AllCategoryActivity.class);
        assertEquals("Categories", all.getSupportActionBar().getTitle());
        await(() -> all.categoriesFragment.categories.size() == 12);
        FeedTest.row(all.categoriesFragment.recyclerView, 1).performClick();

        CategoryActivity funny = follow(all, CategoryActivity.class);
        assertEquals("Funny", funny.getSupportActionBar().getTitle());
        await(() -> funny.page == 1);
        // an ad slot after every four statuses, counted on across pages
        assertEquals("17 16 15 14 ad 13 12", FeedTest.rows(funny.items));
        FeedTest.scrollToEnd(funny.recyclerView);
        await(() -> funny.page == 2);
        // Page 2 adds 11, 4 and 2. The ad count carries on from page 1, where 13 and 12 came after
        // the ad: 13, 12, 11 and 4 make four, so the ad follows 4, and 2 comes last.
        assertEquals("17 16 15 14 ad 13 12 11 4 ad 2", FeedTest.rows(funny.items));

        FeedTest.refresh(funny.refreshLayout);
        // Refresh drops the loaded pages and starts again at page 1 with the ad count reset, so
        // the first page comes back unchanged.
        await(() -> funny.page == 1);
        assertEquals("17 16 15 14 ad 13 12", FeedTest.rows(funny.items));
    }

    @Test
    public void anEmptyPageEndsThePaging() throws Exception {
        // Four copies bring Funny to six statuses (11–14, 4 and 2), exactly one full page, so the
        // request for page 2 comes back empty.
        for (int id = 11; id <= 14; id++) {
            JsonObject status = StatusBackend.byId(backend.statuses, 4).deepCopy();
            status.addProperty("id", id);
            backend.statuses.add(status);
        }
        // Built directly with the extras a category tap gives: "id" 2 and "title" "Funny".
        CategoryActivity funny = Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra("id", 2).putExtra("title", "Funny")).setup().get();
        await(() -> funny.page == 1);
        FeedTest.scrollToEnd(funny.recyclerView);
        await(() -> funny.loadMoreLayout.getVisibility() == View.GONE);
        // Page stays 1 because the empty second page added nothing, and loading is cleared so no
        // further load starts.
        assertEquals(1, (int) funny.page);
        assertFalse(funny.loading);
        // Seven rows: the six statuses plus one ad slot after the fourth.
        assertEquals(7, funny.items.size());
    }

    @Test
    public void aFailedFirstPageShowsTryAgainWhichReloads() throws Exception {
        // Set before the activity is built, so its first request already fails.
        FeedTest.offline();
        CategoryActivity love = Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra("id", 1).putExtra("title", "Love")).setup().get();
        await(() -> love.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, love.recyclerView.getVisibility());
        // Points the property back at the backend, so the retry below succeeds without rebuilding
        // the activity.
        System.setProperty("status.api.url", backend.apiUrl());
        // Love has no statuses: the empty image
        love.retryButton.performClick();
        await(() -> love.emptyImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, love.errorLayout.getVisibility());
    }

    @Test
    public void searchItemTypeAndSubmitListTheMatches() throws Exception {
        MainActivity main = main();
        // a blank query is not submitted: the search bar stays open
        search(main, "   ");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.searchView.getVisibility());

        search(main, "NATURE");
        assertEquals(View.GONE, main.searchView.getVisibility());
        SearchActivity search = follow(main, SearchActivity.class);
        // The query reaches the search screen exactly as typed, with its case kept.
        assertEquals("NATURE", search.query);
        assertEquals("NATURE", search.getSupportActionBar().getTitle());
        await(() -> search.page == 1);
        // tags "nature,..."
        assertEquals("6 1", FeedTest.rows(search.items));
        assertEquals(View.VISIBLE, search.recyclerView.getVisibility());
    }

    @Test
    public void searchMatchesDecodedQuotesAndTagsOfPublishedStatusesInTheChosenLanguages() throws Exception {
        // Only languages 1 and 2 are chosen, so matches in other languages are left out.
        StartChainTest.prefs().edit().putString("LANGUAGE_DEFAULT", "1,2").commit();
        // Putting status 7 under review keeps it out of the results even though it matches.
        StatusBackend.byId(backend.statuses, 7).addProperty("review", true);
        SearchActivity search = searchFor("F");
        await(() -> search.page == 1);
        // 9 friendship, 8 "Every day is a fresh start." (Base64 title), 5 Festival; not 4 and 10
        // (language 3) nor 7 (under review)
        assertEquals("9 8 5", FeedTest.rows(search.items));
    }

    @Test
    public void aQueryThatMatchesNothingShowsTheEmptyImage() throws Exception {
        // Nothing matches, so the first reply is empty: page stays 0, items stays empty and the
        // list is hidden in favour of the empty image.
        SearchActivity search = searchFor("zebra");
        await(() -> search.emptyImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.recyclerView.getVisibility());
        assertTrue(search.items.isEmpty());
        assertEquals(0, (int) search.page);
    }
}
