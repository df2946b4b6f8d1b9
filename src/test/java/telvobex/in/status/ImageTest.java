/*
 * Robolectric tests drive ImageActivity for status 5 against the fake backend from BackendTest.
 * They click views and then check the screen, the server record, the shared preferences, the
 * download and favourite stores and external storage. open grants storage permission and builds a
 * resumed activity. await polls until replies, image loads and downloads settle, sometimes while
 * advancing the paused main looper. Since state is kept outside the activity, a freshly opened
 * instance shows what was persisted. Several cases set activity fields such as isDownloading,
 * imageUrl and pendingAction directly to reach a branch.
 */
package telvobex.in.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvobex.in.status.VideoTest.signIn;
import static telvobex.in.status.VideoTest.started;
import static telvobex.in.status.VideoTest.text;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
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
import java.time.Duration;

import app.storage.DownloadStorage;
import app.storage.FavoriteStorage;
import backend.StatusBackend;
import telvobex.in.status.ui.Activities.ImageActivity;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.PermissionActivity;

public class ImageTest extends BackendTest {

    /**
     * The Robolectric application, used for permissions, string resources and both storage
     * classes.
     */
    final Application APP = RuntimeEnvironment.getApplication();

    /**
     * Reads the server record afresh on every call, so polls see changes made after the screen
     * acts.
     */
    JsonObject status(int id) {
        return StatusBackend.byId(backend.statuses, id);
    }

    /**
     * The reaction kept for status 5: null before any choice and "none" after one is withdrawn.
     */
    String reaction() {
        return StartChainTest.prefs().getString("reaction_5", null);
    }

    /** The extras a feed card gives for status 5. */
    Intent card() {
        return card(ImageActivity.class, 5);
    }

    /**
     * Permission is granted first because a missing one makes the activity start
     * PermissionActivity and finish, as the last test shows.
     */
    ImageActivity open(Intent intent) {
        shadowOf(APP).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    }

    @Test
    public void opensWithTheImageTheCardsValuesAndRelatedStatusesAndCountsTheViewOncePerDevice() throws Exception {
        ImageActivity image = open(card());
        assertEquals("Festival lights", text(image.titleView));
        assertEquals("Lamps on the river", text(image.descriptionView));
        assertEquals("Ravi", text(image.userNameView));
        assertEquals("0", text(image.reactionCountView));
        assertEquals(View.VISIBLE, image.commentSection.getVisibility());
        // Picasso hands its finished loads over in batches, 200 ms apart on the (paused) clock.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.imageView.getDrawable() instanceof BitmapDrawable;
        });
        await(() -> image.adapter.getItemCount() == 10);
        // The first open counts one view on the server.
        await(() -> status(5).get("views").getAsInt() == 1);

        // A second open finds the 5_view mark and leaves the count at 1.
        ImageActivity again = open(card());
        await(() -> again.adapter.getItemCount() == 10);
        assertEquals("true", StartChainTest.prefs().getString("5_view", null));
        assertEquals(1, status(5).get("views").getAsInt());
    }

    @Test
    public void eachReactionCountsOnTheServerReplacesTheLastOneIsKeptPerStatusAndClears() throws Exception {
        ImageActivity image = open(card());
        // The reaction button only opens the picker and stays inactive.
        image.reactionButton.performClick();
        assertEquals(View.VISIBLE, image.reactionsCard.getVisibility());
        assertFalse(image.reactionButton.isActivated());

        // like, love, woow, angry, sad, haha in turn: each switch withdraws the one before
        for (int i = 0; i < ImageActivity.REACTIONS.length; i++) {
            final String name = ImageActivity.REACTIONS[i];
            // before is null on the first pass, where nothing is withdrawn; later passes check the
            // previous reaction fell back, e.g. i=1 waits for love at 1 and like at 0.
            final String before = i == 0 ? null : ImageActivity.REACTIONS[i - 1];
            image.reactionButtons[i].performClick();
            assertEquals(View.GONE, image.reactionsCard.getVisibility());
            await(() -> name.equals(reaction()) && status(5).get(name).getAsInt() == 1
                    && (before == null || status(5).get(before).getAsInt() == 0));
            // Only one reaction is held at a time, so both its own count and the total read 1.
            assertEquals("1", text(image.reactionCountViews[i]));
            assertEquals("1", text(image.reactionCountView));
            // A fresh instance reads the stored reaction and activates the same button.
            assertTrue(open(card()).reactionButtons[i].isActivated());
        }
        // After the loop, index 4, the reaction haha replaced, is back at 0 with its button off.
        await(() -> text(image.reactionCountViews[4]).equals("0"));
        assertFalse(image.reactionButtons[4].isActivated());

        // Tapping the held reaction clears it: haha goes to 0 on the server, the stored value
        // becomes "none" and the total reads 0.
        image.reactionButtons[5].performClick();
        await(() -> text(image.reactionCountViews[5]).equals("0"));
        assertEquals(0, status(5).get("haha").getAsInt());
        assertEquals("none", reaction());
        assertEquals("0", text(image.reactionCountView));
    }

    @Test
    public void commentsOpenListSignedOutOpenLoginBlankCannotBeSentSignedInPostAndClose() throws Exception {
        ImageActivity image = open(card());
        image.commentLikeButton.performClick();
        await(() -> image.emptyCommentImage.getVisibility() == View.VISIBLE && image.commentsPanel.getVisibility() == View.VISIBLE);

        // Whitespace alone keeps the send button disabled.
        image.commentInput.setText("  ");
        assertFalse(image.commentAddButton.isEnabled());
        image.commentInput.setText("Bright!");
        assertTrue(image.commentAddButton.isEnabled());
        image.commentAddButton.performClick();
        // Signed out, sending opens LoginActivity.
        assertEquals("telvobex.in.status.ui.Activities.LoginActivity", started(image).getComponent().getClassName());

        signIn(3);
        // The text is still in the box, so this tap posts it once user 3 is signed in.
        image.commentAddButton.performClick();
        await(() -> image.commentList.size() == 1);
        // Here the count view shows a bare number.
        assertEquals("1", text(image.commentsCountView));
        assertEquals("", text(image.commentInput));
        assertEquals(1, status(5).get("comments").getAsInt());

        // The app keeps a reply fresh for 2 s (CacheMaxAgeInterceptor): the reload after that
        // asks the server again.
        Thread.sleep(2100);
        // Closing the panel reloads comments; idleFor runs the close work on the paused looper
        // clock.
        image.commentBoxCloseButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> image.commentsPanel.getVisibility() == View.GONE && image.commentRecyclerView.getVisibility() == View.VISIBLE);
        // The reloaded list comes from the server and holds Lena's comment.
        assertEquals("Lena", image.commentList.get(0).user);
    }

    @Test
    public void followTogglesShowsTheBadgeOpensTheProfileAndIsHiddenOnOnesOwnStatus() throws Exception {
        ImageActivity signedOut = open(card());
        // Following while signed out leads to login.
        signedOut.followButton.performClick();
        assertEquals("telvobex.in.status.ui.Activities.LoginActivity", started(signedOut).getComponent().getClassName());

        // Marks uploader user 2 as trusted in the backend so the verified icon shows.
        StatusBackend.byId(backend.users, 2).addProperty("trusted", true);
        signIn(3);
        ImageActivity image = open(card());
        // User 3 starts out not following the uploader.
        await(() -> text(image.followButton).equals("Follow") && image.followButton.isEnabled());
        assertEquals(View.VISIBLE, image.verifiedIcon.getVisibility());
        image.followButton.performClick();
        await(() -> text(image.followButton).equals("UnFollow"));
        // Following adds a row beside the one the backend already holds, and unfollowing removes
        // only that row.
        assertEquals(2, backend.follows.size());
        image.followButton.performClick();
        await(() -> text(image.followButton).equals("Follow"));
        assertEquals(1, backend.follows.size());

        image.dialogTopLayout.performClick();
        Intent profile = started(image);
        assertEquals("telvobex.in.status.ui.Activities.UserActivity", profile.getComponent().getClassName());
        // The profile intent carries the uploader's id and name.
        assertEquals(2, profile.getIntExtra("id", 0));
        assertEquals("Ravi", profile.getStringExtra("name"));

        signIn(2);
        // On one's own status the follow button is hidden.
        assertEquals(View.GONE, open(card()).followButton.getVisibility());
    }

    @Test
    public void sharesDownloadTheImageFirstThenSendItToEachAppOrTheChooserOrOnlySave() throws Exception {
        ImageActivity image = open(card());
        // buttons and packages pair by index, and every share sends the image as image/png.
        LikeButton[] buttons = {image.whatsappButton, image.messengerButton, image.facebookButton, image.instagramButton, image.twitterButton, image.snapchatButton, image.hikeButton};
        String[] packages = {"com.whatsapp", "com.facebook.orca", "com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.snapchat.android", "com.bsb.hike"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            Intent sent = started(image);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("image/png", sent.getType());
        }
        // All seven shares use this one saved file, named from title and id.
        String path = Environment.getExternalStorageDirectory() + "/StatusVideos/Festival lights_5.png";
        assertEquals(157, new File(path).length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertEquals(path, new DownloadStorage(APP).loadDownloads().get(0).localName);
        // The seven shares leave a single download entry.
        assertEquals(1, new DownloadStorage(APP).loadDownloads().size());
        // The server's download count settles at 34.
        await(() -> status(5).get("downloads").getAsInt() == 34);

        // The plain share button goes through the system chooser.
        image.shareButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(image).getAction());
        image.downloadButton.performClick();
        await(() -> APP.getString(R.string.images_downloaded).equals(ShadowToast.getTextOfLatestToast()));

        // With checkActivities on, only installed activities resolve, so Hike is reported as not
        // installed.
        shadowOf(APP).checkActivities(true);
        image.hikeButton.performClick();
        await(() -> APP.getString(R.string.hike_not_installed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTapWhileADownloadRunsDoesNothingAndAFailedDownloadIsTold() throws Exception {
        ImageActivity image = open(card());
        // With the flag set as if a download were running, idling, waiting and idling again gives
        // any queued or background work time to act, and still nothing is started.
        image.isDownloading = true;
        image.whatsappButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(image).getNextStartedActivity());

        image.isDownloading = false;
        // Points the image at an address the backend does not serve.
        image.imageUrl = backend.base + "media/missing.png";
        image.whatsappButton.performClick();
        await(() -> APP.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        // loadDownloads gives null when nothing was saved, so the failure records no download.
        assertNull(new DownloadStorage(APP).loadDownloads());

        // cut off midway, it leaves no part of the file to be shared later
        ShadowToast.reset();
        image.imageUrl = droppedMedia();
        image.whatsappButton.performClick();
        await(() -> APP.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/StatusVideos/Festival lights_5.png").exists());
    }

    @Test
    public void favouriteOnAndOff() {
        ImageActivity image = open(card());
        image.favoriteButton.performClick();
        assertEquals(Integer.valueOf(5), new FavoriteStorage(APP).loadFavorites().get(0).id);
        assertTrue(open(card()).favoriteButton.isActivated());
        image.favoriteButton.performClick();
        assertEquals(0, new FavoriteStorage(APP).loadFavorites().size());
    }

    @Test
    public void theAdShowsAtMostOncePerIntervalForUnpaidUsersAndItsCloseRunsThePendingActionByCode() throws Exception {
        ImageActivity image = open(card());
        // The ad is off with default preferences and also with SUBSCRIBED FALSE alone; once
        // LAST_DATE_ADS holds an old time it shows, and an immediate second call is false, so the
        // first call moved the interval start.
        assertFalse(image.shouldShowInterstitial());
        StartChainTest.prefs().edit().putString("SUBSCRIBED", "FALSE").commit();
        assertFalse(image.shouldShowInterstitial());
        StartChainTest.prefs().edit().putString("LAST_DATE_ADS", "2020-01-01 00:00:00").commit();
        assertTrue(image.shouldShowInterstitial());
        assertFalse(image.shouldShowInterstitial());

        // The ad never loads here, so its close listener is invoked directly.
        assertFalse(image.interstitialAd.isLoaded());
        AdListener closed = image.interstitialAd.getAdListener();
        // Indexed by code minus 5001, e.g. 5009 gives index 8, "com.snapchat.android"; 5006 is the
        // chooser and 5007 a plain download checked by its toast.
        String[] packages = {"com.whatsapp", "com.facebook.orca", "com.facebook.katana", "com.instagram.android", "com.twitter.android", null, null, "com.bsb.hike", "com.snapchat.android"};
        for (int code = 5001; code <= 5009; code++) {
            image.pendingAction = code;
            closed.onAdClosed();
            if (code == 5007) {
                await(() -> APP.getString(R.string.images_downloaded).equals(ShadowToast.getTextOfLatestToast()));
            } else {
                Intent sent = started(image);
                assertEquals(code == 5006 ? Intent.ACTION_CHOOSER : Intent.ACTION_SEND, sent.getAction());
                assertEquals(packages[code - 5001], sent.getPackage());
            }
        }
        // Code 5010 favourites the status.
        image.pendingAction = 5010;
        closed.onAdClosed();
        assertEquals(1, new FavoriteStorage(APP).loadFavorites().size());
    }

    @Test
    public void backAndUpReturnToMainOnlyWithFromAndMissingStorageOpensPermission() {
        ImageActivity plain = open(card());
        // Without a from extra, Back only finishes.
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());

        ImageActivity fromMain = open(card().putExtra("from", "main"));
        // With from set to main, Up starts MainActivity before finishing.
        shadowOf(fromMain).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(fromMain).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromMain.isFinishing());

        // Builds without open, which would grant the permission again; denied storage sends the
        // user to PermissionActivity and finishes.
        shadowOf(APP).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageActivity denied = Robolectric.buildActivity(ImageActivity.class, card()).setup().get();
        assertEquals(PermissionActivity.class.getName(), shadowOf(denied).getNextStartedActivity().getComponent().getClassName());
        assertTrue(denied.isFinishing());
    }
}
