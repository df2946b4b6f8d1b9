package telvobex.in.status;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.squareup.picasso.PicassoProvider;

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
        System.setProperty("status.api.url", backend.apiUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (a reply has been handled), 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
