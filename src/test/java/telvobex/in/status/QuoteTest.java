/*
 * Exercises the quote screen opened from a feed card for status 8, reading that status back from
 * the test backend to check each server counter the screen changes. Reactions, views, shares,
 * saves, favourites and follows all go through the screen's buttons. Tests then wait with await
 * until a server count, the reaction_8 preference or a toast shows the result. The ad test swaps
 * in an interstitial that always reports loaded, so each action is parked under a pending code and
 * runs only when the captured listener reports the ad closed.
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

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.storage.DownloadStorage;
import app.storage.FavoriteStorage;
import backend.StatusBackend;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.QuoteActivity;

public class QuoteTest extends BackendTest {

    /**
     * Application context used for assets, strings, the clipboard and the download and favourite
     * stores.
     */
    final Application APP = RuntimeEnvironment.getApplication();
    /**
     * Text that status 8 must show once decoded, and that shares, copies and saved files must
     * carry.
     */
    static final String QUOTE = "Every day is a fresh start.";
    /**
     * Order matches the reactionButtons and reactionCounts indexes, so REACTIONS[i] names the
     * server counter that button i changes.
     */
    static final String[] REACTIONS = {"like", "love", "woow", "angry", "sad", "haha"};

    /**
     * Reads the live JSON the backend holds for a status, so counts read after an action reflect
     * what the server stored.
     */
    JsonObject status(int id) {
        return StatusBackend.byId(backend.statuses, id);
    }

    /**
     * Integer counter of status 8, such as views, downloads or a reaction name.
     */
    int count(String key) {
        return status(8).get(key).getAsInt();
    }

    /** The extras a feed card gives for status 8. */
    Intent card() {
        return card(QuoteActivity.class, 8);
    }

    QuoteActivity open(Intent intent) {
        return Robolectric.buildActivity(QuoteActivity.class, intent).setup().get();
    }

    /**
     * Stored reaction for status 8: a reaction name, "none" once withdrawn, or null before any
     * choice.
     */
    static String reaction() {
        return StartChainTest.prefs().getString("reaction_8", null);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensTheDecodedQuoteInItsFontAndColourWithUploaderCountsAndRelatedStatuses() throws Exception {
        QuoteActivity quote = open(card());
        TextView text = quote.findViewById(R.id.text_view_quote_activity_quote);
        assertEquals(QUOTE, text(text));
        // Status 8 is expected to use font 1 from assets and this colour as a plain background.
        assertEquals(Typeface.createFromAsset(APP.getAssets(), "font_1.ttf"), text.getTypeface());
        assertEquals(Color.parseColor("#3F51B5"), ((ColorDrawable) text.getBackground()).getColor());
        assertEquals("Asha", text(quote.findViewById(R.id.text_view_activity_quote_name_user)));
        assertEquals("0", text(quote.reactionCounts[0]));
        assertEquals("0", text(quote.reactionCountText));
        // Related statuses arrive asynchronously; the test waits until ten are bound.
        await(() -> quote.quoteAdapter.getItemCount() == 10);

        // Emptying the list before pressing reload shows that reload fetches the related statuses
        // again instead of keeping the old ones.
        quote.quotes.clear();
        quote.findViewById(R.id.text_view_reload_activity_quote).performClick();
        await(() -> quote.quoteAdapter.getItemCount() == 10);
    }

    @Test
    public void theViewIsCountedOncePerDevice() throws Exception {
        open(card());
        // The first open sends one view and sets 8_view to true, so the second open sends none and
        // the count stays at 1.
        await(() -> count("views") == 1);
        open(card());
        assertEquals("true", StartChainTest.prefs().getString("8_view", null));
        assertEquals(1, count("views"));
    }

    @Test
    public void aReactionIsChosenChangedAndClearedWithTheServersCounts() throws Exception {
        QuoteActivity quote = open(card());
        // The react button only opens the panel; choosing a reaction closes it and posts to the
        // server.
        quote.reactButton.performClick();
        assertEquals(View.VISIBLE, quote.reactionPanel.getVisibility());
        quote.reactionButtons[0].performClick();
        assertEquals(View.GONE, quote.reactionPanel.getVisibility());
        await(() -> "like".equals(reaction()));
        assertEquals("1", text(quote.reactionCounts[0]));
        assertEquals(1, count("like"));

        // Switching from like to angry takes back the like and adds the angry: like returns to 0,
        // angry goes to 1, and the total shown stays 1.
        quote.reactionButtons[3].performClick();
        await(() -> "angry".equals(reaction()) && text(quote.reactionCounts[0]).equals("0"));
        assertEquals(0, count("like"));
        assertEquals(1, count("angry"));
        assertEquals("1", text(quote.reactionCountText));
        assertFalse(quote.reactionButtons[0].isActivated());
        // A fresh screen reads reaction_8 back, so the stored choice shows as activated there too.
        assertTrue(open(card()).reactionButtons[3].isActivated());

        // Pressing the chosen reaction again withdraws it, drops its count to 0 and stores none.
        quote.reactionButtons[3].performClick();
        await(() -> text(quote.reactionCounts[3]).equals("0"));
        assertEquals(0, count("angry"));
        assertEquals("none", reaction());
    }

    @Test
    public void eachReactionAddsOnLikeRemovesOnUnlikeAndHidesThePanel() throws Exception {
        QuoteActivity quote = open(card());
        for (int i = 0; i < 6; i++) {
            int index = i;
            // The panel is forced visible before each click so every click, whether it adds or
            // removes, can be checked to hide it.
            quote.reactionPanel.setVisibility(View.VISIBLE);
            quote.reactionButtons[i].performClick();
            assertEquals(View.GONE, quote.reactionPanel.getVisibility());
            await(() -> REACTIONS[index].equals(reaction()));
            assertEquals(1, count(REACTIONS[i]));

            quote.reactionPanel.setVisibility(View.VISIBLE);
            quote.reactionButtons[i].performClick();
            assertEquals(View.GONE, quote.reactionPanel.getVisibility());
            await(() -> text(quote.reactionCounts[index]).equals("0"));
            assertEquals(0, count(REACTIONS[i]));
            // The loading overlay must be hidden again after each round trip.
            assertEquals(View.GONE, quote.reactionsLoadingLayout.getVisibility());
        }
    }

    @Test
    public void clearWithdrawsTheChosenReactionOnce() throws Exception {
        QuoteActivity quote = open(card());
        quote.reactionButtons[1].performClick();
        await(() -> "love".equals(reaction()));
        quote.clearReactionButton.performClick();
        await(() -> text(quote.reactionCounts[1]).equals("0"));
        assertEquals("none", reaction());
        assertFalse(quote.reactionButtons[1].isActivated());
        // A second clear with nothing chosen leaves love at 0 on the server, and the loading
        // overlay still ends hidden.
        quote.clearReactionButton.performClick();
        await(() -> quote.reactionsLoadingLayout.getVisibility() == View.GONE);
        assertEquals(0, count("love"));
        assertFalse(quote.clearReactionButton.isActivated());
    }

    @Test
    public void theTextGoesStraightToEachAppIsCopiedSavedAndFavouritedAndAShareCountsOnce() throws Exception {
        QuoteActivity quote = open(card());
        quote.whatsappButton.performClick();
        Intent sent = started(quote);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("text/plain", sent.getType());
        assertEquals(QUOTE, sent.getStringExtra(Intent.EXTRA_TEXT));
        // The share is counted on the server once; the later shares, copy and save leave downloads
        // at 52, which is checked again below.
        await(() -> count("downloads") == 52);

        // The generic share buttons open a system chooser instead of targeting one package.
        quote.allLikeButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(quote).getAction());
        quote.findViewById(R.id.text_view_share_activity_quote).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(quote).getAction());

        quote.copyLikeButton.performClick();
        await(() -> APP.getString(R.string.quote_copied).equals(toast()));
        assertEquals(QUOTE, ((ClipboardManager) APP.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        quote.saveButton.performClick();
        await(() -> APP.getString(R.string.images_downloaded).equals(toast()));
        // Saving writes the quote as a UTF-8 text file named after the status id under
        // StatusVideos on external storage, and records that path in DownloadStorage.
        String path = Environment.getExternalStorageDirectory() + "/StatusVideos/quote_8.txt";
        assertEquals(QUOTE, new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
        assertEquals(path, new DownloadStorage(APP).loadDownloads().get(0).localName);
        // Saving the same quote again adds no second download record.
        quote.findViewById(R.id.text_view_save_activity_quote).performClick();
        assertEquals(1, new DownloadStorage(APP).loadDownloads().size());

        // With activity checking on, an intent to an app that is not installed fails, so the
        // screen shows the not-installed toast and downloads stays at 52.
        shadowOf(APP).checkActivities(true);
        quote.twitterLikeButton.performClick();
        await(() -> APP.getString(R.string.twitter_not_installed).equals(toast()));
        assertEquals(52, count("downloads"));

        View favorite = quote.findViewById(R.id.like_button_fav_activity_quote);
        // Favouriting stores the quote with its kind and font. A fresh screen shows it activated,
        // and a second click removes it.
        favorite.performClick();
        assertEquals("quote", new FavoriteStorage(APP).loadFavorites().get(0).kind);
        assertEquals(Integer.valueOf(1), new FavoriteStorage(APP).loadFavorites().get(0).font);
        assertTrue(open(card()).findViewById(R.id.like_button_fav_activity_quote).isActivated());
        favorite.performClick();
        assertEquals(0, new FavoriteStorage(APP).loadFavorites().size());
    }

    @Test
    public void aShownAdHoldsTheActionUnderOneCodeAndTheClosedAdRunsItByItsCode() throws Exception {
        QuoteActivity quote = open(card());
        // The screen's own listener is kept before the ad object is replaced, so closing can still
        // be reported to it.
        AdListener closed = quote.interstitialAd.getAdListener();
        // This ad always reports loaded, so any action that checks for an ad parks itself instead
        // of running.
        quote.interstitialAd = new InterstitialAd(quote) {
            @Override
            public boolean isLoaded() {
                return true;
            }
        };
        // An unsubscribed user with an old last-ad timestamp makes the screen due to show an ad.
        StartChainTest.prefs().edit().putString("SUBSCRIBED", "FALSE").putString("LAST_DATE_ADS", "2000-01-01 00:00:00").commit();
        quote.instagramLikeButton.performClick();
        // The action is held as 5004 and nothing starts until the ad closes.
        await(() -> quote.pendingAction == 5004);
        assertNull(shadowOf(quote).getNextStartedActivity());
        closed.onAdClosed();
        assertEquals("com.instagram.android", started(quote).getPackage());

        // The timestamp is set old again so the favourite click is also due an ad. It parks as
        // 5010 and no favourite is written yet, so loadFavorites returns null.
        StartChainTest.prefs().edit().putString("LAST_DATE_ADS", "2000-01-01 00:00:00").commit();
        quote.findViewById(R.id.like_button_fav_activity_quote).performClick();
        assertEquals(5010, quote.pendingAction);
        assertNull(new FavoriteStorage(APP).loadFavorites());

        // Indexed by code minus 5001, so 5004 gives index 3. The null slots are 5006 and 5007,
        // which are checked by chooser and save toast instead; 5009 and 5010 lie past the end and
        // are checked separately.
        String[] packages = {"com.whatsapp", "com.facebook.orca", "com.facebook.katana", "com.instagram.android", "com.twitter.android", null, null, "com.bsb.hike"};
        // Each code from 5001 to 5010 is set directly and the ad closed, which checks that the
        // closed handler maps every code to its action.
        for (int code = 5001; code <= 5010; code++) {
            quote.pendingAction = code;
            closed.onAdClosed();
            if (code == 5006) {
                assertEquals(Intent.ACTION_CHOOSER, started(quote).getAction());
            } else if (code == 5007) {
                await(() -> APP.getString(R.string.images_downloaded).equals(toast()));
            } else if (code == 5009) {
                await(() -> APP.getString(R.string.quote_copied).equals(toast()));
            } else if (code == 5010) {
                assertEquals(1, new FavoriteStorage(APP).loadFavorites().size());
            } else {
                assertEquals(packages[code - 5001], started(quote).getPackage());
            }
        }
    }

    @Test
    public void followTogglesWithTheBadgeIsHiddenOnOnesOwnQuoteAndTheHeaderOpensTheProfile() throws Exception {
        QuoteActivity signedOut = open(card());
        // When signed out, follow is shown but opens the login screen.
        assertEquals(View.VISIBLE, signedOut.followButton.getVisibility());
        signedOut.followButton.performClick();
        assertEquals("telvobex.in.status.ui.Activities.LoginActivity", started(signedOut).getComponent().getClassName());

        // User 1 is the uploader of status 8, as the profile extras below show, so follow is
        // hidden on their own quote.
        signIn(1);
        assertEquals(View.GONE, open(card()).followButton.getVisibility());

        // User 2 already follows the uploader in the backend, so the button shows UnFollow once
        // the follow state loads and the button is enabled; each click flips it and the backend's
        // follow count.
        signIn(2);
        QuoteActivity quote = open(card());
        await(() -> text(quote.followButton).equals("UnFollow") && quote.followButton.isEnabled());
        assertEquals(View.VISIBLE, quote.trustedBadge.getVisibility());
        quote.followButton.performClick();
        await(() -> text(quote.followButton).equals("Follow"));
        assertEquals(0, backend.follows.size());
        quote.followButton.performClick();
        await(() -> text(quote.followButton).equals("UnFollow"));
        assertEquals(1, backend.follows.size());

        // The header opens the uploader's profile, passing id 1 and the uploader's name.
        quote.findViewById(R.id.relative_layout_dialog_top).performClick();
        Intent profile = started(quote);
        assertEquals("telvobex.in.status.ui.Activities.UserActivity", profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("id", 0));
        assertEquals("Asha", profile.getStringExtra("name"));
    }

    @Test
    public void backAndUpReturnToMainOnlyWithFrom() {
        // Without a from extra, back only finishes; with from set to main, Up also starts the main
        // screen.
        QuoteActivity plain = open(card());
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());

        QuoteActivity fromMain = open(card().putExtra("from", "main"));
        shadowOf(fromMain).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(fromMain).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromMain.isFinishing());
    }
}
