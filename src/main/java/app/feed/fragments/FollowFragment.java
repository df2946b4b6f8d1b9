/*
 * Shows the statuses of accounts the signed-in user follows in a paged list, with a
 * swipe-to-refresh spinner, an error panel with a retry button, and a login prompt for signed-out
 * users. A load starts with loadFollowings. Its callback may put a followings row at the top of
 * items and then calls refreshFollowFeed, whose FollowLoadCallback appends the statuses and ad
 * markers and advances page. The feed state (items, followings, page, adCounter, hasMore) lives in
 * public fields that the listeners and callbacks built in onCreateView read and write. The lists
 * must therefore be cleared and page reset before a fresh load, as checkLogin and
 * setUserVisibleHint do.
 */
package app.feed.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.Banner;
import app.model.Wallpaper;
import app.status.dialog.StatusDialog;
import app.storage.PreferenceStore;
import app.ui.adapters.FeedAdapter;
import app.util.AppUtils;
import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowFragment extends Fragment {

    public FeedAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;

    public RelativeLayout loadMoreLayout;
    public LinearLayout errorLayout;
    public RelativeLayout contentLayout;
    public LinearLayout loginLayout;
    /**
     * Page number sent with the next feed request. FollowLoadCallback advances it after a
     * non-empty page, and checkLogin and setUserVisibleHint set it back to 0.
     */
    public Integer page = 0;

    /**
     * Boxed flag that lets setUserVisibleHint start the first load only once; FollowLoadCallback
     * also sets it after a non-empty page.
     */
    public Boolean hasLoaded = false;
    public boolean hasMore = true;

    /**
     * Rows for the adapter: statuses plus marker Wallpaper objects whose viewType is 6 (ad slot)
     * or 7 (followings row). Reloads clear and refill this same list object in place.
     */
    public List<Wallpaper> items = new ArrayList<>();
    public int totalItemCount;
    public int visibleItemCount;
    public int firstVisibleIndex;
    public ImageView emptyImage;
    public Button retryButton;
    public Button loginButton;
    public String languageCode;
    public Integer userId;


    public View rootView;
    /**
     * adCounter counts statuses since the last ad marker and is compared with adInterval. The
     * value 8 holds unless native ads are enabled in resources, which replaces it with the
     * configured interval.
     */
    public Integer adCounter = 0;
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;

    /**
     * Fetches the page in page for the current languageCode and userId, hiding the error panel and
     * showing the spinner first. It does not clear items, so callers must empty the list and reset
     * page beforehand when they want a fresh feed; FollowLoadCallback then appends the results.
     */
    public static void refreshFollowFeed(FollowFragment fragment) {
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.refreshLayout.setRefreshing(true);
        fragment.adapter.notifyDataSetChanged();
        ApiClient.getClient().create(ApiService.class)
                .getFollowedStatuses(fragment.page, fragment.languageCode, fragment.userId)
                .enqueue(new FollowLoadCallback(fragment));
    }

    /**
     * Requests the page in page while the load-more indicator is shown, and routes the result to
     * FollowLoadMoreCallback.
     */
    public static void loadMoreFollow(FollowFragment fragment) {
        fragment.loadMoreLayout.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiService.class)
                .getFollowedStatuses(fragment.page, fragment.languageCode, fragment.userId)
                .enqueue(new FollowLoadMoreCallback(fragment));
    }

    public FollowFragment() {
// Required empty public constructor
    }

    public List<Banner> followings = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_follow, container, false);
        SharedPreferences sharedpreferences = getActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // When no language has been saved, "0" is sent as the language code.
        languageCode = sharedpreferences.contains("LANGUAGE_DEFAULT") ?
                sharedpreferences.getString("LANGUAGE_DEFAULT", null) : "0";

        // A resource flag switches ads on, and the interval resource must parse as an integer or
        // parseInt throws NumberFormatException.
        if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")) {
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }

        SharedPreferences sharedpreferences2 = getActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedpreferences2.edit();
        String hasSubscribed = sharedpreferences2.contains("SUBSCRIBED") ? sharedpreferences2.getString("SUBSCRIBED", null) : "";

        // This check runs after the resource flag, so a stored SUBSCRIBED value of "TRUE" turns
        // ads off whatever the resources say.
        if (hasSubscribed.equals("TRUE")) {
            adsEnabled = false;

        }

        emptyImage = rootView.findViewById(R.id.imageView_empty_follow);
        contentLayout = rootView.findViewById(R.id.relative_layout_follow_fragment);
        refreshLayout = rootView.findViewById(R.id.swipe_refreshl_follow_fragment);
        recyclerView = rootView.findViewById(R.id.recycle_view_follow_fragment);
        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        loginLayout = rootView.findViewById(R.id.linear_layout_follow_fragment_me);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        retryButton = rootView.findViewById(R.id.button_try_again);
        loginButton = rootView.findViewById(R.id.button_login_nav_follow_fragment);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        StatusDialog.Builder dialogBuilder = new StatusDialog.Builder(getActivity());
        dialogBuilder.anchor = refreshLayout;
        dialogBuilder.layoutId = R.layout.dialog_view;
        StatusDialog previewDialog = dialogBuilder.build();


        // The callbacks and reloads fill and clear these same items and followings list objects in
        // place rather than assigning new ones.
        adapter = new FeedAdapter(items, null, getActivity(), previewDialog, false, false, followings);

        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new FeedScrollListener2(this));

        PreferenceStore prefs = new PreferenceStore(getActivity().getApplicationContext());
        // A signed-in user gets userId from storage and sees the feed. Otherwise the login panel
        // replaces the content and userId is left unset here.
        if (AppUtils.isEqual(prefs, "LOGGED", "TRUE")) {
            userId = AppUtils.getInt(prefs, "ID_USER");
            loginLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

        } else {
            loginLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        recyclerView.addOnScrollListener(new FeedPagingListener(this));
        refreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        retryButton.setOnClickListener(new FeedRetryClickListener(this));
        loginButton.setOnClickListener(new FollowLoginClickListener(this));
        return rootView;

    }


    /**
     * Re-reads the login state. For a signed-in user it resets the ad counter, paging and both
     * lists before reloading through loadFollowings, so no rows from an earlier user remain.
     */
    public void checkLogin() {
        try {
            PreferenceStore prefs = new PreferenceStore(getActivity().getApplicationContext());
            if (prefs.getString("LOGGED").equals("TRUE")) {
                contentLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);

                userId = Integer.parseInt(prefs.getString("ID_USER"));
                adCounter = 0;
                page = 0;
                hasMore = true;
                items.clear();
                followings.clear();
                loadFollowings();

            } else {
                contentLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            startActivity(new Intent(getContext(), MainActivity.class));
            getActivity().finish();
        }
    }

    /**
     * Loads followed accounts before the feed. refreshFollowFeed runs after a network failure or
     * any response, an HTTP error response included.
     */
    public final void loadFollowings() {
        ApiClient.getClient().create(ApiService.class)
                .getFollowing(userId)
                .enqueue(new Callback<List<Banner>>() {
                    @Override
                    public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
                        // Only a successful, non-empty response adds the followings row. The feed
                        // request starts only after this point, so the row lands above the
                        // statuses whenever items was cleared first.
                        if (response.isSuccessful()) {
                            if (response.body().size() > 0) {
                                // view type 7: followings row
                                Wallpaper followingsItem = new Wallpaper();
                                followingsItem.viewType = 7;
                                items.add(followingsItem);
                                followings.addAll(response.body());
                                adapter.notifyDataSetChanged();

                            }
                        }
                        refreshFollowFeed(FollowFragment.this);
                    }

                    @Override
                    public void onFailure(Call<List<Banner>> call, Throwable t) {
                        refreshFollowFeed(FollowFragment.this);
                    }
                });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Starts the first load the first time the fragment becomes visible. hasLoaded is set
        // straight away, so later visibility changes skip this block even while the request is
        // still pending.
        if (isVisibleToUser && !hasLoaded) {
            page = 0;
            hasMore = true;
            items.clear();
            followings.clear();
            loadFollowings();
            hasLoaded = true;
        }
    }

    /**
     * Maps magnitude thresholds to suffixes, from 1_000 ("k") up to 10^18 ("E"), which is the
     * largest power of 1_000 a long can hold. TreeMap keeps the keys sorted, so
     * floorEntry(1_500_000L) returns the 1_000_000 entry with "M".
     */
    public static final NavigableMap<Long, String> UNIT_SUFFIXES = new TreeMap<>();

    static {
        UNIT_SUFFIXES.put(1_000L, "k");
        UNIT_SUFFIXES.put(1_000_000L, "M");
        UNIT_SUFFIXES.put(1_000_000_000L, "G");
        UNIT_SUFFIXES.put(1_000_000_000_000L, "T");
        UNIT_SUFFIXES.put(1_000_000_000_000_000L, "P");
        UNIT_SUFFIXES.put(1_000_000_000_000_000_000L, "E");
    }

}
