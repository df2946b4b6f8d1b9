/*
 * Robolectric tests of uploading images, GIFs, videos and quotes against the backend from
 * BackendTest. A test signs in, opens an upload screen through the main screen's speed dial, and
 * picks a file by answering the picker intent with a file written to the app's files directory. It
 * then submits and checks the newest stored status, the bytes served from its original URL and the
 * signed-in user's own profile list. Screens are built from intents by UserTest.open, and FeedTest
 * supplies idle, row, rows, signIn and offline.
 */
package telvobex.in.status;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvobex.in.status.FeedTest.idle;
import static telvobex.in.status.FeedTest.row;
import static telvobex.in.status.FeedTest.rows;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.leinardi.android.speeddial.FabWithLabelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.feed.fragments.UserFragment;
import telvobex.in.status.ui.Activities.LoginActivity;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.UploadFileActivity;
import telvobex.in.status.ui.Activities.UploadGifActivity;
import telvobex.in.status.ui.Activities.UploadImageActivity;
import telvobex.in.status.ui.Activities.UploadQuoteActivity;
import telvobex.in.status.ui.Activities.UploadVideoActivity;
import telvobex.in.status.ui.Activities.UserActivity;

public class UploadTest extends BackendTest {

    /** Taps the speed-dial item on a fresh main screen and opens the screen it starts. */
    static <T extends Activity> T fromMenu(int item, Class<T> type) {
        // Each call uses a fresh main screen; idle lets its setup work finish before the speed
        // dial is opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.speedDialView.open();
        ((FabWithLabelView) main.speedDialView.findViewById(item)).getFab().performClick();
        // UserTest.open fails the test if the menu started a different screen than type.
        return UserTest.open(type, shadowOf(main).getNextStartedActivity()).get();
    }

    /** Picks a file of that name and content in the system's picker. */
    static void pick(UploadFileActivity screen, String type, String name, byte[] content) throws Exception {
        // The choose button must start a get-content picker for the given media type; the test
        // then plays the picker itself.
        screen.chooseButton.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals(type, picker.getType());
        File file = new File(screen.getFilesDir(), name);
        Files.write(file.toPath(), content);
        // Answers the picker with RESULT_OK and a file URI, after which the screen must show the
        // file's name.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(name, screen.fileText.getText().toString());
    }

    /** Gives the title, chooses the second category, submits and waits until the screen closes. */
    static void submit(UploadFileActivity screen, String title) throws Exception {
        // Categories load asynchronously, and row 1 can only be clicked once the list is filled.
        await(() -> screen.categories.size() > 0);
        screen.titleInput.setText(title);
        // Row 1 is the second category, which uploaded expects stored as the list [2].
        row(screen.categoriesRecycler, 1).performClick();
        screen.submitButton.performClick();
        await(screen::isFinishing);
        // A positive progress value shows that the upload reported progress before the screen
        // closed.
        assertTrue(screen.progressDialog.getProgress() > 0);
    }

    /** The newest status: stored under review with the title, the chosen category and the user's name. */
    JsonObject uploaded(String kind, String title) {
        // The last entry of backend.statuses is the new one; id 11 follows the ten statuses the
        // backend starts with, the count the refusal test asserts.
        JsonObject status = backend.statuses.get(backend.statuses.size() - 1).getAsJsonObject();
        assertEquals(11, status.get("id").getAsInt());
        assertEquals(kind, status.get("kind").getAsString());
        assertEquals(title, status.get("title").getAsString());
        assertTrue(status.get("review").getAsBoolean());
        // Compared as JSON text, so the list must hold exactly the single id 2.
        assertEquals("[2]", status.get("categories").toString());
        assertEquals("Asha", status.get("user").getAsString());
        return status;
    }

    /** The signed-in user's own statuses, as the profile shows them. */
    List<String> myStatuses() throws Exception {
        // Opens user 1's profile, the account these tests sign in as, with an empty image extra.
        Intent own = new Intent().setClassName("telvobex.in.status", UserActivity.class.getName())
                .putExtra("id", 1).putExtra("name", "Asha").putExtra("image", "");
        UserFragment list = (UserFragment) UserTest.open(UserActivity.class, own).get()
                .getSupportFragmentManager().findFragmentById(R.id.frame_layout_user);
        await(() -> list.posts.size() > 0);
        // rows renders the list as space-separated entries, so splitting gives one token per row,
        // such as a status id.
        return Arrays.asList(rows(list.posts).split(" "));
    }

    static byte[] served(JsonObject status) throws Exception {
        // Fetches the stored original URL, so the assertion compares the uploaded bytes with what
        // the backend serves.
        try (InputStream in = new URL(status.get("original").getAsString()).openStream()) {
            return in.readAllBytes();
        }
    }

    static byte[] bytes(int size) {
        byte[] content = new byte[size];
        for (int i = 0; i < size; i++) {
            // Byte i is i times 7 cut to 8 bits; for example i = 37 gives 259, stored as 3, so the
            // content varies by position and is not all zeros.
            content[i] = (byte) (i * 7);
        }
        return content;
    }

    @Test
    public void signedOutTheMenuOpensTheSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Four speed-dial items, one per upload kind, are present even when signed out.
        assertEquals(4, main.speedDialView.getActionItems().size());
        main.speedDialView.open();
        ((FabWithLabelView) main.speedDialView.findViewById(R.id.fab_quote)).getFab().performClick();
        // Signed out, a menu item opens the sign-in screen, records loginRequested and closes the
        // dial instead of opening an upload screen.
        assertEquals(LoginActivity.class.getName(), StartChainTest.next(main));
        assertTrue(main.loginRequested);
        assertFalse(main.speedDialView.isOpen());
    }

    @Test
    public void anImageIsUploadedWithItsProgressAndIsInMyStatuses() throws Exception {
        FeedTest.signIn("1");
        UploadImageActivity screen = fromMenu(R.id.fab_image, UploadImageActivity.class);
        byte[] content = bytes(5000);
        pick(screen, "image/*", "sunset.png", content);
        // The title is padded with spaces; uploaded expects it stored trimmed.
        submit(screen, "  Sunset  ");
        assertEquals("Your image was sent; it will be published after review", ShadowToast.getTextOfLatestToast());

        JsonObject status = uploaded("image", "Sunset");
        assertEquals("image/png", status.get("type").getAsString());
        // An image uses its original URL as its thumbnail.
        assertEquals(status.get("original"), status.get("thumbnail"));
        assertArrayEquals(content, served(status));
        assertTrue(myStatuses().contains("11"));
    }

    @Test
    public void aGifIsUploaded() throws Exception {
        FeedTest.signIn("1");
        UploadGifActivity screen = fromMenu(R.id.fab_gif, UploadGifActivity.class);
        pick(screen, "image/gif", "dance.gif", bytes(3000));
        submit(screen, "Dance");
        assertEquals("Your GIF was sent; it will be published after review", ShadowToast.getTextOfLatestToast());
        assertEquals("image/gif", uploaded("gif", "Dance").get("type").getAsString());
        assertTrue(myStatuses().contains("11"));
    }

    @Test
    public void aVideoIsUploaded() throws Exception {
        FeedTest.signIn("1");
        UploadVideoActivity screen = fromMenu(R.id.fab_video, UploadVideoActivity.class);
        byte[] content = bytes(9000);
        pick(screen, "video/*", "waves.mp4", content);
        submit(screen, "Waves");
        assertEquals("Your video was sent; it will be published after review", ShadowToast.getTextOfLatestToast());
        JsonObject status = uploaded("video", "Waves");
        // The extension comes from the picked file's name, here mp4.
        assertEquals("mp4", status.get("extension").getAsString());
        assertArrayEquals(content, served(status));
        assertTrue(myStatuses().contains("11"));
    }

    @Test
    public void aQuoteIsWrittenInAStyleAndSentWithItsCategories() throws Exception {
        FeedTest.signIn("1");
        UploadQuoteActivity screen = fromMenu(R.id.fab_quote, UploadQuoteActivity.class);
        // The send button stays hidden while the text is empty or blank, and the preview keeps the
        // leading space exactly as typed.
        assertTrue(screen.sendButton.isOrWillBeHidden());
        screen.quoteInput.setText("   ");
        assertTrue(screen.sendButton.isOrWillBeHidden());
        screen.quoteInput.setText(" Be kind");
        assertTrue(screen.sendButton.isOrWillBeShown());
        assertEquals(" Be kind", screen.previewText.getText().toString());
        // One style tap selects the color and font asserted here, and both are sent with the
        // quote.
        screen.styleButton.performClick();
        assertEquals("3F51B5", screen.color);
        assertEquals(2, screen.font);

        screen.sendButton.performClick();
        await(() -> screen.categoriesLayout.getVisibility() == View.VISIBLE);
        // All twelve categories load, and the empty view stays hidden.
        assertEquals(12, screen.categories.size());
        assertEquals(View.GONE, screen.noDataView.getVisibility());
        row(screen.categoriesRecycler, 1).performClick();
        screen.sendQuoteButton.performClick();
        await(screen::isFinishing);
        assertEquals("Your quote was sent; it will be published after review", ShadowToast.getTextOfLatestToast());

        // The stored title is compared with this exact string rather than with the typed text.
        JsonObject status = uploaded("quote", "IEJlIGtpbmQ=");
        assertEquals("3F51B5", status.get("color").getAsString());
        assertEquals(2, status.get("font").getAsInt());
        assertTrue(myStatuses().contains("11"));
    }

    @Test
    public void noCategoriesShowTryAgain() throws Exception {
        FeedTest.signIn("1");
        UploadQuoteActivity screen = fromMenu(R.id.fab_quote, UploadQuoteActivity.class);
        // Going offline after the screen opened makes the category load that follows send fail,
        // which shows the no-data view.
        FeedTest.offline();
        screen.quoteInput.setText("Be kind");
        screen.sendButton.performClick();
        await(() -> screen.categoriesLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.noDataView.getVisibility());

        // Pointing the API property back at the backend lets the retry load the categories.
        System.setProperty("status.api.url", backend.apiUrl());
        screen.retryButton.performClick();
        await(() -> screen.noDataView.getVisibility() == View.GONE);
        assertEquals(12, screen.categories.size());
    }

    @Test
    public void aShortTitleNoFileOrAFileOfNoMediaTypeIsRefusedAndTheScreenStays() throws Exception {
        FeedTest.signIn("1");
        UploadImageActivity screen = fromMenu(R.id.fab_image, UploadImageActivity.class);
        await(() -> screen.categories.size() > 0);
        // Trimmed, this title has two characters, under the minimum of 3, so it is refused before
        // the file check.
        screen.titleInput.setText("  ab ");
        screen.submitButton.performClick();
        assertEquals("The title needs at least 3 characters", ShadowToast.getTextOfLatestToast());

        screen.titleInput.setText("Notes");
        screen.submitButton.performClick();
        assertEquals("Choose a file first", ShadowToast.getTextOfLatestToast());

        // the server takes the type from the file's name
        pick(screen, "image/*", "notes.txt", bytes(100));
        // The server refuses the .txt file; the screen shows only the generic connection message,
        // hides its progress dialog and stays open, and the status count stays at 10.
        screen.submitButton.performClick();
        await(() -> "No connection, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(10, backend.statuses.size());
    }
}
