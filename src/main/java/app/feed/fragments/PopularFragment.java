/*
 * Shows statuses ordered by download count in a list that can hold a leading header entry and ad
 * entries. The first page is requested only when the fragment first becomes visible. loadPosts
 * replaces the shared posts list with the server's page, adds a view-type-0 header and ad entries,
 * then tells the adapter to redraw. The scroll, refresh and retry listeners get this fragment and
 * work on its public fields. page and adCounter carry state from one load to the next.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.Wallpaper;
import app.status.dialog.StatusDialog;
import app.storage.PreferenceStore;
import app.ui.adapters.FeedAdapter;
import telvobex.in.status.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the status list ordered by "downloads". The first page loads once, when the fragment first
 * becomes visible. PopularLoadMoreCallback appends later pages. Fields are public because that
 * callback works on them through its owner reference.
 */
public class PopularFragment extends Fragment {

    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public StatusDialog previewDialog;
    public FeedAdapter adapter;
    /**
     * Page number sent to getAllStatuses. It only advances after a successful response with a
     * non-empty body, so an empty or failed page is asked for again with the same number.
     */
    public Integer page = 0;
    /**
     * Counts posts since the last ad entry. loadPosts never resets it, so the count carries over
     * between loads: with an interval of 8, a load that ends at 5 puts the next ad after the third
     * post of the following load.
     */
    public Integer adCounter = 0;
    /**
     * Stays 8 when native ads are off. When they are on, it is replaced by the parsed resource
     * value.
     */
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout loadingLayout, errorLayout;
    public Button retryButton;
    public RelativeLayout loadMoreLayout;
    public View rootView;
    /**
     * Stays "0" only until onCreateView reads the stored default language.
     */
    public String language = "0";
    public PreferenceStore prefs;
    /**
     * Guards setUserVisibleHint so that the visibility-triggered first load happens once per
     * fragment instance.
     */
    public boolean loaded = false;
    public boolean hasMore = true;

    public List < Wallpaper > posts = new ArrayList < > ();
    private List < Wallpaper > postsAux = new ArrayList < > ();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_popular, container, false);
        prefs = new PreferenceStore(getActivity().getApplicationContext());
        language = prefs.getString("LANGUAGE_DEFAULT");
        // The order matters: the resource flag turns ads on, then the subscription check below can
        // turn them off again. parseInt throws NumberFormatException if the interval resource is
        // not an integer.
        if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")) {
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }
        final SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        String isSubscribed = "";
        if (sharedPreferences.contains("SUBSCRIBED")) {
            isSubscribed = sharedPreferences.getString("SUBSCRIBED", null);
        }
        // The subscription is stored as a string, and only the exact value "TRUE" disables ads.
        if (isSubscribed.equals("TRUE")) {
            adsEnabled = false;
        }
        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        retryButton = rootView.findViewById(R.id.button_try_again);
        refreshLayout = rootView.findViewById(R.id.swipe_refreshl_popular_fragment);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        loadingLayout = rootView.findViewById(R.id.linear_layout_load_popular_fragment);
        recyclerView = rootView.findViewById(R.id.recycler_view_popular_fragment);
        layoutManager = new LinearLayoutManager(getActivity());
        StatusDialog.Builder builder = new StatusDialog.Builder(getActivity());
        builder.anchor = recyclerView;
        builder.layoutId = R.layout.dialog_view;
        previewDialog = builder.build();
        // The adapter is built over the posts list object itself. loadPosts edits that same list
        // and then calls notifyDataSetChanged, so the field must keep pointing at this instance.
        adapter = new FeedAdapter(posts, null, getActivity(), previewDialog, true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Each listener gets this fragment and reads or changes its public fields.
        recyclerView.addOnScrollListener(new PopularScrollListener(this));

        refreshLayout.setOnRefreshListener(new PopularRefreshListener(this));
        retryButton.setOnClickListener(new PopularRetryClickListener(this));

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loaded is set right after the request is queued, not when it answers. A failed first
        // load is therefore not repeated by the fragment becoming visible again.
        if (isVisibleToUser && !loaded) {
            loadPosts();
            loaded = true;
        }
    }

    public void loadPosts() {
        // The list is hidden and the loading view shown before the call. The refresh spinner stays
        // on until one of the two callbacks turns it off.
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        ApiClient.getClient().create(ApiService.class).getAllStatuses(page, "downloads", language).enqueue(new Callback < List < Wallpaper >> () {
            @Override
            public void onFailure(Call < List < Wallpaper >> call, Throwable t) {
                recyclerView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call < List < Wallpaper >> call, Response < List < Wallpaper >> response) {
                // Every response goes to ApiClient.handle before the success check, including
                // unsuccessful ones.
                ApiClient.handle(getActivity(), response);
                if (response.isSuccessful()) {
                    // Replaces rather than appends: the list is cleared on every successful
                    // response, whatever page it is.
                    posts.clear();
                    if (response.body().size() != 0) {
                        // leading item of view type 0
                        Wallpaper firstItem = new Wallpaper();
                        firstItem.viewType = 0;
                        posts.add(firstItem);
                        // Example: adInterval 8, adCounter 0, 20 posts gives the header, posts
                        // 1–8, an ad, posts 9–16, an ad, posts 17–20. That is 23 entries, and
                        // adCounter ends at 4.
                        for (int i = 0; i < response.body().size(); i++) {
                            posts.add(response.body().get(i));
                            if (adsEnabled) {
                                // an ad item (view type 6) after every adInterval posts
                                adCounter++;
                                if (adCounter.equals(adInterval)) {
                                    adCounter = 0;
                                    Wallpaper adItem = new Wallpaper();
                                    adItem.viewType = 6;
                                    posts.add(adItem);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Like page, loaded is only updated for a non-empty body.
                        page++;
                        loaded = true;
                    }
                    // The list is shown on any successful response, even an empty one.
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
