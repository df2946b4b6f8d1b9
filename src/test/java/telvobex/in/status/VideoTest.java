/*
 * Robolectric tests that drive VideoActivity against the shared `backend` and check the screen,
 * the server's JSON and the app's preferences together. Each test builds a screen with `open`,
 * which grants storage permission and starts it from the `card()` extras for status 1. Then it
 * clicks views and passes conditions to `await` for answers that arrive later. `status` reads the
 * backend's live status object, and `started` collects the next activity the screen launched.
 * Preferences (`StartChainTest.prefs()`), `FavoriteStorage` and `DownloadStorage` carry state
 * between screens opened within one test.
 */
package telvobex.in.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.api.ApiClient;
import app.api.ApiService;
import app.storage.DownloadStorage;
import app.storage.FavoriteStorage;
import app.ui.adapters.CommentAdapter;
import backend.StatusBackend;
import backend.StatusRoutes;
import telvobex.in.status.ui.Activities.FullscreenActivity;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.PermissionActivity;
import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoTest extends BackendTest {

    /**
     * The Robolectric application, whose shadow grants or denies permissions and controls whether
     * unresolved intents fail.
     */
    final Application APP = RuntimeEnvironment.getApplication();

    /**
     * `byId` answers the element held in `backend.statuses` itself, so counters the server changes
     * (views, like, downloads) are seen here without another request.
     */
    JsonObject status(int id) {
        return StatusBackend.byId(backend.statuses, id);
    }

    /** The extras a feed card gives for status 1. */
    Intent card() {
        return card(VideoActivity.class, 1);
    }

    /**
     * The permission is granted first because without it the screen opens PermissionActivity and
     * finishes (see the last test); `setup()` drives the activity through create, start and resume
     * before it is returned.
     */
    VideoActivity open(Intent intent) {
        shadowOf(APP).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    /**
     * `commit` writes the sign-in synchronously, so the next click already sees it; the token is
     * "token-" plus the id, e.g. `signIn(2)` stores "token-2".
     */
    static void signIn(int id) {
        StartChainTest.prefs().edit().putString("LOGGED", "TRUE").putString("ID_USER", "" + id).putString("TOKEN_USER", "token-" + id).commit();
    }

    /**
     * The one-element array lets the lambda keep what it found; the `next[0] != null` check comes
     * first because `getNextStartedActivity` removes the intent it returns, so a second call would
     * lose it.
     */
    static Intent started(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void opensWithTheCardsValuesRelatedStatusesAndCountsTheView() throws Exception {
        // The title, name and like count come from the intent at once, while the ten related
        // statuses and the view count arrive from the server later, so those two are awaited.
        VideoActivity video = open(card());
        assertEquals("Sunrise over the hills", text(video.titleText));
        assertEquals("Asha", text(video.userNameText));
        assertEquals("0", text(video.likeCountText));
        assertEquals(View.VISIBLE, video.commentSection.getVisibility());
        await(() -> video.relatedAdapter.getItemCount() == 10);
        await(() -> status(1).get("views").getAsInt() == 1);
    }

    @Test
    public void aViewIsCountedOncePerDevice() throws Exception {
        open(card());
        await(() -> status(1).get("views").getAsInt() == 1);
        // A second screen for the same status on the same preferences must not count again; the
        // "1_view" preference marks the view as already counted.
        VideoActivity again = open(card());
        // The checks below run only once the second screen has reached its replay state, not while
        // it is still starting.
        await(() -> again.replayLayout.getVisibility() == View.VISIBLE);
        assertEquals("true", StartChainTest.prefs().getString("1_view", null));
        assertEquals(1, status(1).get("views").getAsInt());
    }

    @Test
    public void thumbnailTapPlaysReplayRestartsAndFullscreenTakesThePosition() throws Exception {
        VideoActivity video = open(card());
        // The tap swaps the thumbnail for the player at once; the replay layout appears only when
        // playback ends.
        video.loadingImage.performClick();
        assertEquals(View.GONE, video.thumbnailLayout.getVisibility());
        assertEquals(View.VISIBLE, video.playerView.getVisibility());
        await(() -> video.replayLayout.getVisibility() == View.VISIBLE);

        SimpleExoPlayer ended = video.player;
        video.replayButton.performClick();
        // Replay builds a new player rather than rewinding the ended one, so the test holds the
        // old reference to compare.
        assertNotSame(ended, video.player);
        assertTrue(video.player.getPlayWhenReady());

        // The position set here must reach FullscreenActivity through the intent, so its player
        // starts at 1500 ms instead of 0.
        video.player.seekTo(1500);
        video.controllerButton.performClick();
        Intent full = started(video);
        assertEquals(FullscreenActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(backend.base + "media/video_1.mp4", full.getStringExtra("video"));
        FullscreenActivity fullscreen = Robolectric.buildActivity(FullscreenActivity.class, full).setup().get();
        assertEquals(1500, fullscreen.player.getCurrentPosition());
    }

    @Test
    public void reactionsCountOnTheServerSwitchRemovingTheOldOneAndAreKeptPerStatus() throws Exception {
        VideoActivity video = open(card());
        video.reactionButton.performClick();
        assertEquals(View.VISIBLE, video.reactionsCard.getVisibility());
        // Choosing a reaction closes the card, stores it under "reaction_" plus the status id and
        // raises both the shown count and the server count.
        video.likeButton.performClick();
        assertEquals(View.GONE, video.reactionsCard.getVisibility());
        await(() -> "like".equals(StartChainTest.prefs().getString("reaction_1", null)));
        assertEquals("1", text(video.likeCountText));
        assertEquals(1, status(1).get("like").getAsInt());

        video.reactionButton.performClick();
        // The activated button marks the current reaction when the card is reopened.
        assertTrue(video.likeButton.isActivated());
        video.loveButton.performClick();
        // Switching reactions takes the old one off the server (like back to 0) as well as adding
        // the new one; the condition waits for both the preference and the screen.
        await(() -> "love".equals(StartChainTest.prefs().getString("reaction_1", null)) && text(video.likeCountText).equals("0"));
        assertEquals(0, status(1).get("like").getAsInt());
        assertEquals(1, status(1).get("love").getAsInt());
        assertEquals("1", text(video.reactionCountText));
        assertFalse(video.likeButton.isActivated());
        // A fresh screen reads the stored "love" for status 1, so the choice persists per status.
        assertTrue(open(card()).loveButton.isActivated());

        // Tapping the active reaction again removes it and stores "none" rather than deleting the
        // key.
        video.loveButton.performClick();
        await(() -> text(video.loveCountText).equals("0"));
        assertEquals(0, status(1).get("love").getAsInt());
        assertEquals("none", StartChainTest.prefs().getString("reaction_1", null));
        // Removing love when the count is already 0 still answers 0.
        assertEquals(Integer.valueOf(0), ApiClient.getClient().create(ApiService.class).removeLove(1).execute().body());
    }

    @Test
    public void commentsLoadSignedOutOpensLoginBlankCannotBeSentSignedInPosts() throws Exception {
        VideoActivity video = open(card());
        video.commentLikeButton.performClick();
        // With no comments yet, the panel opens showing the empty image.
        await(() -> video.emptyCommentImage.getVisibility() == View.VISIBLE && video.commentsPanel.getVisibility() == View.VISIBLE);

        // Input of only spaces keeps send disabled; any other text enables it.
        video.commentInput.setText("  ");
        assertFalse(video.commentSendButton.isEnabled());
        video.commentInput.setText("Nice clip");
        assertTrue(video.commentSendButton.isEnabled());
        video.commentSendButton.performClick();
        // Signed out, sending opens LoginActivity and posts nothing.
        assertEquals("telvobex.in.status.ui.Activities.LoginActivity", started(video).getComponent().getClassName());

        signIn(2);
        // The same button now posts: the list, the shown count and the server count become 1, and
        // the input is cleared.
        video.commentSendButton.performClick();
        await(() -> video.comments.size() == 1);
        assertEquals("1", text(video.commentsCountText));
        assertEquals("", text(video.commentInput));
        assertEquals(1, status(1).get("comments").getAsInt());
        // The first routes area that is a StatusRoutes holds the posted comments.
        StatusRoutes routes = (StatusRoutes) backend.routes.stream().filter(r -> r instanceof StatusRoutes).findFirst().get();
        // The server stores the content in this encoded form rather than the typed text, while the
        // bound row below shows "Nice clip" again.
        assertEquals("TmljZSBjbGlw\n", routes.comments.get(0).getAsJsonObject().get("content").getAsString());

        // The row is created and bound by hand at position 0 to check what the adapter shows for
        // the posted comment.
        CommentAdapter.CommentHolder row = video.commentAdapter.createViewHolder(video.commentsRecycler, 0);
        video.commentAdapter.bindViewHolder(row, 0);
        assertEquals("Nice clip", text(row.contentText));
        assertEquals("Ravi", text(row.userText));
        assertEquals(View.GONE, row.verifiedIcon.getVisibility());
    }

    @Test
    public void followTogglesWithTheTokenShowsTheBadgeAndOpensTheProfile() throws Exception {
        VideoActivity signedOut = open(card());
        // Following while signed out opens LoginActivity instead.
        signedOut.followButton.performClick();
        assertEquals("telvobex.in.status.ui.Activities.LoginActivity", started(signedOut).getComponent().getClassName());

        signIn(2);
        VideoActivity video = open(card());
        // The seed already holds this follow, so the screen starts on "UnFollow"; after
        // unfollowing the follows array is empty, and following again adds one entry.
        await(() -> text(video.followButton).equals("UnFollow"));
        assertEquals(View.VISIBLE, video.verifiedIcon.getVisibility());
        video.followButton.performClick();
        await(() -> text(video.followButton).equals("Follow"));
        assertEquals(0, backend.follows.size());
        video.followButton.performClick();
        await(() -> text(video.followButton).equals("UnFollow"));
        assertEquals(1, backend.follows.size());
        // A token other than the "token-2" stored for user 2 is refused with code 401.
        assertEquals(Integer.valueOf(401), ApiClient.getClient().create(ApiService.class).followUser(1, 2, "token-3").execute().body().code);

        // The header opens the status owner's profile with id 1.
        video.dialogTopLayout.performClick();
        Intent profile = started(video);
        assertEquals("telvobex.in.status.ui.Activities.UserActivity", profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("id", 0));
    }

    @Test
    public void shareDownloadsRecordsScansAndSendsAMissingAppIsToldDownloadOnlySaves() throws Exception {
        // a download cut off midway fails and leaves no part of the file to be shared later
        open(card().putExtra("original", droppedMedia())).whatsappButton.performClick();
        await(() -> APP.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        // On a fresh screen the share first downloads to StatusVideos as "<title>_<id>.mp4", has
        // it scanned, records it first in DownloadStorage and raises the server's download count,
        // then sends it to the app's package.
        VideoActivity video = open(card());
        video.whatsappButton.performClick();
        Intent sent = started(video);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("video/mp4", sent.getType());
        String path = Environment.getExternalStorageDirectory() + "/StatusVideos/Sunrise over the hills_1.mp4";
        assertEquals(76, new File(path).length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertEquals(path, new DownloadStorage(APP).loadDownloads().get(0).localName);
        await(() -> status(1).get("downloads").getAsInt() == 41);

        // From here, starting an activity that no installed app resolves fails, so the Twitter
        // share shows the not-installed toast instead of an intent.
        shadowOf(APP).checkActivities(true);
        video.twitterButton.performClick();
        await(() -> APP.getString(R.string.twitter_not_installed).equals(ShadowToast.getTextOfLatestToast()));
        // The download button only saves and shows a toast; no intent is checked.
        video.downloadButton.performClick();
        await(() -> APP.getString(R.string.images_downloaded).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouriteOnAndOff() {
        VideoActivity video = open(card());
        // The favourite is written to FavoriteStorage at once, with no waiting, and a new screen
        // shows it as activated.
        video.favoriteButton.performClick();
        assertEquals(Integer.valueOf(1), new FavoriteStorage(APP).loadFavorites().get(0).id);
        assertTrue(open(card()).favoriteButton.isActivated());
        video.favoriteButton.performClick();
        assertEquals(0, new FavoriteStorage(APP).loadFavorites().size());
    }

    @Test
    public void noAdLoadsAndTheClosedAdRunsThePendingActionByItsCode() throws Exception {
        VideoActivity video = open(card());
        // No ad loads under test; the ad listener's close callback alone runs the action stored in
        // `pendingAction`.
        assertFalse(video.interstitialAd.isLoaded());
        AdListener closed = video.interstitialAd.getAdListener();
        String[] packages = {"com.whatsapp", "com.facebook.orca", "com.facebook.katana", "com.instagram.android", "com.twitter.android", null, null, "com.bsb.hike", "com.snapchat.android"};
        // Codes 5001 to 5009 map to `packages[code - 5001]`, e.g. 5003 to "com.facebook.katana";
        // 5006 opens a chooser with no package, and 5007 only saves the file and shows a toast.
        for (int code = 5001; code <= 5009; code++) {
            video.pendingAction = code;
            closed.onAdClosed();
            if (code == 5007) {
                await(() -> APP.getString(R.string.images_downloaded).equals(ShadowToast.getTextOfLatestToast()));
            } else {
                Intent sent = started(video);
                assertEquals(code == 5006 ? Intent.ACTION_CHOOSER : Intent.ACTION_SEND, sent.getAction());
                assertEquals(packages[code - 5001], sent.getPackage());
            }
        }
        // Code 5010 adds the status to favourites instead of starting anything.
        video.pendingAction = 5010;
        closed.onAdClosed();
        assertEquals(1, new FavoriteStorage(APP).loadFavorites().size());
    }

    @Test
    public void backAndUpReturnToMainOnlyWithFromAndMissingStorageOpensPermission() {
        VideoActivity plain = open(card());
        // Without a "from" extra, back only finishes the screen.
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());

        // With "from" set to "main", the up button starts MainActivity and finishes.
        VideoActivity fromMain = open(card().putExtra("from", "main"));
        shadowOf(fromMain).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(fromMain).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromMain.isFinishing());

        shadowOf(APP).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The screen is built directly instead of through `open`, which would grant the permission
        // again.
        VideoActivity denied = Robolectric.buildActivity(VideoActivity.class, card()).setup().get();
        assertEquals(PermissionActivity.class.getName(), shadowOf(denied).getNextStartedActivity().getComponent().getClassName());
        assertTrue(denied.isFinishing());
    }
}
