/*
 * Robolectric tests of sign-in, profiles, following and profile editing against the backend from
 * BackendTest. Sign-in goes through LoginActivity: SignIn.account is set first, and the login
 * button then uses it, with null standing for a cancelled sign-in. Results are checked in the
 * shared preferences file and in backend.users, backend.statuses and backend.follows. open builds
 * and resumes a screen from the intent another screen started, so each test follows the app's own
 * navigation.
 */
package telvobex.in.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvobex.in.status.FeedTest.idle;
import static telvobex.in.status.FeedTest.row;
import static telvobex.in.status.FeedTest.rows;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClient;
import app.feed.fragments.FollowFragment;
import app.feed.fragments.HomeFragment;
import app.feed.fragments.UserFragment;
import backend.StatusBackend;
import okhttp3.OkHttpClient;
import c.d.u.SignIn;
import telvobex.in.status.ui.Activities.EditActivity;
import telvobex.in.status.ui.Activities.LoginActivity;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.UserActivity;

public class UserTest extends BackendTest {

    @After
    public void noAccount() {
        // The field is static; clearing it keeps one test's account out of the next.
        SignIn.account = null;
    }

    static SharedPreferences prefs() {
        return StartChainTest.prefs();
    }

    /** The screen the intent names, created and resumed. */
    static <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // Fails early when the intent names a screen other than the one the caller expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /**
     * Builds the intent a profile link carries: user id, display name and an image URL under the
     * backend's media path.
     */
    Intent profile(int id, String name) {
        return new Intent().setClassName("telvobex.in.status", UserActivity.class.getName())
                .putExtra("id", id).putExtra("name", name).putExtra("image", backend.base + "media/user_" + id + ".png");
    }

    LoginActivity signInWith(SignIn.Account account, Intent intent) {
        // The account must be set before the click, and callers await the outcome themselves.
        SignIn.account = account;
        LoginActivity login = open(LoginActivity.class, intent).get();
        login.loginButton.performClick();
        return login;
    }

    @Test
    public void signInFromTheFollowPageStoresTheSessionAndShowsTheFollowedAccounts() throws Exception {
        // User 2 gets this e-mail first, so signing in with it matches that account instead of
        // creating a new one.
        StatusBackend.byId(backend.users, 2).addProperty("email", "ravi@example.com");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Tab 2 is the follow page, which shows a login button while signed out.
        main.get().navigationTabBar.select(2);
        idle();
        FollowFragment follow = main.get().followFragment;
        follow.loginButton.performClick();

        LoginActivity login = signInWith(new SignIn.Account("Ravi", "ravi@example.com", ""),
                shadowOf(main.get()).getNextStartedActivity());
        await(login::isFinishing);
        // The session is stored as strings: LOGGED as TRUE, the user id, a token built as token-
        // plus the id (token-2 for user 2), and the name.
        assertEquals("TRUE", prefs().getString("LOGGED", ""));
        assertEquals("2", prefs().getString("ID_USER", ""));
        assertEquals("token-2", prefs().getString("TOKEN_USER", ""));
        assertEquals("Ravi", prefs().getString("NAME_USER", ""));

        // back on the main screen, checkLogin shows the followed accounts
        main.pause().resume();
        // The first row is t7, ahead of the followed account, user 1, and the login layout is
        // hidden once signed in.
        await(() -> follow.items.size() > 1);
        assertEquals(View.GONE, follow.loginLayout.getVisibility());
        assertEquals("t7", rows(follow.items).split(" ")[0]);
        assertEquals("Asha", follow.followings.get(0).name);
    }

    @Test
    public void aCancelledOrRefusedSignInLeavesTheUserSignedOutAndANewEMailMakesAnAccount() throws Exception {
        Intent intent = new Intent().setClassName("telvobex.in.status", LoginActivity.class.getName());
        // A null account makes the login report a cancel and keep the screen open.
        LoginActivity cancelled = signInWith(null, intent);
        assertEquals("The sign-in was cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(cancelled.isFinishing());

        // the backend refuses an account without an e-mail
        LoginActivity refused = signInWith(new SignIn.Account("Nobody", "", ""), intent);
        await(() -> "No connection, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertEquals("", prefs().getString("LOGGED", ""));
        // Still three users, so the refused sign-in created no account.
        assertEquals(3, backend.users.size());

        LoginActivity created = signInWith(new SignIn.Account("Mia", "mia@example.com", ""), intent);
        await(created::isFinishing);
        // The new e-mail creates user 4, the next id after the three existing users, with the
        // token token-4.
        assertEquals("4", prefs().getString("ID_USER", ""));
        assertEquals("token-4", prefs().getString("TOKEN_USER", ""));
        assertEquals("mia@example.com", StatusBackend.byId(backend.users, 4).get("email").getAsString());
    }

    @Test
    public void theUploaderOpensTheProfileWithBadgeFollowButtonAndPagedStatuses() throws Exception {
        // five more statuses of Asha's, the newest: nine in all, two pages
        for (int id = 11; id <= 15; id++) {
            // Copies of status 6 with ids 11 to 15 and later creation times, so they sort ahead of
            // the older statuses.
            JsonObject status = StatusBackend.byId(backend.statuses, 6).deepCopy();
            status.addProperty("id", id);
            status.addProperty("created", "2026-12-2" + (id - 10) + " 10:00");
            backend.statuses.add(status);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.navigationTabBar.select(0);
        idle();
        // The first fragment is the home feed.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        await(() -> home.feedItems.size() > 2);
        // The user image in row 2 opens the uploader's profile, user 1.
        row(home.recyclerView, 2).findViewById(R.id.image_view_item_status_user).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("id", 0));

        UserActivity user = open(UserActivity.class, intent).get();
        await(() -> user.verifiedBadge.getVisibility() == View.VISIBLE);
        assertEquals("Asha", user.nameText.getText().toString());
        assertEquals("Follow", user.followButton.getText().toString());
        assertEquals(View.GONE, user.editButton.getVisibility());

        UserFragment statuses = (UserFragment) user.getSupportFragmentManager().findFragmentById(R.id.frame_layout_user);
        await(() -> statuses.posts.size() > 0);
        // The first page holds six statuses, and an ad row follows every fourth status across
        // pages: after 12 here, and after 3 on the second page.
        assertEquals("15 14 13 12 ad 11 8", rows(statuses.posts));
        FeedTest.scrollToEnd(statuses.recyclerView);
        await(() -> statuses.posts.size() > 7);
        assertEquals("15 14 13 12 ad 11 8 6 3 ad 1", rows(statuses.posts));

        FeedTest.refresh(statuses.refreshLayout);
        // Refresh reloads only the first page, back to seven rows: six statuses and one ad.
        await(() -> statuses.posts.size() == 7);
    }

    @Test
    public void theProfileTriesAgainAfterAFailure() throws Exception {
        // Offline at open, the profile shows its retry button; restoring the API property lets the
        // retry load the profile.
        FeedTest.offline();
        UserActivity user = open(UserActivity.class, profile(1, "Asha")).get();
        await(() -> user.retryButton.getVisibility() == View.VISIBLE);
        System.setProperty("status.api.url", backend.apiUrl());
        user.retryButton.performClick();
        await(() -> user.verifiedBadge.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, user.retryButton.getVisibility());
    }

    @Test
    public void ownStatusesUnderReviewShowOnTheOwnProfileOnly() throws Exception {
        // Status 8 under review is hidden from other viewers but listed on its owner's profile,
        // where four statuses make room for an ad row at the end.
        StatusBackend.byId(backend.statuses, 8).addProperty("review", true);
        UserFragment others = (UserFragment) open(UserActivity.class, profile(1, "Asha")).get()
                .getSupportFragmentManager().findFragmentById(R.id.frame_layout_user);
        await(() -> others.posts.size() > 0);
        assertEquals("6 3 1", rows(others.posts));

        FeedTest.signIn("1");
        UserFragment own = (UserFragment) open(UserActivity.class, profile(1, "Asha")).get()
                .getSupportFragmentManager().findFragmentById(R.id.frame_layout_user);
        await(() -> own.posts.size() > 0);
        assertEquals("8 6 3 1 ad", rows(own.posts));
    }

    @Test
    public void followAndUnfollowFromTheProfileAndTheFollowingDialogOpensAProfile() throws Exception {
        // User 2's profile, opened while signed out.
        ActivityController<UserActivity> controller = open(UserActivity.class, profile(2, "Ravi"));
        UserActivity user = controller.get();
        await(() -> user.followButton.isEnabled());
        // signed out, the follow button asks to sign in
        user.followButton.performClick();
        assertEquals(LoginActivity.class.getName(), StartChainTest.next(user));

        FeedTest.signIn("3");
        // After signing in as user 3, the pause and resume reload the follow state and the
        // button's target.
        controller.pause().resume();
        await(() -> user.followButton.isEnabled());
        user.followButton.performClick();
        await(() -> user.followButton.getText().toString().equals("UnFollow"));
        // The follow adds one entry to backend.follows, taking it from 1 to 2, and the unfollow
        // removes it again.
        assertEquals(2, backend.follows.size());
        user.followButton.performClick();
        await(() -> user.followButton.getText().toString().equals("Follow"));
        assertEquals(1, backend.follows.size());

        // Ravi follows Asha
        user.followingButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.user_rows);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        // The dialog's row is built straight from the adapter and clicked, and it opens the
        // followed user's profile, user 1.
        View row = adapter.getView(0, null, list);
        assertEquals("Asha", ((TextView) row.findViewById(R.id.text_view_name_item_user)).getText().toString());
        row.performClick();
        Intent next = shadowOf(user).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", 0));
    }

    /**
     * Waits for the profile to load, checks that the own profile shows edit instead of follow,
     * then opens the edit screen and waits until its loading dialog closes.
     */
    EditActivity openEdit(ActivityController<UserActivity> profile) throws Exception {
        UserActivity user = profile.get();
        await(() -> user.followButton.isEnabled());
        assertEquals(View.VISIBLE, user.editButton.getVisibility());
        assertEquals(View.GONE, user.followButton.getVisibility());
        user.editButton.performClick();
        EditActivity edit = open(EditActivity.class, shadowOf(user).getNextStartedActivity()).get();
        await(() -> !edit.loadingDialog.isShowing());
        return edit;
    }

    @Test
    public void theOwnProfileEditsNameAndLinksAndTheNewNameShows() throws Exception {
        FeedTest.signIn("1");
        // Seeds the stored name, which the save below must replace.
        prefs().edit().putString("NAME_USER", "Asha").commit();
        ActivityController<UserActivity> profile = open(UserActivity.class, profile(1, "Asha"));
        EditActivity edit = openEdit(profile);
        assertEquals("Asha", edit.nameInput.getText().toString());
        assertEquals("asha@example.com", edit.emailInput.getText().toString());

        edit.nameInput.setText("Asha Rao");
        edit.twitterInput.setText("https://twitter.com/asha");
        edit.submitButton.performClick();
        await(edit::isFinishing);
        // Saving updates the stored NAME_USER as well as the backend's user record.
        assertEquals("Asha Rao", prefs().getString("NAME_USER", ""));
        JsonObject stored = StatusBackend.byId(backend.users, 1);
        assertEquals("Asha Rao", stored.get("name").getAsString());
        assertEquals("https://twitter.com/asha", stored.get("twitter").getAsString());

        // back on the profile, and in a later edit
        profile.pause().resume();
        assertEquals("Asha Rao", profile.get().nameText.getText().toString());
        // later reads (past the app's two-second HTTP cache)
        ((OkHttpClient) ApiClient.getClient().callFactory()).cache().evictAll();
        EditActivity again = openEdit(profile);
        assertEquals("Asha Rao", again.nameInput.getText().toString());
        assertEquals("https://twitter.com/asha", again.twitterInput.getText().toString());
    }

    @Test
    public void editChecksNameEMailAndLinksAsTypedAndAnInvalidFieldBlocksSave() throws Exception {
        FeedTest.signIn("1");
        prefs().edit().putString("NAME_USER", "Asha").commit();
        EditActivity edit = openEdit(open(UserActivity.class, profile(1, "Asha")));

        // Errors are set as the text is typed, with no submit: two characters are too short, three
        // pass.
        edit.nameInput.setText("As");
        assertEquals("This value is too short", String.valueOf(edit.nameLayout.getError()));
        edit.nameInput.setText("Ash");
        assertNull(edit.nameLayout.getError());

        edit.emailInput.setText("asha@");
        assertEquals("Enter a valid e-mail address", String.valueOf(edit.emailLayout.getError()));
        edit.emailInput.setText("asha@mail.com");
        assertNull(edit.emailLayout.getError());
        // no e-mail is allowed
        edit.emailInput.setText("");
        // An empty e-mail field still validates as true.
        assertTrue(edit.validateEmail());

        edit.instagramInput.setText("instagram");
        assertEquals("Enter a valid web address", String.valueOf(edit.instagramLayout.getError()));
        // The invalid link takes focus, and a submit then neither finishes the screen nor saves
        // the changed name, which stays unchanged in backend.users.
        assertTrue(edit.instagramInput.hasFocus());
        edit.submitButton.performClick();
        idle();
        assertFalse(edit.isFinishing());
        assertEquals("Asha", StatusBackend.byId(backend.users, 1).get("name").getAsString());

        edit.instagramInput.setText("https://instagram.com/ash");
        assertNull(edit.instagramLayout.getError());
    }
}
