/*
 * Base class for the Robolectric tests. Before each test it registers the Picasso provider, starts
 * a StatusBackend and puts its API address in the "status.api.url" system property; after the test
 * it stops the backend. Subclasses change the backend's seed statuses and route list directly,
 * build intents with card, serve a broken download with droppedMedia, and wait for replies with
 * await, which keeps driving the main looper.
 */
package telvobex.in.status;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StatusBackend;

/**
 * Starts a fresh backend replacement for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    public StatusBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Robolectric does not start manifest providers; Picasso.get() needs this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        backend = StatusBackend.start(0);
        // Tests that point the app elsewhere, as FeedTest.offline does, must set this same
        // property back to backend.apiUrl() to reach the backend again.
        System.setProperty("status.api.url", backend.apiUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The extras a feed card gives for a seed status, as StatusClickListener puts them. */
    public Intent card(Class<?> screen, int id) {
        // The seed status must hold every listed key with a value of the matching type, because
        // each one is read with getAsString, getAsInt or getAsBoolean.
        JsonObject s = StatusBackend.byId(backend.statuses, id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String key : new String[]{"title", "description", "thumbnail", "user", "userimage", "type", "original", "extension", "tags", "created", "kind", "color"}) {
            intent.putExtra(key, s.get(key).getAsString());
        }
        for (String key : new String[]{"id", "userid", "downloads", "views", "comments", "like", "love", "woow", "angry", "sad", "haha", "font"}) {
            intent.putExtra(key, s.get(key).getAsInt());
        }
        return intent.putExtra("comment", s.get("comment").getAsBoolean()).putExtra("review", false);
    }

    /** An address whose body breaks off after 4 KB, as when the connection drops midway. */
    public String droppedMedia() {
        backend.server.createContext("/dropped/", exchange -> {
            // A length of 0 tells the JDK HttpServer to send a chunked body of unknown length, so
            // the client cannot detect the cut from a declared size. It receives 4096 zero bytes,
            // and then the thrown exception ends the handler before the body is complete.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.getResponseBody().flush();
            throw new IOException("dropped");
        });
        // createContext throws if the path is already registered, so droppedMedia can be called
        // only once per test, on a given backend.
        return backend.base + "dropped/";
    }

    /** FileProvider keeps its roots in a static cache, while each test has its own storage folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (a reply has been handled), 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pass, so one that is already true returns without
        // idling. The 10 ms sleep gives the backend's and the HTTP client's threads time to post
        // their replies to the main looper.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so one that becomes true during the
        // final pass still passes the test.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
