/*
 * Shows one category's statuses in a vertical list, fetched from the API a page at a time, with
 * optional ad placeholder items mixed in. onCreate reads the category from the intent, sets up the
 * adapter, the scroll and refresh listeners and the banner, then calls loadStatuses for page 0.
 * The listeners are given the activity itself and work through its public fields (page, loading,
 * items) and loadStatuses. loadStatuses handles two cases: a page-0 reply replaces items, and a
 * later reply appends to it. Only a reply that holds statuses moves page forward.
 */
package telvobex.in.status.ui.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.Wallpaper;
import app.status.dialog.StatusDialog;
import app.storage.PreferenceStore;
import app.ui.adapters.FeedAdapter;
import app.ui.listeners.AdVisibilityListener;
import app.ui.listeners.CategoryRefreshListener;
import app.ui.listeners.CategoryScrollListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvobex.in.status.R;

/**
 * The statuses of one category (extras "id" and "title"), a page at a time as the list scrolls,
 * with ad slots like the feeds; refresh and retry start again from the first page.
 */
public class CategoryActivity extends AppCompatActivity {

    /**
     * Category id from the "id" extra. It is 0 when the extra is missing, and it goes unchanged
     * into every page request.
     */
    public Integer id;
    public String title;
    /**
     * Language key, read once in onCreate from LANGUAGE_DEFAULT and sent with each page request.
     */
    public String language;
    public PreferenceStore prefs;
    /** The page the next request asks for; it advances after a non-empty page. */
    public Integer page = 0;
    /**
     * Statuses added since the last ad slot. loadStatuses resets it only when it reaches
     * adInterval, not when page 0 clears the list, so the ad spacing continues through a reload.
     */
    public Integer adCounter = 0;
    /**
     * Number of statuses between ad slots. It stays 8 unless ads are enabled, in which case the
     * resource value replaces it.
     */
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;
    /** False while a page loads and after an empty page, which ends the paging until a refresh. */
    public boolean loading = true;
    public List<Wallpaper> items = new ArrayList<>();
    public FeedAdapter adapter;
    public StatusDialog dialog;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout errorLayout;
    public Button retryButton;
    public RelativeLayout loadMoreLayout;
    public ImageView emptyImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // A missing "id" extra gives 0, which is then sent as the category.
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = new PreferenceStore(getApplicationContext());
        language = prefs.getString("LANGUAGE_DEFAULT");
        // Subscribers never get ad slots.
        if (getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true") && !prefs.getString("SUBSCRIBED").equals("TRUE")) {
            adsEnabled = true;
            // Integer.parseInt throws if the resource is not a number. With an interval of 0 or
            // less, the counter (1 after its first increment) never equals it, so no ad slot
            // appears.
            adInterval = Integer.parseInt(getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }

        refreshLayout = findViewById(R.id.swipe_refreshl_category);
        recyclerView = findViewById(R.id.recycler_view_category);
        errorLayout = findViewById(R.id.linear_layout_page_error);
        retryButton = findViewById(R.id.button_try_again);
        loadMoreLayout = findViewById(R.id.relative_layout_load_more);
        emptyImage = findViewById(R.id.imageView_empty_category);

        layoutManager = new LinearLayoutManager(this);
        StatusDialog.Builder builder = new StatusDialog.Builder(this);
        builder.anchor = recyclerView;
        builder.layoutId = R.layout.dialog_view;
        dialog = builder.build();
        // The adapter is given items itself. loadStatuses changes that list and then calls
        // notifyDataSetChanged, instead of handing the adapter a new list.
        adapter = new FeedAdapter(items, null, this, dialog);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // The scroll listener receives the activity so it can read loading and page and call
        // loadStatuses.
        recyclerView.addOnScrollListener(new CategoryScrollListener(this));
        CategoryRefreshListener refreshListener = new CategoryRefreshListener(this);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Swipe-to-refresh and the retry button share one listener instance, so both take the same
        // reload path.
        retryButton.setOnClickListener(refreshListener);

        // The banner is requested only when SUBSCRIBED is exactly "FALSE".
        if (prefs.getString("SUBSCRIBED").equals("FALSE")) {
            AdView adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(bannerListener(adView));
        }
        // Initial load. page is still 0 here, so the spinner shows and the reply replaces the
        // list.
        loadStatuses();
    }

    public AdListener bannerListener(AdView adView) {
        return new AdVisibilityListener(this, adView);
    }

    /** The request for the page `page`. */
    public Call<List<Wallpaper>> statuses(ApiService service) {
        // page, language and id are read when the call is built, so the request uses page's value
        // at that moment.
        return service.getStatusesByCategory(page, language, id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back goes through the dispatcher, followed by the reverse slide animation.
            getOnBackPressedDispatcher().onBackPressed();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the page `page`: the first replaces the list (or shows the empty image, or the error
     * layout with its retry button), a later one is appended.
     */
    public void loadStatuses() {
        // The first-page flag is captured before the request is sent, so the callbacks still know
        // this was page 0 even if page changes before the reply arrives.
        final boolean first = page == 0;
        if (first) {
            refreshLayout.setRefreshing(true);
        }
        statuses(ApiClient.getClient().create(ApiService.class)).enqueue(new Callback<List<Wallpaper>>() {
            @Override
            public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
                ApiClient.handle(CategoryActivity.this, response);
                if (response.isSuccessful()) {
                    if (first) {
                        items.clear();
                    }
                    for (Wallpaper status : response.body()) {
                        items.add(status);
                        if (adsEnabled) {
                            // an ad item (view type 6) after every adInterval statuses, across pages
                            adCounter++;
                            // Example with adInterval 8: an ad item follows the 8th status and the
                            // counter restarts. If the next 5 statuses end a page, the counter
                            // stays at 5, and the 3rd status of the following page brings the next
                            // ad.
                            if (adCounter.equals(adInterval)) {
                                adCounter = 0;
                                Wallpaper adItem = new Wallpaper();
                                adItem.viewType = 6;
                                items.add(adItem);
                            }
                        }
                    }
                    // The whole list is rebound, because a page-0 reply both clears and refills
                    // it.
                    adapter.notifyDataSetChanged();
                    // Only a page that holds statuses moves page forward and sets loading back to
                    // true. After an empty page both stay as they were.
                    if (response.body().size() != 0) {
                        page++;
                        loading = true;
                    }
                    // If the list is still empty after a successful reply, the empty image shows
                    // in place of the list.
                    recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                    emptyImage.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    errorLayout.setVisibility(View.GONE);
                } else if (first) {
                    showError();
                }
                // Both callbacks finish by hiding the load-more row and stopping the spinner, on
                // every outcome.
                loadMoreLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
                // A network failure on a later page likewise leaves the list as it is.
                if (first) {
                    showError();
                }
                loadMoreLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Hides both the list and the empty image, so only the error layout and its retry button
     * remain.
     */
    public void showError() {
        recyclerView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }
}
