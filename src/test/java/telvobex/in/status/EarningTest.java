/*
 * Tests the earnings, withdrawals and withdrawal-request screens, signing in by writing the
 * preferences the app reads. earnings opens the earnings screen from MainActivity's menu and waits
 * until the first reply is shown. opened, pull and settle then follow started intents, run the
 * refresh listener a screen registered, and let replies and layout finish. The backend's
 * EarningRoutes keep the withdrawals made, so a request sent from one screen appears in another
 * after a refresh.
 */
package telvobex.in.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.EarningRoutes;
import backend.StatusBackend;
import telvobex.in.status.ui.Activities.EarningActivity;
import telvobex.in.status.ui.Activities.MainActivity;
import telvobex.in.status.ui.Activities.PayoutsActivity;
import telvobex.in.status.ui.Activities.RequestActivity;

public class EarningTest extends BackendTest {

    static void signIn(int id, String token) {
        // Writes the same LOGGED, ID_USER and TOKEN_USER keys the app reads. commit writes them at
        // once, so a screen built or a request sent next already sees them.
        StartChainTest.prefs().edit().putString("LOGGED", "TRUE").putString("ID_USER", String.valueOf(id))
                .putString("TOKEN_USER", token).commit();
    }

    /** Starts the activity the screen has just opened. */
    static <T extends Activity> T opened(Activity screen, Class<T> type) {
        // Removes the intent the screen recorded and checks its target class before building the
        // activity from it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Pulls to refresh: runs the listener the screen registered. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) would not call the listener, so it is read from the layout by
        // reflection and called directly, running the screen's refresh code at once.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    EarningActivity earnings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_earnings);
        EarningActivity earning = opened(main, EarningActivity.class);
        // A non-empty code shows the first reply has been handled, and isRefreshing false shows
        // that no load is still running.
        await(() -> !earning.isRefreshing && earning.referenceCodeView.length() > 0);
        return earning;
    }

    EarningRoutes earningRoutes() {
        for (StatusBackend.Routes routes : backend.routes) {
            // Finds the earning routes among the backend's route handlers by type; the test fails
            // if they are missing.
            if (routes instanceof EarningRoutes) {
                return (EarningRoutes) routes;
            }
        }
        throw new AssertionError("no EarningRoutes");
    }

    /** Lets the screen lay out and handle its replies. */
    static void settle() throws Exception {
        // Ten rounds of idling and a 20 ms sleep give layout and any reply from another thread
        // time to be handled. It is used where no single condition marks the end for await to wait
        // on.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void menuOpensEarningsWithPointsCodeAndPagedListAndRefreshReloads() throws Exception {
        signIn(1, "token-1");
        EarningActivity earning = earnings();
        assertEquals("1200", earning.pointsView.getText().toString());
        assertEquals("ASHA1", earning.referenceCodeView.getText().toString());
        assertEquals(5, earning.items.size());
        settle();
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why settle runs first.
        View row = earning.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Welcome bonus", text(row, R.id.text_view_label_transaction_item));
        assertEquals("100", text(row, R.id.text_view_points_transaction_item));
        // The 100 points in this row show as $1.00.
        assertEquals("$1.00", text(row, R.id.text_view_amount_transaction_item));
        assertEquals("2024-01-05", text(row, R.id.text_view_created_transaction_item));

        // scrolling to the last row loads the next page; an empty page ends the list
        earning.recyclerView.scrollBy(0, 5000);
        // The first scroll loads the next page, adding entries 6 and 7. The second scroll loads
        // page 2, which is empty: page becomes 2, nextPage stays 2 and the list stays at seven
        // entries.
        await(() -> earning.items.size() == 7 && !earning.isRefreshing);
        settle();
        earning.recyclerView.scrollBy(0, 5000);
        await(() -> earning.page == 2 && !earning.isRefreshing);
        assertEquals(Integer.valueOf(2), earning.nextPage);
        assertEquals(7, earning.items.size());

        pull(earning.swipeRefreshLayout);
        // pull sets page back to 0 before any reply arrives, so this is checked straight away.
        assertEquals(Integer.valueOf(0), earning.page);
        await(() -> !earning.isRefreshing);
        // Back to the first page's five entries, and the spinner is off again.
        assertEquals(5, earning.items.size());
        assertFalse(earning.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void copyPutsTheCodeOnTheClipboard() throws Exception {
        signIn(1, "token-1");
        EarningActivity earning = earnings();
        earning.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) earning.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code shown on screen is exactly what lands on the clipboard.
        assertEquals("ASHA1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(earning.getString(R.string.reference_code_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalsShowErrorAndRetryReloads() throws Exception {
        signIn(1, "token-1");
        EarningActivity earning = earnings();
        // Replacing the token after the earnings screen has loaded makes only the withdrawals
        // request fail.
        signIn(1, "stale");
        earning.payoutsButton.performClick();
        PayoutsActivity payouts = opened(earning, PayoutsActivity.class);
        await(() -> payouts.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, payouts.recyclerView.getVisibility());
        // Going offline as well makes the retry fail again, and the refresh spinner must not be
        // left running.
        FeedTest.offline();
        payouts.retryButton.performClick();
        await(() -> payouts.errorLayout.getVisibility() == View.VISIBLE);
        assertFalse(payouts.swipeRefreshLayout.isRefreshing());

        System.setProperty("status.api.url", backend.apiUrl());
        // With both the address and the token restored, the retry loads. User 1 has no withdrawals
        // yet, so the empty image shows.
        signIn(1, "token-1");
        payouts.retryButton.performClick();
        await(() -> payouts.emptyImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, payouts.errorLayout.getVisibility());
        assertEquals(View.GONE, payouts.recyclerView.getVisibility());
    }

    @Test
    public void requestIsSentThenListedInWithdrawals() throws Exception {
        signIn(1, "token-1");
        EarningActivity earning = earnings();
        earning.payoutsButton.performClick();
        PayoutsActivity payouts = opened(earning, PayoutsActivity.class);
        // The withdrawals screen is opened first and kept, so the later pull shows the new request
        // in this same screen.
        await(() -> payouts.emptyImage.getVisibility() == View.VISIBLE);

        earning.requestButton.performClick();
        RequestActivity request = opened(earning, RequestActivity.class);
        // Spinner position 2 is the method that the row later shows as "UPI".
        request.paymentMethodSpinner.setSelection(2);
        // The spaces around the details are trimmed before sending, as the row's account text
        // confirms.
        request.paymentDetailsInput.setText("  asha@upi ");
        request.sendButton.performClick();
        // The progress dialog shows while the request runs; waiting until it is no longer showing
        // means the reply has been handled.
        await(() -> !request.progressDialog.isShowing());
        assertEquals("Your withdrawal request has been sent", ShadowToast.getTextOfLatestToast());

        pull(payouts.swipeRefreshLayout);
        await(() -> payouts.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, payouts.emptyImage.getVisibility());
        assertEquals(1, payouts.payouts.size());
        settle();
        View row = payouts.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("UPI", text(row, R.id.text_view_method_payout_item));
        assertEquals("asha@upi", text(row, R.id.text_view_account_payout_item));
        assertEquals("$12.00", text(row, R.id.text_view_amount_payout_item));
        assertEquals("1200", text(row, R.id.text_view_points_payout_item));
        // The request takes all 1200 points. At 100 points to $1.00, as in the earnings rows, that
        // comes to $12.00. The request starts as pending.
        assertEquals("pending", text(row, R.id.text_view_state_payout_item));

        // the points went into the request
        pull(earning.swipeRefreshLayout);
        await(() -> !earning.isRefreshing && earning.pointsView.getText().toString().equals("0"));
    }

    @Test
    public void shortDetailsAndTooFewPointsAreRefused() throws Exception {
        signIn(3, "token-3");
        RequestActivity request = Robolectric.buildActivity(RequestActivity.class).setup().get();
        // Trimmed, this is four characters, so it is refused before any request. progressDialog
        // stays null, which shows that nothing was sent.
        request.paymentDetailsInput.setText(" abcd  ");
        request.sendButton.performClick();
        assertEquals(request.getString(R.string.error_short_value), ShadowToast.getTextOfLatestToast());
        assertNull(request.progressDialog);

        request.paymentDetailsInput.setText("lena@example.com");
        // Details long enough pass the local check, but the server refuses user 3 for having too
        // few points, and no withdrawal is stored.
        request.sendButton.performClick();
        await(() -> !request.progressDialog.isShowing());
        assertEquals("You need at least 1000 points to request a withdrawal", ShadowToast.getTextOfLatestToast());
        assertEquals(0, earningRoutes().withdrawals.size());
    }

    @Test
    public void backAndUpFromWithdrawalsWithAndWithoutFrom() {
        signIn(1, "token-1");
        PayoutsActivity plain = Robolectric.buildActivity(PayoutsActivity.class).setup().get();
        // Without a "from" extra, back only finishes the screen and starts nothing.
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        assertNull(StartChainTest.next(plain));

        // With "from" set, pressing up starts MainActivity before finishing.
        Intent intent = new Intent().putExtra("from", "notification");
        PayoutsActivity fromOutside = Robolectric.buildActivity(PayoutsActivity.class, intent).setup().get();
        shadowOf(fromOutside).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), StartChainTest.next(fromOutside));
        assertTrue(fromOutside.isFinishing());
    }
}
