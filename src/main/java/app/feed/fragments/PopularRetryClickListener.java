/*
 * Click handler that restarts PopularFragment's paging and reloads its first page.
 */
package app.feed.fragments;

import android.view.View;

/**
 * Unlike UserRetryClickListener, it neither clears the list nor notifies the adapter before
 * reloading.
 */
public class PopularRetryClickListener implements View.OnClickListener {

    public final PopularFragment fragment;

    public PopularRetryClickListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Same reset as pull-to-refresh: first page, zero ad count, paging allowed, then
        // loadPosts.
        fragment.page = 0;
        fragment.adCounter = 0;
        fragment.hasMore = true;
        fragment.loadPosts();
    }

}
