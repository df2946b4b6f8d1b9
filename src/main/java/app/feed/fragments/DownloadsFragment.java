/*
 * Shows downloaded items kept by DownloadStorage in a one-column list and drops entries whose
 * files no longer exist. onCreateView reads the ad and subscription settings, builds the preview
 * dialog and FeedAdapter over the items list, and registers DownloadsRefreshListener.
 * loadDownloads runs each time the page becomes visible and on each refresh. It reads storage
 * synchronously, rebuilds items, writes the pruned list back, then shows either the list or the
 * empty image.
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
import app.storage.DownloadStorage;
import app.ui.adapters.FeedAdapter;
import telvobex.in.status.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

    /**
     * Lists locally stored downloads. Entry 0 is always a header with viewType 0. The list is
     * rebuilt from storage each time the page becomes visible or is refreshed.
     */
    public class DownloadsFragment extends Fragment {
        /**
         * Starts off; onCreateView turns it on from a string resource and off again for a
         * subscribed user.
         */
        public Boolean adsEnabled = false;
        public Integer adCounter = 0;
        /**
         * Stays 8 unless the resource read in onCreateView gives another value.
         */
        public Integer adInterval = 8;
        public FeedAdapter adapter;
        public View rootView;
        /**
         * Passed to FeedAdapter; loadDownloads clears and refills this same list in place.
         */
        public List<Wallpaper> items = new ArrayList<>();

        public GridLayoutManager layoutManager;
        public RecyclerView recyclerView;
        public SwipeRefreshLayout swipeRefresh;
        public ImageView emptyImage;
        public StatusDialog previewDialog;

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);

            // rootView is null before onCreateView, so a visibility change that arrives earlier is
            // ignored; onCreateView replays the hint once the views exist.
            if (isVisibleToUser && rootView != null) {
                adCounter = 0;
                loadDownloads();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_downloads, container, false);

            final Context ctx = getActivity().getApplicationContext();
            SharedPreferences mPref = ctx.getSharedPreferences("status_app", Context.MODE_PRIVATE);
            Editor mEditor = mPref.edit();

            // Ads turn on only if the resource reads exactly "true". The interval resource must
            // then parse as an integer, or parseInt throws NumberFormatException and the view is
            // not built.
            if (getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true")) {
                adsEnabled = true;
                adInterval = Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));
            }

            mPref = getActivity().getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
            mEditor = mPref.edit();
            String subscibe_check;
            // An absent SUBSCRIBED key becomes an empty string, so the comparison below always has
            // a value to work on.
            if (mPref.contains("SUBSCRIBED")) {
                subscibe_check = mPref.getString("SUBSCRIBED", null);
            } else {
                subscibe_check = "";
            }
            // Only the case-sensitive value TRUE turns ads off, and it overrides the resource
            // flag.
            if (subscibe_check.equals("TRUE")) {
                adsEnabled = false;
            }

            recyclerView = rootView.findViewById(R.id.recycle_view_home_download);
            swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_home_download);
            emptyImage = rootView.findViewById(R.id.imageView_empty_download);

            // One column, vertical, not reversed.
            layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView = rootView.findViewById(R.id.recycle_view_home_download);
            swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_home_download);

            // The preview dialog is anchored to the list, uses dialog_view as its layout, and is
            // passed to the adapter.
            StatusDialog.Builder builder = new StatusDialog.Builder(getActivity());
            builder.anchor = recyclerView;
            builder.layoutId = R.layout.dialog_view;
            previewDialog = builder.build();
            adapter = new FeedAdapter(items, null, getActivity(), previewDialog, false, true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            swipeRefresh.setOnRefreshListener(new DownloadsRefreshListener(this));

            // a pager marks its first page visible before it creates the page's view
            setUserVisibleHint(getUserVisibleHint());
            return rootView;
        }

        public void loadDownloads() {
            // Storage is read on the calling thread, so the spinner set here is cleared before the
            // method returns.
            swipeRefresh.setRefreshing(true);
            DownloadStorage storage = new DownloadStorage(getActivity().getApplicationContext());
            List<Wallpaper> downloads = storage.loadDownloads();
            // A null result from storage counts as no downloads and ends with the empty image.
            if (downloads == null) {
                downloads = new ArrayList<Wallpaper>();
            }

            items.clear();
            // header entry
            Wallpaper item = new Wallpaper();
            item.viewType = 0;
            items.add(item);
            // keep only entries whose file still exists
            for (int k = 0; k < downloads.size(); k++) {
                // Stored entries with viewType 0 are skipped, so the header is never duplicated.
                if (downloads.get(k).viewType != 0) {
                    // Entries whose localName no longer names an existing file are dropped. For
                    // example, stored A, B, C with B's file deleted give items header, A, C.
                    if (new File(downloads.get(k).localName).exists()) {
                        item = downloads.get(k);
                        items.add(item);
                    }
                }
            }

            // persist the cleaned list without the header entry
            List<Wallpaper> posts = new ArrayList<>();
            // Filtering by viewType gives the same result as skipping index 0, because after the
            // loop above only the header has viewType 0.
            for (int k = 0; k < items.size(); k++) {
                if (items.get(k).viewType != 0) posts.add(items.get(k));
            }
            // Writing back removes missing files from storage for good, not only from this screen.
            storage.saveDownloads(posts);

            // A size of 1 means only the header is left, so the empty image replaces the list. For
            // example, 3 stored entries whose files are all gone leave a size of 1.
            if (items.size() != 1) {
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
