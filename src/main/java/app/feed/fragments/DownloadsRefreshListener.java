/*
 * Handles pull-to-refresh on the downloads page: it zeroes the fragment's adCounter, then calls
 * loadDownloads to reread storage and redraw the list.
 */
package app.feed.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

    public class DownloadsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final DownloadsFragment fragment;

        public DownloadsRefreshListener(DownloadsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.adCounter = 0;
            fragment.loadDownloads();
        }
    }
