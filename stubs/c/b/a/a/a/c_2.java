package c.b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play billing library's BillingProcessor (not served; billing is not rebuilt).
 * It answers unpaid: it owns nothing unless a test's own call adds a product or a subscription.
 * It reports itself initialised on the main thread after it is created.
 */
public class c_2 {

    /** Owned products and subscriptions; only a test's own call may add to them. */
    public static final List<String> ownedProducts = new ArrayList<>();
    public static final List<String> ownedSubscriptions = new ArrayList<>();

    public final c_3 handler;

    public c_2(Context context, c_3 handler) {
        this.handler = handler;
        // Unlike the library, which calls back once it has connected to Play billing, this binds
        // nothing, ignores the context, and always posts b.
        new Handler(Looper.getMainLooper()).post(handler::b);
    }

    /** listOwnedProducts */
    public List<String> d() {
        return new ArrayList<>(ownedProducts);
    }

    /** listOwnedSubscriptions */
    public List<String> e() {
        return new ArrayList<>(ownedSubscriptions);
    }

    /** loadOwnedPurchasesFromGoogle: nothing to load here. */
    public boolean f() {
        return false;
    }

    /** The billing callbacks. */
    public interface c_3 {
        /** onProductPurchased */
        void a(String productId, g_2 details);

        /** onBillingError */
        void a(int errorCode, Throwable error);

        /** onPurchaseHistoryRestored */
        void a();

        /** onBillingInitialized */
        void b();
    }
}
