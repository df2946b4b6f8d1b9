/*
 * Shows the logged-in user's withdrawal history from the server as a list with pull-to-refresh, an
 * empty-state image and an error layout with a retry button. onCreate binds the views, builds the
 * adapter on the shared payouts list, attaches refresh and retry listeners that receive this
 * activity, then calls loadPayouts. loadPayouts hides every content view, reads credentials from
 * PreferenceStore and enqueues an asynchronous request. Its callback refills payouts in place and
 * makes exactly one of list, empty image or error layout visible. Back and toolbar-up share one
 * rule: with a "from" origin they start MainActivity, otherwise they pop normally.
 */
package telvobex.in.status.ui.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AppUtils;

import app.base.core.adapters.PayoutAdapter;
import app.storage.PreferenceStore;
import app.api.ApiClient;
import app.api.ApiService;
import app.model.Payment;
import app.ui.listeners.PayoutsRefreshListener;
import app.ui.listeners.PayoutsRetryClickListener;

import telvobex.in.status.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayoutsActivity extends AppCompatActivity {

    /**
     * The adapter is built on this same list instance, so the callback must clear and refill it
     * rather than assign a new list, or the adapter would keep showing stale rows.
     */
    public List<Payment> payouts = new ArrayList<>();
    /**
     * Set from the launching intent's "from" extra; any non-null value makes back navigation start
     * MainActivity explicitly instead of popping the stack.
     */
    public String origin = null;
    public RecyclerView recyclerView;
    public PayoutAdapter payoutAdapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout errorLayout;
    public ImageView emptyImage;
    public Button retryButton;

    @Override
    public void onBackPressed() {
        // With an origin, MainActivity is started and this activity finished; otherwise the
        // dispatcher handles the press. Both paths play the same reverse transition.
        if (origin != null) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            finish();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payouts);

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the call throws and the
        // catch leaves origin null.
        try {
            origin = bundle.getString("from");
        } catch (Exception e) {
            origin = null;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.withdrawals));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyImage = findViewById(R.id.imageView_empty_payout);
        retryButton = findViewById(R.id.button_try_again);
        swipeRefreshLayout = findViewById(R.id.swipe_refreshl_image_payout);
        errorLayout = findViewById(R.id.linear_layout_page_error);
        recyclerView = findViewById(R.id.recycler_view_image_payout);

        // The adapter reads payouts directly, which is why the callback edits this list in place.
        payoutAdapter = new PayoutAdapter(payouts, getApplicationContext());
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(payoutAdapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(new PayoutsRefreshListener(this));
        retryButton.setOnClickListener(new PayoutsRetryClickListener(this));

        loadPayouts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same branching as onBackPressed, so the toolbar up arrow and system back behave
                // identically.
                if (origin != null) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                    finish();
                } else {
                    getOnBackPressedDispatcher().onBackPressed();
                    overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void loadPayouts() {

        // Every content view is hidden while loading, so only the refresh spinner shows until a
        // callback picks one view.
        swipeRefreshLayout.setRefreshing(true);
        emptyImage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);

        // Credentials of the logged-in user, if any
        Integer userId = 0;
        String userToken = "";
        PreferenceStore preferences = new PreferenceStore(this);
        // Stored id and token are read only when LOGGED equals "TRUE"; otherwise the request goes
        // out with the defaults above.
        if (AppUtils.isEqual(preferences, "LOGGED", "TRUE")) {
            userId = AppUtils.getInt(preferences, "ID_USER");
            userToken = preferences.getString("TOKEN_USER");
        }

        ApiService service = ApiClient.getClient().create(ApiService.class);

        // Enqueue
        service.getUserWithdrawals(userId, userToken).enqueue(new Callback<List<Payment>>() {
            @Override
            public void onResponse(Call<List<Payment>> call, Response<List<Payment>> response) {

                swipeRefreshLayout.setRefreshing(false);
                ApiClient.handle(PayoutsActivity.this, response);
                if (response.isSuccessful()) {
                    // A successful response with zero items shows the empty image; payouts then
                    // keeps its earlier entries, but the list stays hidden.
                    if (response.body().size() != 0) {
                        payouts.clear();
                        // Items are copied one by one into the existing list after clear, keeping
                        // the adapter's reference valid.
                        for (int i = 0; i < response.body().size(); i++) {
                            payouts.add(response.body().get(i));
                        }

                        // Notify Adapter
                        payoutAdapter.notifyDataSetChanged();

                        emptyImage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        emptyImage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    errorLayout.setVisibility(View.GONE);
                } else {
                    // A non-2xx response lands here and shows the error layout rather than the
                    // empty image.
                    emptyImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<List<Payment>> call, Throwable t) {
                // Network or conversion failures show the same error layout as an unsuccessful
                // response and stop the spinner.
                emptyImage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
