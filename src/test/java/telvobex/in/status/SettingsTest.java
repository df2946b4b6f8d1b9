/*
 * Covers the settings screen and the policy and support screens it opens, using the test backend
 * for the policy page and support messages. opened() checks the intent a screen has just fired and
 * builds the target activity from it, so tests follow the real navigation path. supportRoutes()
 * finds the route set that records incoming support messages, so tests can read what the server
 * received.
 */
package telvobex.in.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.ApiResponse;
import backend.StatusBackend;
import backend.SupportRoutes;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.PolicyActivity;
import telvobex.in.status.ui.Activities.SettingsActivity;
import telvobex.in.status.ui.Activities.SupportActivity;

public class SettingsTest extends BackendTest {

    /**
     * Builds a new activity on each call, so the switch state is read from storage rather than
     * taken from an earlier instance.
     */
    static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Starts the activity the screen has just opened. */
    static <T extends android.app.Activity> T opened(android.app.Activity screen, Class<T> type) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The class-name check fails the test when the screen started some other activity.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the captured intent passes any extras on to the new activity.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    SupportRoutes supportRoutes() {
        // Scans the backend's registered route sets; throwing keeps a missing support route from
        // looking like zero messages.
        for (StatusBackend.Routes routes : backend.routes) {
            if (routes instanceof SupportRoutes) {
                return (SupportRoutes) routes;
            }
        }
        throw new AssertionError("no SupportRoutes");
    }

    @Test
    public void menuOpensSettingsShowingTheCacheSizeAndClearEmptiesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A 2048-byte file in the cache gives a known size to compare with the formatted text.
        Files.write(new File(app.getCacheDir(), "clip.gif").toPath(), new byte[2048]);
        // Created only: shown, the main screen's feeds would fill the cache with replies and images.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = opened(main, SettingsActivity.class);
        assertEquals(Formatter.formatFileSize(app, 2048), settings.cacheSizeText.getText().toString());

        // A long press only shows a hint toast. The plain click then clears the cache, leaving the
        // directory empty and the size shown as zero.
        settings.clearCacheLayout.performLongClick();
        assertEquals(app.getString(R.string.settings_clear_cache_hint), ShadowToast.getTextOfLatestToast());
        settings.clearCacheLayout.performClick();
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(Formatter.formatFileSize(app, 0), settings.cacheSizeText.getText().toString());
    }

    @Test
    public void notificationsSwitchIsKeptAcrossRestarts() {
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        assertTrue(first.get().notificationsSwitch.isChecked());
        // Turning the switch off stores the string false under notifications. The first activity
        // is then torn down so that a second instance must read the value back.
        first.get().notificationsSwitch.performClick();
        assertEquals("false", StartChainTest.prefs().getString("notifications", null));
        first.pause().stop().destroy();

        assertFalse(settings().notificationsSwitch.isChecked());
    }

    @Test
    public void policyOpensShowingThePolicyFromTheBackend() throws Exception {
        SettingsActivity settings = settings();
        settings.policyLayout.performClick();
        PolicyActivity policy = opened(settings, PolicyActivity.class);
        String url = shadowOf(policy.webView).getLastLoadedUrl();
        // The web view loads the backend's policy path; the page is then fetched directly to check
        // that the backend serves the policy heading.
        assertEquals(backend.base + "policy", url);
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("<h1>Privacy policy</h1>"));
    }

    @Test
    public void supportMessageReachesTheServer() throws Exception {
        SettingsActivity settings = settings();
        settings.supportLayout.performClick();
        SupportActivity support = opened(settings, SupportActivity.class);
        support.emailInput.setText("ann@example.com");
        support.nameInput.setText("Ann");
        // Spaces around the message are trimmed before sending, as the stored server record shows.
        support.messageInput.setText(" The video does not play ");
        support.sendButton.performClick();
        // The screen finishes once the send has gone through.
        await(support::isFinishing);
        assertEquals(1, supportRoutes().messages.size());
        assertEquals("ann@example.com", supportRoutes().messages.get(0).get("email"));
        assertEquals("Ann", supportRoutes().messages.get(0).get("name"));
        assertEquals("The video does not play", supportRoutes().messages.get(0).get("message"));
    }

    @Test
    public void emptyMessageIsRefusedByTheAppAndTheServer() throws Exception {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        support.emailInput.setText("ann@example.com");
        support.nameInput.setText("Ann");
        // A message of only spaces is refused on the device with a toast, and the screen stays
        // open.
        support.messageInput.setText("  ");
        support.sendButton.performClick();
        assertEquals(support.getString(R.string.support_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(support.isFinishing());

        // Sent straight through the API client, bypassing the screen, a request with an empty
        // field gets code 400 and no message is stored.
        ApiResponse reply = ApiClient.getClient().create(ApiService.class).sendSupportMessage("ann@example.com", "", "Hello").execute().body();
        assertEquals(Integer.valueOf(400), reply.code);
        assertTrue(supportRoutes().messages.isEmpty());
    }
}
