/*
 * Shows the signed-in user's points, reference code and earnings list. onCreate sets up the
 * adapter, the refresh and scroll listeners and the three buttons, sets isRefreshing and calls
 * loadPage for page 0. loadPage sends the stored user id and token with each request, fetches the
 * points and code only for page 0, and always fetches the page of offers. A non-empty offers page
 * is appended to items and moves nextPage forward. The listeners receive the activity and work
 * through its public page, nextPage, isRefreshing and items fields and loadPage.
 */
package telvobex.in.status.ui.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.ApiResponse;
import app.model.KeyValue;
import app.model.Offer;
import app.storage.PreferenceStore;
import app.ui.adapters.EarningAdapter;
import app.ui.listeners.EarningCopyCodeListener;
import app.ui.listeners.EarningPayoutsClickListener;
import app.ui.listeners.EarningRefreshListener;
import app.ui.listeners.EarningRequestClickListener;
import app.ui.listeners.EarningScrollListener;
import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvobex.in.status.R;

/**
 * The signed-in user's points and reference code above the list of their earnings, loaded a page
 * at a time; buttons open the withdrawals list and the withdrawal request.
 */
public class EarningActivity extends AppCompatActivity {

    /**
     * Holds every page loaded so far. Nothing in this class clears it, so loadPage only appends.
     */
    public List<Offer> items = new ArrayList<>();
    /** The page loadPage() asks for. */
    public Integer page = 0;
    /** The page after the last non-empty one; it stays equal to page once an empty page ends the list. */
    public Integer nextPage = 0;
    /** True while a page is loading. */
    public boolean isRefreshing;
    public TextView pointsView;
    public TextView referenceCodeView;
    public Button copyButton;
    public Button payoutsButton;
    public Button requestButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public EarningAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.earnings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pointsView = findViewById(R.id.text_view_points_earning);
        referenceCodeView = findViewById(R.id.text_view_reference_code);
        copyButton = findViewById(R.id.button_copy_code);
        payoutsButton = findViewById(R.id.button_payouts);
        requestButton = findViewById(R.id.button_request_withdrawal);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_earning);
        recyclerView = findViewById(R.id.recycler_view_earning);

        adapter = new EarningAdapter(items, getApplicationContext());
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(new EarningRefreshListener(this));
        recyclerView.addOnScrollListener(new EarningScrollListener(this));
        copyButton.setOnClickListener(new EarningCopyCodeListener(this));
        payoutsButton.setOnClickListener(new EarningPayoutsClickListener(this));
        requestButton.setOnClickListener(new EarningRequestClickListener(this));

        // Set before the first request. It stays true until the offers reply or failure arrives.
        isRefreshing = true;
        loadPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Loads the page `page` of earnings; the first page also reloads the points and the code. */
    public void loadPage() {
        // The spinner shows for every page, not only the first.
        swipeRefreshLayout.setRefreshing(true);
        // When signed out, the requests go with user 0 and an empty token.
        Integer userId = 0;
        String userToken = "";
        PreferenceStore preferences = new PreferenceStore(this);
        // The stored id and token are used only when LOGGED holds exactly "TRUE".
        if (AppUtils.isEqual(preferences, "LOGGED", "TRUE")) {
            userId = AppUtils.getInt(preferences, "ID_USER");
            userToken = preferences.getString("TOKEN_USER");
        }
        ApiService service = ApiClient.getClient().create(ApiService.class);

        // The points and code are fetched only for page 0. That request runs alongside the offers
        // request, and the two replies can arrive in either order.
        if (page == 0) {
            service.getEarnings(userId, userToken).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    ApiClient.handle(EarningActivity.this, response);
                    if (response.isSuccessful()) {
                        // Only the "points" and "code" entries are used, and other names are
                        // ignored. A missing entry leaves that text as it was.
                        for (KeyValue value : response.body().values) {
                            if (value.name.equals("points")) {
                                pointsView.setText(value.value);
                            } else if (value.name.equals("code")) {
                                referenceCodeView.setText(value.value);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                }
            });
        }

        service.getOffers(page, userId, userToken).enqueue(new Callback<List<Offer>>() {
            @Override
            public void onResponse(Call<List<Offer>> call, Response<List<Offer>> response) {
                // The spinner and isRefreshing are cleared first, whether the reply succeeded or
                // returned an error status.
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
                ApiClient.handle(EarningActivity.this, response);
                // An empty page leaves nextPage at page: the list has ended.
                if (response.isSuccessful() && response.body().size() != 0) {
                    // Example: with page 2 and 10 offers returned, they are appended and nextPage
                    // becomes 3. An empty page 3 later leaves nextPage at 3.
                    items.addAll(response.body());
                    nextPage = page + 1;
                }
                // Runs on error replies too, when items is unchanged and the rebind only redraws.
                updateList();
            }

            @Override
            public void onFailure(Call<List<Offer>> call, Throwable t) {
                // On a network failure, items and nextPage keep their values, so the same page can
                // be requested again.
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
            }
        });
    }

    /** Shows the items as they are now. */
    public void updateList() {
        adapter.notifyDataSetChanged();
    }
}
