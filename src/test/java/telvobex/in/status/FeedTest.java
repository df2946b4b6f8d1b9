/*
 * Drives the main screen's pages against the backend. start builds MainActivity, page taps a tab
 * and returns its fragment, and rows turns a list into a string of status ids, "ad" and
 * "t"-prefixed view types for comparison. The tests cover paging with ad slots, language and
 * subscription filters, the follow page, categories, stored favorites and downloads, the
 * hold-to-preview dialog and the share buttons. Several static helpers here are also used by
 * CategoryTest and EarningTest.
 */
package telvobex.in.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.feed.fragments.CategoriesFragment;
import app.feed.fragments.DownloadsFragment;
import app.feed.fragments.FavoritesFragment;
import app.feed.fragments.FollowFragment;
import app.feed.fragments.HomeFragment;
import app.feed.fragments.PopularFragment;
import app.model.Wallpaper;
import app.status.dialog.StatusDialog;
import app.storage.DownloadStorage;
import app.storage.FavoriteStorage;
import app.ui.adapters.FeedAdapter;
import backend.StatusBackend;
import c.b.a.a.a.c_2;
import telvobex.in.status.ui.Activities.LanguageActivity;
import telvobex.in.status.ui.Activities.MainActivity;

public class FeedTest extends BackendTest {

    /**
     * Kept so that a test can pause, stop, restart and resume the same activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        return main;
    }

    static void idle() {
        // Runs only what is already queued on the main looper. Replies arriving later from other
        // threads need await instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the page's tab and answers its fragment. */
    <T extends Fragment> T page(int index, Class<T> type) {
        // The pager shows the selected tab's fragment; the first fragment of the requested type is
        // returned, and the test fails if there is none.
        main.navigationTabBar.select(index);
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    /** The statuses' ids, "ad" for an ad slot and the view type of other rows. */
    static String rows(List<Wallpaper> items) {
        StringBuilder rows = new StringBuilder();
        for (Wallpaper item : items) {
            // View type 2 is a status, shown by its id, and 6 is an ad slot. Any other type
            // appears as "t" plus the number, such as the "t8" and "t1" rows at the top of the
            // home list.
            rows.append(item.viewType == 2 ? "" + item.id : item.viewType == 6 ? "ad" : "t" + item.viewType).append(' ');
        }
        return rows.toString().trim();
    }

    static View row(RecyclerView list, int position) {
        // Scrolls first so the row is bound and laid out; findViewHolderForAdapterPosition returns
        // null for rows that are not.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void scrollToEnd(RecyclerView list) {
        // 100000 pixels reaches the end of any list used here, and that triggers the screen's
        // load-more.
        list.scrollBy(0, 100000);
        idle();
    }

    static String next(android.app.Activity activity) {
        return StartChainTest.next(activity);
    }

    static void signIn(String id) {
        StartChainTest.prefs().edit().putString("LOGGED", "TRUE").putString("ID_USER", id).putString("TOKEN_USER", "token-" + id).commit();
    }

    static void offline() {
        // Points the API at port 1 on the local host, so requests fail and screens show their
        // error state.
        System.setProperty("status.api.url", "http://127.0.0.1:1/api/");
    }

    static void refresh(SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void latestShowsSlidesCategoriesNewestStatusesWithAdsAndPages() throws Exception {
        start();
        HomeFragment home = page(0, HomeFragment.class);
        await(() -> home.feedItems.size() > 2);
        // Two header rows come first; t1 at index 1 is the category strip. Then come the newest
        // six statuses, with an ad after the fourth.
        assertEquals("t8 t1 10 9 8 7 ad 6 5", rows(home.feedItems));
        assertEquals(2, home.banners.size());
        // 11 popular categories: the first 10 and the "more" tile
        assertEquals(11, home.categories.size());
        // The "more" tile is stored as a null entry at index 10.
        assertNull(home.categories.get(10));
        RecyclerView strip = (RecyclerView) row(home.recyclerView, 1);
        row(strip, 10).performClick();
        assertEquals("telvobex.in.status.ui.Activities.AllCategoryActivity", next(main));
        row(strip, 0).performClick();
        assertEquals("telvobex.in.status.ui.Activities.CategoryActivity", next(main));
        // a card opens the detail screen of its kind
        row(home.recyclerView, 2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("telvobex.in.status.ui.Activities.QuoteActivity", detail.getComponent().getClassName());
        // The card passes its status id and its "color" extra on to the detail screen.
        assertEquals(10, detail.getIntExtra("id", 0));
        assertEquals("009688", detail.getStringExtra("color"));

        scrollToEnd(home.recyclerView);
        await(() -> home.feedItems.size() > 9);
        // the ad count runs on across pages: a slot after every 4 statuses
        assertEquals("t8 t1 10 9 8 7 ad 6 5 4 3 ad 2 1", rows(home.feedItems));
        scrollToEnd(home.recyclerView);
        // The third page is empty, so load-more hides, page stays 2 and loading is cleared.
        await(() -> home.loadMoreLayout.getVisibility() == View.GONE);
        assertEquals(2, (int) home.page);
        assertFalse(home.loading);

        // Refresh goes back to the first page, leaving nine rows again.
        refresh(home.refreshLayout);
        await(() -> home.feedItems.size() == 9);
        assertEquals("t8 t1 10 9 8 7 ad 6 5", rows(home.feedItems));
    }

    @Test
    public void latestKeepsTheChosenLanguagesAndNoAdsForSubscribers() throws Exception {
        StartChainTest.prefs().edit().putString("LANGUAGE_DEFAULT", "1,3").commit();
        // The "premium" entry is in ownedSubscriptions only while start runs, and the home list it
        // builds has no ad rows.
        c_2.ownedSubscriptions.add("premium");
        start();
        c_2.ownedSubscriptions.clear();
        HomeFragment home = page(0, HomeFragment.class);
        await(() -> home.feedItems.size() > 2);
        // Only languages 1 and 3 count, so 5 is left out; the first page holds the six matching
        // statuses and no ad.
        assertEquals("t8 t1 10 9 8 7 6 4", rows(home.feedItems));
    }

    @Test
    public void latestReloadsWithTheLanguagesChosenFromTheMenu() throws Exception {
        start();
        HomeFragment home = page(0, HomeFragment.class);
        await(() -> home.feedItems.size() > 2);
        controller.pause().stop().restart().resume();
        assertSame(home, page(0, HomeFragment.class));

        shadowOf(main).clickMenuItem(R.id.action_language);
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The main screen is stopped while the language screen is in front, as it would be on a
        // device.
        controller.pause().stop();
        await(() -> languages.adapter != null);
        // Tapping rows 0 and 2 and then select leaves "1,3" as the stored choice, which the
        // reloaded page shows below.
        row(languages.recyclerView, 0).performClick();
        row(languages.recyclerView, 2).performClick();
        languages.selectButton.performClick();
        controller.restart().resume();
        idle();

        HomeFragment reloaded = page(0, HomeFragment.class);
        assertEquals("1,3", reloaded.languageCode);
        await(() -> reloaded.feedItems.size() > 2);
        // With languages 1 and 3, 5 drops out, and the ad still follows the fourth status, 7.
        assertEquals("t8 t1 10 9 8 7 ad 6 4", rows(reloaded.feedItems));
    }

    @Test
    public void latestTryAgainReloadsAfterAFailure() throws Exception {
        offline();
        start();
        HomeFragment home = page(0, HomeFragment.class);
        await(() -> home.errorLayout.getVisibility() == View.VISIBLE);
        System.setProperty("status.api.url", backend.apiUrl());
        home.retryButton.performClick();
        await(() -> home.feedItems.size() > 2);
        assertEquals(View.GONE, home.errorLayout.getVisibility());
    }

    @Test
    public void popularOrdersByDownloadsPagesAndRetries() throws Exception {
        offline();
        start();
        PopularFragment popular = page(1, PopularFragment.class);
        await(() -> popular.errorLayout.getVisibility() == View.VISIBLE);
        // The address is restored only after the error shows, so the retry click makes the first
        // successful load.
        System.setProperty("status.api.url", backend.apiUrl());
        popular.retryButton.performClick();
        await(() -> popular.posts.size() > 0);
        // Ordered by downloads, after a single t0 header row, with an ad after the fourth status.
        assertEquals("t0 4 8 1 5 ad 3 7", rows(popular.posts));
        assertEquals(View.VISIBLE, popular.recyclerView.getVisibility());

        scrollToEnd(popular.recyclerView);
        await(() -> popular.posts.size() > 8);
        // Page 2 adds 10, 2, 6 and 9. With the count carried on, 3, 7, 10 and 2 are the four after
        // the first ad, so the second ad comes after 2.
        assertEquals("t0 4 8 1 5 ad 3 7 10 2 ad 6 9", rows(popular.posts));
        // an empty page ends the paging
        scrollToEnd(popular.recyclerView);
        await(() -> popular.loadMoreLayout.getVisibility() == View.GONE);
        assertEquals(2, (int) popular.page);
        // The empty third page sets hasMore to false, so no further page is requested.
        assertFalse(popular.hasMore);
    }

    @Test
    public void followAsksToSignInThenShowsFollowedAccountsAndTheirStatuses() throws Exception {
        start();
        FollowFragment follow = page(2, FollowFragment.class);
        assertEquals(View.VISIBLE, follow.loginLayout.getVisibility());
        follow.loginButton.performClick();
        assertEquals("telvobex.in.status.ui.Activities.LoginActivity", next(main));
        // the signed-out load, for no user, has ended in an error behind the sign-in layout
        await(() -> follow.errorLayout.getVisibility() == View.VISIBLE);

        // back from the sign-in (user 2 follows Asha)
        signIn("2");
        // Pausing and resuming lets the fragment see the new sign-in, as coming back from the
        // sign-in screen would.
        controller.pause().resume();
        await(() -> follow.items.size() > 1);
        assertEquals(View.GONE, follow.loginLayout.getVisibility());
        // The t7 row holds the followed accounts; after it come their statuses, with the ad after
        // the fourth.
        assertEquals("t7 8 6 3 1 ad", rows(follow.items));
        RecyclerView accounts = (RecyclerView) row(follow.recyclerView, 0);
        TextView label = row(accounts, 0).findViewById(R.id.text_view_follow_itme_label);
        assertEquals("Asha", label.getText().toString());
        row(accounts, 0).performClick();
        // Tapping an account starts a screen with that account's id, 1.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void followRefreshEmptiesTheListAtOnceAndLoadsTheFeedEvenWhenTheAccountsCallFails() throws Exception {
        signIn("2");
        // Inserted at the front of the route list, this throws for the following-accounts path and
        // returns null for every other path.
        backend.routes.add(0, (path, params) -> {
            if (path.equals("users/following")) {
                throw new IllegalStateException("down");
            }
            return null;
        });
        start();
        FollowFragment follow = page(2, FollowFragment.class);
        await(() -> follow.items.size() > 0 && !follow.refreshLayout.isRefreshing());
        // Without an accounts row, the list begins directly with the statuses.
        assertEquals("8 6 3 1 ad", rows(follow.items));
        assertEquals(View.VISIBLE, follow.recyclerView.getVisibility());

        refresh(follow.refreshLayout);
        // a scroll before the reply binds none of the rows that went
        follow.recyclerView.scrollBy(0, 2000);
        await(() -> follow.items.size() > 0 && !follow.refreshLayout.isRefreshing());
        // After refresh, the feed loads again even though the accounts call failed once more.
        assertEquals("8 6 3 1 ad", rows(follow.items));
    }

    @Test
    public void followShowsTheEmptyImageWhenNobodyIsFollowed() throws Exception {
        signIn("3");
        start();
        FollowFragment follow = page(2, FollowFragment.class);
        await(() -> follow.emptyImage.getVisibility() == View.VISIBLE);
        assertEquals(0, follow.items.size());
    }

    @Test
    public void categoriesListsAllAndATapOpensOne() throws Exception {
        start();
        CategoriesFragment categories = page(3, CategoriesFragment.class);
        await(() -> categories.categories.size() == 12);
        row(categories.recyclerView, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("telvobex.in.status.ui.Activities.CategoryActivity", intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
        assertEquals("Funny", intent.getStringExtra("title"));
    }

    static Wallpaper stored(int id, String localName) {
        // A stored item built without the network. localName points at the saved file for
        // downloads and is null for favorites.
        Wallpaper item = new Wallpaper();
        item.id = id;
        item.kind = "image";
        item.title = "Saved " + id;
        item.views = 0;
        item.downloads = 0;
        item.localName = localName;
        return item;
    }

    @Test
    public void favoritesAndDownloadsShowWhatIsStoredAndPruneMissingFiles() throws Exception {
        start();
        FavoritesFragment favorites = page(4, FavoritesFragment.class);
        assertEquals(View.VISIBLE, favorites.emptyImage.getVisibility());
        new FavoriteStorage(main).saveFavorites(Arrays.asList(stored(5, null), stored(6, null)));
        // Switching to another tab and back makes the favorites page read what was stored in the
        // meantime.
        page(0, HomeFragment.class);
        page(4, FavoritesFragment.class);
        assertEquals("t0 5 6", rows(favorites.items));
        assertEquals(View.GONE, favorites.emptyImage.getVisibility());

        File kept = File.createTempFile("status", ".png");
        // Status 5 points at a real temporary file; status 6 points at a path that does not exist.
        new DownloadStorage(main).saveDownloads(Arrays.asList(stored(5, kept.getPath()), stored(6, kept.getPath() + ".gone")));
        DownloadsFragment downloads = page(5, DownloadsFragment.class);
        assertEquals("t0 5", rows(downloads.items));
        // The entry whose file is missing is removed from storage as well, not only from the list
        // shown.
        assertEquals(1, new DownloadStorage(main).loadDownloads().size());
    }

    @Test
    public void aPageMarkedVisibleBeforeItsViewExistsLoadsWithItAndARecreatedViewLoadsAfresh() throws Exception {
        start();
        new FavoriteStorage(main).saveFavorites(Arrays.asList(stored(5, null)));
        CategoriesFragment categories = new CategoriesFragment();
        FavoritesFragment favorites = new FavoritesFragment();
        DownloadsFragment downloads = new DownloadsFragment();
        for (Fragment page : new Fragment[]{categories, favorites, downloads}) {
            // as a pager does with its first page
            page.setUserVisibleHint(true);
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        }
        // Each page loads as soon as its view exists, because it was already marked visible.
        await(() -> categories.categories.size() == 12);
        assertEquals("t0 5", rows(favorites.items));
        assertEquals(View.VISIBLE, downloads.emptyImage.getVisibility());

        HomeFragment home = page(0, HomeFragment.class);
        await(() -> home.feedItems.size() > 2);
        Wallpaper last = home.feedItems.get(home.feedItems.size() - 1);
        // Detaching and attaching recreates the view. The last row, compared by identity, must
        // become a new object, which shows a fresh load rather than the kept list.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        await(() -> home.feedItems.size() > 2 && home.feedItems.get(home.feedItems.size() - 1) != last);
        assertEquals("t8 t1 10 9 8 7 ad 6 5", rows(home.feedItems));
        assertEquals(11, home.categories.size());
    }

    /** Holds the card at position until its preview shows, runs check, then lifts the finger. */
    void preview(HomeFragment home, int position, Runnable check) throws Exception {
        View card = row(home.recyclerView, position);
        long now = SystemClock.uptimeMillis();
        // A down event with no up: await keeps the looper running until the hold opens the
        // preview.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        StatusDialog dialog = home.previewDialog;
        await(() -> dialog.backgroundView.getVisibility() == View.VISIBLE);
        check.run();
        // The up event comes 500 ms after the down, at the same point.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, dialog.backgroundView.getVisibility());
        // the held card is not also tapped
        assertNull(next(main));
    }

    @Test
    public void holdingACardPreviewsItAndLiftingCountsOneView() throws Exception {
        start();
        HomeFragment home = page(0, HomeFragment.class);
        await(() -> home.feedItems.size() > 2);
        scrollToEnd(home.recyclerView);
        await(() -> home.feedItems.size() > 9);
        View popup = home.previewDialog.popupView;
        // "t8 t1 10 9 8 7 ad 6 5 4 3 ad 2 1": 10 quote, 6 image, 3 gif, 2 video
        preview(home, 2, () -> {
            assertEquals("Dream big, work hard.", ((TextView) popup.findViewById(R.id.text_view_quote_status)).getText().toString());
            assertEquals(View.GONE, popup.findViewById(R.id.relative_layout_media).getVisibility());
        });
        preview(home, 7, () -> assertEquals(View.VISIBLE, popup.findViewById(R.id.image_view_dialog_view_image).getVisibility()));
        preview(home, 10, () -> assertEquals(View.VISIBLE, popup.findViewById(R.id.gif_view_dialog_view_gif).getVisibility()));
        FeedAdapter feed = home.adapter;
        preview(home, 12, () -> {
            // The adapter's player plays the video while the card is held. Lifting releases it,
            // which the null check below confirms.
            assertEquals(View.VISIBLE, feed.playerView.getVisibility());
            assertTrue(feed.player.getPlayWhenReady());
        });
        assertNull(feed.player);
        // Lifting off the video card counts one view on the item. A second hold of the same card
        // then adds none: the server still shows 1, and so does the row.
        await(() -> home.feedItems.get(12).views == 1);
        preview(home, 12, () -> { });
        idle();
        assertEquals(1, StatusBackend.byId(backend.statuses, 2).get("views").getAsInt());
        assertEquals("1", ((TextView) row(home.recyclerView, 12).findViewById(R.id.text_view_item_status_views)).getText().toString());
    }

    @Test
    public void shareButtonsSendTheDownloadedFileOrTheQuoteText() throws Exception {
        start();
        HomeFragment home = page(0, HomeFragment.class);
        await(() -> home.feedItems.size() > 2);
        // cut off midway, the download fails and leaves no part of the file to be sent later
        String original = home.feedItems.get(5).original;
        // The item's media address is pointed at droppedMedia for this tap only and set back
        // afterwards.
        home.feedItems.get(5).original = droppedMedia();
        row(home.recyclerView, 5).findViewById(R.id.button_item_status_whatsapp).performClick();
        await(() -> main.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        home.feedItems.get(5).original = original;

        // 7 is an image: downloaded, kept among the downloads, then sent to WhatsApp
        row(home.recyclerView, 5).findViewById(R.id.button_item_status_whatsapp).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.whatsapp", intent.getPackage());
        assertNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM));
        // Status 7 now has 20 downloads on the server, and the download is stored first in the
        // local list.
        assertEquals(20, StatusBackend.byId(backend.statuses, 7).get("downloads").getAsInt());
        assertEquals(7, (int) new DownloadStorage(main).loadDownloads().get(0).id);
        // The kept file is complete at 156 bytes; the failed download left no partial file to take
        // its place.
        assertEquals(156, new File(new DownloadStorage(main).loadDownloads().get(0).localName).length());

        // nothing starts while the item is busy
        home.feedItems.get(5).isBusy = true;
        row(home.recyclerView, 5).findViewById(R.id.button_item_status_share).performClick();
        // The sleep and idle give any start that did happen time to be recorded before the check.
        Thread.sleep(300);
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // a quote shares its text through a chooser
        row(home.recyclerView, 2).findViewById(R.id.button_item_status_share).performClick();
        // Only a chooser is started, with the quote's text as the inner intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Dream big, work hard.", text.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing a quote also counts a download on the server, taking status 10 to 16.
        await(() -> StatusBackend.byId(backend.statuses, 10).get("downloads").getAsInt() == 16);
    }

}
