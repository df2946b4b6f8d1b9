/*
 * Shows the statuses of one user, given by the "user" argument, and pages through them by
 * appending to a shared list. The signed-in user's stored id decides which endpoint loadPosts
 * calls. The first page is requested as soon as the view is created. The refresh, retry and scroll
 * listeners get this fragment and work on its public fields. Like the popular list it adds ad
 * entries every adInterval posts, but it adds no header entry and never clears the list.
 */
package app.feed.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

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

public class UserFragment extends Fragment {

    public View rootView;
    /**
     * Read from the "user" argument. Bundle.getInt returns 0 when the key is missing.
     */
    public Integer userId;
    public String language;
    /**
     * Set to -1 when the stored id is missing or not a number, so it then matches only a userId of
     * -1.
     */
    public int currentUserId;
    public PreferenceStore prefs;
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public StatusDialog previewDialog;
    public FeedAdapter adapter;
    /**
     * Advances by one after each non-empty successful page and is sent with every request.
     */
    public Integer page = 0;
    public Integer adCounter = 0;
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;
    /**
     * Set true after each non-empty page. Nothing in this class sets it false.
     */
    public boolean hasMore = true;
    public List<Wallpaper> posts = new ArrayList<Wallpaper>();
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout loadingLayout, errorLayout;
    public Button retryButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        prefs = new PreferenceStore(getActivity().getApplicationContext());
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle.
        userId = getArguments().getInt("user");
        try {
            currentUserId = Integer.parseInt(prefs.getString("ID_USER"));
        }catch(Exception e) {
            currentUserId = -1;
        }
        language = prefs.getString("LANGUAGE_DEFAULT");
        rootView = inflater.inflate(R.layout.fragment_user, container, false);
        if(getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")){
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
        }
        final SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        String isSubscribed = "";
        if(sharedPreferences.contains("SUBSCRIBED")){
            isSubscribed = sharedPreferences.getString("SUBSCRIBED", null);
        }
        if(isSubscribed.equals("TRUE")){
            adsEnabled = false;
        }
        retryButton = rootView.findViewById(R.id.button_try_again);
        refreshLayout = rootView.findViewById(R.id.swipe_refreshl_search_fragment);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        loadingLayout = rootView.findViewById(R.id.linear_layout_load_search_fragment);
        recyclerView = rootView.findViewById(R.id.recycler_view_search_fragment);
        layoutManager = new LinearLayoutManager(getActivity());
        StatusDialog.Builder builder = new StatusDialog.Builder(getActivity());
        builder.anchor = recyclerView;
        builder.layoutId = R.layout.dialog_view;
        previewDialog = builder.build();
        adapter = new FeedAdapter(posts, null, getActivity(), previewDialog, true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Sets the loading state up front, because loadPosts only turns the spinner on and leaves
        // the view visibility as it is.
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new UserRefreshListener(this));
        retryButton.setOnClickListener(new UserRetryClickListener(this));
        recyclerView.addOnScrollListener(new UserScrollListener(this));
        loadPosts();
        return rootView;
    }


    /**
     * Appends to posts, so each call adds the next page after what is already there. adCounter
     * continues across pages.
     */
    public final void loadPosts(){
        ApiService api = ApiClient.getClient().create(ApiService.class);
        Call<List<Wallpaper>> request;
        // the signed-in user's own list uses a different endpoint
        if(userId == currentUserId){
            request = api.getMyStatuses(page, userId);
        } else {
            // The other-user endpoint takes the "created" ordering and the language. The
            // own-statuses call receives neither.
            request = api.getUserStatuses("created", language, userId, page);
        }
        refreshLayout.setRefreshing(true);
        request.enqueue(new Callback<List<Wallpaper>>() {
            @Override
            public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
                recyclerView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }
            @Override
            public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
                if (response.isSuccessful()) {
                    // A successful empty page leaves page, hasMore and the list unchanged, but the
                    // list is still made visible.
                    if(response.body().size() != 0){
                        for (int i = 0; i < response.body().size(); i++) {
                            // Example: adInterval 8, adCounter 6 left from the previous page, and
                            // 5 new posts give an ad after the second new post, with adCounter
                            // ending at 3.
                            posts.add(response.body().get(i));
                            if(adsEnabled) {
                                // an ad item (view type 6) after every adInterval posts
                                adCounter++;
                                if(adCounter.equals(adInterval)){
                                    adCounter = 0;
                                    Wallpaper adItem = new Wallpaper();
                                    adItem.viewType = 6;
                                    posts.add(adItem);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        page++;
                        hasMore = true;
                    }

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


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
