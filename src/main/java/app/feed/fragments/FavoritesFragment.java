/*
 * Shows favorites kept by FavoriteStorage in a one-column list and mixes in native ad placeholders
 * when ads are on and the user is not subscribed. onCreateView reads those settings, builds the
 * preview dialog and FeedAdapter over the items list, and registers FavoritesRefreshListener.
 * loadFavorites runs each time the page becomes visible and on every refresh. Both of these
 * callers zero adCounter first, because loadFavorites carries the counter over from the previous
 * build.
 */
package app.feed.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.Wallpaper;
import app.status.dialog.StatusDialog;
import app.storage.FavoriteStorage;
import app.ui.adapters.FeedAdapter;
import app.util.AppUtils;
import telvobex.in.status.R;

import java.util.ArrayList;
import java.util.List;

    /**
     * Lists stored favorites with a header at index 0 (viewType 0). When ads are on, an ad
     * placeholder (viewType 6) follows every adInterval favorites.
     */
    public class FavoritesFragment extends Fragment {
        public GridLayoutManager layoutManager;
        /**
         * Counts favorites since the last placeholder. loadFavorites does not reset it, so its
         * callers do.
         */
        public Integer adCounter = 0;
        /**
         * The number of favorites between placeholders: 8 unless the resource read in onCreateView
         * sets another value.
         */
        public Integer adInterval = 8;
        public RecyclerView recyclerView;
        public SwipeRefreshLayout swipeRefresh;
        public Boolean adsEnabled = false;
        public ImageView emptyImage;
        public FeedAdapter adapter;
        public View rootView;
        public StatusDialog previewDialog;
        /**
         * Passed to FeedAdapter and refilled in place by loadFavorites.
         */
        public List<Wallpaper> items = new ArrayList<>();

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // rootView is null before onCreateView, so an early visibility change is ignored;
            // onCreateView replays the hint once the views exist.
            if (isVisibleToUser && rootView != null) {
                adCounter = 0;
                loadFavorites();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_favorites, container, false);

            final Context ctx = getActivity().getApplicationContext();
            SharedPreferences mPref = ctx.getSharedPreferences("status_app", Context.MODE_PRIVATE);
            Editor mEditor = mPref.edit();

            // Ads turn on only if the resource reads exactly "true". The interval resource must
            // then be an integer, or parseInt throws and the view is not built.
            if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")) {
                adsEnabled = true;
                adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
            }
            String subscibe_check;
            mPref = getActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
            mEditor = mPref.edit();
            // An absent SUBSCRIBED key is read as an empty string, so the comparison below has a
            // value.
            if (mPref.contains("SUBSCRIBED")) {
                subscibe_check = mPref.getString("SUBSCRIBED", null);
            } else {
                subscibe_check = "";
            }
            // Only the case-sensitive value TRUE turns ads off, overriding the resource flag.
            if (subscibe_check.equals("TRUE")) {
                adsEnabled = false;
            }

            recyclerView = rootView.findViewById(R.id.recycle_view_home_favorite);
            swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_home_favorite);
            emptyImage = rootView.findViewById(R.id.imageView_empty_favorite);

            // One column, vertical, not reversed.
            layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView = rootView.findViewById(R.id.recycle_view_home_favorite);
            swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_home_favorite);

            StatusDialog.Builder builder = new StatusDialog.Builder(getActivity());
            builder.anchor = recyclerView;
            builder.layoutId = R.layout.dialog_view;
            previewDialog = builder.build();
            adapter = new FeedAdapter(items, null, getActivity(), previewDialog, true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            swipeRefresh.setOnRefreshListener(new FavoritesRefreshListener(this));

            // a pager marks its first page visible before it creates the page's view
            setUserVisibleHint(getUserVisibleHint());
            return rootView;
        }

        public final void loadFavorites() {
            // Storage is read on the calling thread, so the spinner is off again before the method
            // returns.
            swipeRefresh.setRefreshing(true);
            FavoriteStorage storage = new FavoriteStorage(getActivity().getApplicationContext());
            List<Wallpaper> favorites = storage.loadFavorites();
            // A null result counts as no favorites.
            if (favorites == null) {
                favorites = new ArrayList<Wallpaper>();
            }

            Wallpaper item;
            // With no favorites, items keeps its old contents but they stay hidden, because the
            // list is gone and only the empty image shows.
            if (favorites.size() != 0) {
                items.clear();
                // header entry
                item = new Wallpaper();
                item.viewType = 0;
                items.add(item);
                for (int k = 0; k < favorites.size(); k++) {
                    item = favorites.get(k);
                    items.add(item);
                    if (adsEnabled) {
                        adCounter = AppUtils.add(adCounter, 1);
                        // equals compares the Integer values, not the references. For example,
                        // with adInterval 3 and 7 favorites, items becomes header, F1, F2, F3, ad,
                        // F4, F5, F6, ad, F7, and adCounter is left at 1. An adInterval of 0 or
                        // less is never reached, so no placeholders are added.
                        if (adCounter.equals(adInterval)) {
                            adCounter = 0;
                            // placeholder entry for a native ad
                            item = new Wallpaper();
                            // An otherwise empty entry, marked only by viewType 6.
                            item.viewType = 6;
                            items.add(item);
                        }
                    }
                }
                // The whole list is redrawn, since items was rebuilt from scratch.
                adapter.notifyDataSetChanged();
                emptyImage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            swipeRefresh.setRefreshing(false);
        }
    }
