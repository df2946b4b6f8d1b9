/*
 * Robolectric tests drive GifActivity for status 3 against the fake backend from BackendTest. They
 * click its views, then check both the screen and the server record that StatusBackend.byId
 * returns. Each test opens the screen through open, which grants storage permission first. The
 * tests use await to poll until replies and downloads land, since that work finishes off the test
 * thread. State lives outside the activity: in the backend, the preferences read through
 * StartChainTest.prefs, the download and favourite stores and external storage, so opening a fresh
 * instance shows what was kept.
 */
package telvobex.in.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvobex.in.status.VideoTest.signIn;
import static telvobex.in.status.VideoTest.started;
import static telvobex.in.status.VideoTest.text;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.gson.JsonObject;
import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.storage.DownloadStorage;
import app.storage.FavoriteStorage;
import backend.StatusBackend;
import telvobex.in.status.ui.Activities.GifActivity;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.PermissionActivity;

public class GifTest extends BackendTest {

    /**
     * The Robolectric application, used for permissions, string resources and both storage
     * classes.
     */
    final Application APP = RuntimeEnvironment.getApplication();

    /**
     * Looks the record up again on every call, so a poll inside await sees counts the backend
     * changes after the screen acts.
     */
    JsonObject gif() {
        return StatusBackend.byId(backend.statuses, 3);
    }

    /** The extras a feed card gives for status 3. */
    Intent card() {
        return card(GifActivity.class, 3);
    }

    /**
     * Permission is granted before building because without it the activity starts
     * PermissionActivity and finishes, as the last test shows; setup brings the activity to
     * resumed so its views are ready.
     */
    GifActivity open(Intent intent) {
        shadowOf(APP).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(GifActivity.class, intent).setup().get();
    }

    /**
     * The reaction this device keeps for status 3: null until one is chosen and "none" once it is
     * withdrawn.
     */
    String reaction() {
        return StartChainTest.prefs().getString("reaction_3", null);
    }

    @Test
    public void opensWithTheCardsValuesTheGifOverItsThumbnailRelatedStatusesAndOneViewPerDevice() throws Exception {
        GifActivity gif = open(card());
        assertEquals("Happy birthday cake", text(gif.titleView));
        assertEquals("Asha", text(gif.userNameView));
        assertEquals("0", text(gif.reactionCountView));
        assertEquals("0 Comments", text(gif.commentBoxCountView));
        assertEquals(View.VISIBLE, gif.commentSection.getVisibility());
        // The thumbnail is hidden only after the GIF has loaded, so this wait comes before the
        // drawable check.
        await(() -> gif.thumbnailLayout.getVisibility() == View.GONE);
        assertNotNull(gif.gifView.getDrawable());
        await(() -> gif.relatedAdapter.getItemCount() == 10);
        // The first open reports one view to the server.
        await(() -> gif().get("views").getAsInt() == 1);

        // A second open on the same device finds the 3_view mark and does not count again, so
        // views stays at 1 once its related list has loaded.
        GifActivity again = open(card());
        await(() -> again.relatedAdapter.getItemCount() == 10);
        assertEquals("true", StartChainTest.prefs().getString("3_view", null));
        assertEquals(1, gif().get("views").getAsInt());
    }

    @Test
    public void reactionsCountOnTheServerSwitchAndAreKeptPerStatus() throws Exception {
        GifActivity gif = open(card());
        // The reaction button only opens the picker card and is not itself activated.
        gif.reactionLikeButton.performClick();
        assertEquals(View.VISIBLE, gif.reactionsCard.getVisibility());
        assertFalse(gif.reactionLikeButton.isActivated());
        gif.angryLikeButton.performClick();
        assertEquals(View.GONE, gif.reactionsCard.getVisibility());
        // Choosing angry hides the card, stores angry locally and shows a count of 1.
        await(() -> "angry".equals(reaction()) && text(gif.angryCountView).equals("1"));

        // next and names pair up by index; each pass reopens the picker and switches, and the wait
        // needs the old reaction back at 0 on the server and the new one at 1, e.g. the first pass
        // waits for angry 0 and haha 1.
        LikeButton[] next = {gif.hahaLikeButton, gif.sadLikeButton, gif.likeLikeButton, gif.loveLikeButton, gif.woowLikeButton};
        String[] names = {"haha", "sad", "like", "love", "woow"};
        String previous = "angry";
        for (int i = 0; i < next.length; i++) {
            // Copied into per-pass locals so the lambda can capture them.
            String name = names[i], old = previous;
            gif.reactionLikeButton.performClick();
            next[i].performClick();
            await(() -> name.equals(reaction()) && gif().get(old).getAsInt() == 0 && gif().get(name).getAsInt() == 1);
            previous = name;
        }
        // Only woow is held after the last switch, so the total shown is still 1.
        assertEquals("1", text(gif.woowCountView));
        assertEquals("1", text(gif.reactionCountView));
        // A newly opened screen reads the stored reaction and activates woow.
        assertTrue(open(card()).woowLikeButton.isActivated());

        // Tapping the held reaction again withdraws it: its count returns to 0 and the stored
        // value becomes "none".
        gif.woowLikeButton.performClick();
        await(() -> text(gif.woowCountView).equals("0"));
        assertEquals("none", reaction());
        assertFalse(gif.woowLikeButton.isActivated());
    }

    @Test
    public void commentsOpenAndCloseSignedOutOpensLoginBlankCannotBeSentSignedInPosts() throws Exception {
        GifActivity gif = open(card());
        gif.commentLikeButton.performClick();
        await(() -> gif.emptyCommentImage.getVisibility() == View.VISIBLE && gif.commentsPanel.getVisibility() == View.VISIBLE);

        // Whitespace alone keeps the send button disabled.
        gif.commentInput.setText(" ");
        assertFalse(gif.commentAddButton.isEnabled());
        gif.commentInput.setText("Sweet");
        assertTrue(gif.commentAddButton.isEnabled());
        gif.commentAddButton.performClick();
        // Signed out, sending opens LoginActivity instead of posting.
        assertEquals("telvobex.in.status.ui.Activities.LoginActivity", started(gif).getComponent().getClassName());

        signIn(3);
        // The typed text stays in the box, so after signIn(3) the same tap posts it as Lena.
        gif.commentAddButton.performClick();
        await(() -> gif.commentList.size() == 1);
        assertEquals("Lena", gif.commentList.get(0).user);
        assertEquals("now", gif.commentList.get(0).created);
        assertEquals("1 Comments", text(gif.commentBoxCountView));
        // The input is cleared once the post succeeds, and the server's comment count rises to 1.
        assertEquals("", text(gif.commentInput));
        assertEquals(1, gif().get("comments").getAsInt());

        gif.commentBoxCloseButton.performClick();
        await(() -> gif.commentsPanel.getVisibility() == View.GONE);
    }

    @Test
    public void followTogglesShowsTheBadgeHidesForTheUploaderAndOpensTheProfile() throws Exception {
        GifActivity signedOut = open(card());
        // Following while signed out also leads to login.
        signedOut.followButton.performClick();
        assertEquals("telvobex.in.status.ui.Activities.LoginActivity", started(signedOut).getComponent().getClassName());

        signIn(2);
        GifActivity gif = open(card());
        // User 2 already follows the uploader, so the button reads UnFollow once the follow state
        // loads; the uploader carries the verified badge.
        await(() -> text(gif.followButton).equals("UnFollow") && gif.followButton.isEnabled());
        assertEquals(View.VISIBLE, gif.verifiedBadge.getVisibility());
        gif.followButton.performClick();
        await(() -> text(gif.followButton).equals("Follow"));
        // Unfollowing removes the only follow row from the backend.
        assertEquals(0, backend.follows.size());

        // The header opens the uploader's profile, and status 3 belongs to user 1.
        gif.dialogTopLayout.performClick();
        Intent profile = started(gif);
        assertEquals("telvobex.in.status.ui.Activities.UserActivity", profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("id", 0));

        signIn(1);
        // Seen by its own uploader, the status hides the follow button.
        assertEquals(View.GONE, open(card()).followButton.getVisibility());
    }

    @Test
    public void eachShareDownloadsOnceSendsToItsAppRecordsOneShareAndDownloadOnlySaves() throws Exception {
        GifActivity gif = open(card());
        assertFalse(gif.interstitialAd.isLoaded());
        // buttons and packages line up by index; null marks the plain share button, which goes
        // through the system chooser rather than one app.
        LikeButton[] buttons = {gif.whatsappButton, gif.messengerButton, gif.facebookButton, gif.instagramButton, gif.twitterButton, gif.snapchatButton, gif.hikeButton, gif.shareButton};
        String[] packages = {"com.whatsapp", "com.facebook.orca", "com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.snapchat.android", "com.bsb.hike", null};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            Intent sent = started(gif);
            assertEquals(packages[i] == null ? Intent.ACTION_CHOOSER : Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertFalse(buttons[i].isActivated());
        }
        // Every share saves to this one file named from title and id, so the GIF is downloaded
        // once and reused.
        String path = Environment.getExternalStorageDirectory() + "/StatusVideos/Happy birthday cake_3.gif";
        assertEquals(35, new File(path).length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertEquals(path, new DownloadStorage(APP).loadDownloads().get(0).localName);
        // After eight shares the server count is 26, and the later check shows a further save
        // leaves it there.
        await(() -> gif().get("downloads").getAsInt() == 26);

        // With checkActivities on, Robolectric resolves intents only to installed activities, so
        // WhatsApp is not found and a toast is shown instead.
        shadowOf(APP).checkActivities(true);
        gif.whatsappButton.performClick();
        await(() -> APP.getString(R.string.whatsapp_not_installed).equals(ShadowToast.getTextOfLatestToast()));
        // Download only saves, with no intent; the store still holds one entry because the file
        // already exists.
        gif.downloadButton.performClick();
        await(() -> APP.getString(R.string.images_downloaded).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new DownloadStorage(APP).loadDownloads().size());
        assertEquals(26, gif().get("downloads").getAsInt());
    }

    @Test
    public void anUnreachableOrCutOffGifTellsTheDownloadFailedAndLeavesNoPartOfIt() throws Exception {
        // The original extra replaces the GIF's download address with one the backend does not
        // serve.
        GifActivity gif = open(card().putExtra("original", backend.base + "media/missing.gif"));
        gif.downloadButton.performClick();
        await(() -> APP.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The progress view is hidden again after the failure.
        assertEquals(View.GONE, gif.progressContainer.getVisibility());

        // Clears toasts so the next wait cannot pass on the earlier failure message.
        ShadowToast.reset();
        open(card().putExtra("original", droppedMedia())).downloadButton.performClick();
        await(() -> APP.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A normal download after both failures still yields the full 35-byte file, so nothing
        // left behind gets in its way.
        open(card()).downloadButton.performClick();
        await(() -> APP.getString(R.string.images_downloaded).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(35, new File(Environment.getExternalStorageDirectory() + "/StatusVideos/Happy birthday cake_3.gif").length());
    }

    @Test
    public void favouriteOnAndOff() {
        GifActivity gif = open(card());
        gif.favoriteButton.performClick();
        // The favourite is stored under the status id.
        assertEquals(Integer.valueOf(3), new FavoriteStorage(APP).loadFavorites().get(0).id);
        assertTrue(open(card()).favoriteButton.isActivated());
        gif.favoriteButton.performClick();
        assertEquals(0, new FavoriteStorage(APP).loadFavorites().size());
    }

    @Test
    public void theClosedAdRunsThePendingActionByItsCode() throws Exception {
        GifActivity gif = open(card());
        // The listener the ad calls on close; invoking it directly runs the action pendingAction
        // names without loading an ad.
        AdListener closed = gif.interstitialAd.getAdListener();
        // Indexed by code minus 5001, e.g. 5008 gives index 7, "com.bsb.hike"; 5006 is the chooser
        // and 5007 a plain download checked by its toast.
        String[] packages = {"com.whatsapp", "com.facebook.orca", "com.facebook.katana", "com.instagram.android", "com.twitter.android", null, null, "com.bsb.hike", "com.snapchat.android"};
        for (int code = 5001; code <= 5009; code++) {
            gif.pendingAction = code;
            closed.onAdClosed();
            if (code == 5007) {
                await(() -> APP.getString(R.string.images_downloaded).equals(ShadowToast.getTextOfLatestToast()));
            } else {
                Intent sent = started(gif);
                assertEquals(code == 5006 ? Intent.ACTION_CHOOSER : Intent.ACTION_SEND, sent.getAction());
                assertEquals(packages[code - 5001], sent.getPackage());
            }
        }
        // Code 5010 favourites the status.
        gif.pendingAction = 5010;
        closed.onAdClosed();
        assertEquals(1, new FavoriteStorage(APP).loadFavorites().size());
    }

    @Test
    public void backAndUpReturnToMainOnlyWithFromAndMissingStorageOpensPermission() {
        GifActivity plain = open(card());
        // Without a from extra, Up only finishes the screen.
        shadowOf(plain).clickMenuItem(android.R.id.home);
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());

        GifActivity fromMain = open(card().putExtra("from", "main"));
        // With from set to main, Back starts MainActivity before finishing.
        fromMain.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(fromMain).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromMain.isFinishing());

        // Builds without open, which would grant the permission again; denied storage sends the
        // user to PermissionActivity and finishes.
        shadowOf(APP).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GifActivity denied = Robolectric.buildActivity(GifActivity.class, card()).setup().get();
        assertEquals(PermissionActivity.class.getName(), shadowOf(denied).getNextStartedActivity().getComponent().getClassName());
        assertTrue(denied.isFinishing());
    }
}
