/*
 * Shows the main status feed: a banner slider row, a popular-categories list, a header row, then
 * pages of statuses with native ad slots mixed in. Each load is a chain of three requests,
 * loadBanners then loadCategories then loadFeed, and each step starts the next on any outcome, so
 * a failed banner or category request still lets the feed load. HomeRefreshListener2 and
 * HomeRetryClickListener2 clear the shared lists and paging fields before starting the chain.
 * HomeScrollListener requests later pages, which HomeLoadMoreCallback appends to the same
 * feedItems.
 */
package app.feed.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.Category;
import app.model.Post;
import app.model.Wallpaper;
import app.status.dialog.StatusDialog;
import app.storage.PreferenceStore;
import app.ui.adapters.FeedAdapter;
import app.util.AppUtils;
import telvobex.in.status.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    public FeedAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    /**
     * Gate for scroll-triggered paging. HomeScrollListener clears it when it sends a request, and
     * a non-empty load-more page or a reset sets it true again.
     */
    public boolean loading = true;
    /**
     * Feed page for the next request. loadFeed and HomeLoadMoreCallback advance it after a
     * non-empty page, and resets return it to 0.
     */
    public Integer page = 0;

    public RelativeLayout loadMoreLayout;
    public int totalItemCount;
    public int visibleItemCount;
    public int firstVisibleIndex;

    public PreferenceStore prefs;
    public StatusDialog previewDialog;

    public String languageCode = "0";
    public View rootView;
    /**
     * Feed rows: statuses plus marker Wallpaper objects whose viewType picks the row kind (8
     * banner slider, 1 header, 6 ad slot).
     */
    public List<Wallpaper> feedItems = new ArrayList<>();
    /**
     * Holds at most eleven entries: up to ten categories, then a null entry when the server
     * returned more than ten.
     */
    public List<app.model.Category> categories = new ArrayList<>();
    public Integer adCounter = 0;
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;
    public List<Post> banners = new ArrayList<>();
    public boolean hasMore;
    public Button retryButton;
    public LinearLayout errorLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Declares an options menu. onCreateOptionsMenu adds no items and onOptionsItemSelected
        // returns false, leaving any selection to other handlers.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        prefs = new PreferenceStore(getActivity().getApplicationContext());
        // Replaces the "0" default with whatever the store returns for LANGUAGE_DEFAULT.
        languageCode = prefs.getString("LANGUAGE_DEFAULT");
        // A resource flag turns ads on, and the interval resource must parse as an integer. The
        // SUBSCRIBED check below runs after this, so a subscriber gets no ad slots.
        if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")) {
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }

        SharedPreferences sharedpreferences2 = getActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedpreferences2.edit();
        String hasSubscribed = sharedpreferences2.contains("SUBSCRIBED") ? sharedpreferences2.getString("SUBSCRIBED", null) : "";

        if (hasSubscribed.equals("TRUE")) {
            adsEnabled = false;

        }

        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        retryButton = rootView.findViewById(R.id.button_try_again);
        refreshLayout = rootView.findViewById(R.id.swipe_refreshl_status_fragment);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);

        recyclerView = rootView.findViewById(R.id.recycler_view_status_fragment);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        StatusDialog.Builder dialogBuilder = new StatusDialog.Builder(getActivity());
        dialogBuilder.anchor = recyclerView;
        dialogBuilder.layoutId = R.layout.dialog_view;
        previewDialog = dialogBuilder.build();
        // The adapter receives feedItems, categories and banners, and the loaders fill and clear
        // these same list objects in place.
        adapter = new FeedAdapter(feedItems, categories, getActivity(), previewDialog, banners);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new HomeScrollListener(this));
        refreshLayout.setOnRefreshListener(new HomeRefreshListener2(this));
        retryButton.setOnClickListener(new HomeRetryClickListener2(this));

        // Starts the banner, category and feed chain afresh, as a refresh does, every time the
        // view is created: a recreated view finds the lists and page of the last one.
        new HomeRefreshListener2(this).onRefresh();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    public final void loadBanners() {
        // Turns on the spinner for the whole chain. It stays on until loadFeed's callback, apart
        // from a brief switch-off in the category response handler.
        refreshLayout.setRefreshing(true);
        ApiClient.getClient().create(ApiService.class).getSlides().enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                ApiClient.handle(getActivity(), response);
                if (response.isSuccessful()) {
                    // The slider row is added only when there is at least one banner. It becomes
                    // the first row because a reset cleared feedItems before the chain started.
                    if (response.body().size() != 0) {

                        for (int i = 0; i < response.body().size(); i++) {
                            banners.add(response.body().get(i));
                        }

                        // view type 8: banner slider
                        Wallpaper bannerItem = new Wallpaper();
                        bannerItem.viewType = 8;
                        feedItems.add(bannerItem);
                    }
                }
                adapter.notifyDataSetChanged();
                // Called after a successful or an unsuccessful response alike, as loadFeed is
                // later in the chain.
                loadCategories();
            }

            @Override
            public void onFailure(Call<List<Post>> call, Throwable t) {
                loadCategories();
            }
        });
    }

    public void loadCategories() {
        refreshLayout.setRefreshing(true);
        ApiClient.getClient().create(ApiService.class).getPopularCategories().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                refreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    if (response.body().size() != 0) {

                        // The list is cleared only when the new response has entries, so an empty
                        // or failed response leaves the earlier categories, if any, in place.
                        categories.clear();

                        for (int i = 0; i < response.body().size(); i++) {
                            // Worked example: with 15 categories, indices 0–9 are kept, a null is
                            // added at index 10 and the loop stops, giving 11 entries. With
                            // exactly 10 categories, no null is added.
                            if (i < 10) {
                                categories.add(response.body().get(i));

                            } else {
                                categories.add(null);
                                break;
                            }

                        }

                        adapter.notifyDataSetChanged();

                    }
                }

                loadFeed();
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                loadFeed();
            }
        });
    }

    /**
     * Loads the first feed page. The header row is appended on any server response, successful or
     * not, ahead of the statuses; a network failure shows the error panel instead and adds no
     * header.
     */
    public void loadFeed() {
        refreshLayout.setRefreshing(true);
        ApiClient.getClient().create(ApiService.class).getAllStatuses(page, "created", languageCode).enqueue(new Callback<List<Wallpaper>>() {
            @Override
            public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
                ApiClient.handle(getActivity(), response);
                refreshLayout.setRefreshing(false);
                errorLayout.setVisibility(View.GONE);
                // view type 1: feed header
                Wallpaper headerItem = new Wallpaper();
                headerItem.viewType = 1;
                feedItems.add(headerItem);
                if (response.isSuccessful()) {

                    if (response.body().size() != 0) {

                        for (int i = 0; i < response.body().size(); i++) {
                            feedItems.add(response.body().get(i));
                            if (adsEnabled) {
                                adCounter = AppUtils.add(adCounter, 1);
                                // equals compares the boxed values, so the check also works beyond
                                // the Integer cache range. adCounter keeps counting across pages
                                // until a reset.
                                if (adCounter.equals(adInterval)) {
                                    adCounter = 0;
                                    Wallpaper adItem = new Wallpaper();
                                    adItem.viewType = 6;
                                    feedItems.add(adItem);
                                }
                            }

                        }

                        adapter.notifyDataSetChanged();
                        page = AppUtils.add(page, 1);
                        hasMore = true;


                    }
                }
            }

            @Override
            public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
                // The error layout holds the "try again" button.
                refreshLayout.setRefreshing(false);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

}
