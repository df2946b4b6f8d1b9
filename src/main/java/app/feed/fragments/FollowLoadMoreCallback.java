/*
 * Handles the reply to a next-page request for FollowFragment's feed. A non-empty page is appended
 * to the fragment's items with ad placeholders mixed in, then page is advanced and hasMore
 * re-enabled. Any other outcome only hides the loading footer. The callback writes straight into
 * the fragment's fields and relies on ApiClient delivering it on the main thread.
 */
package app.feed.fragments;

import android.view.View;

import app.model.Wallpaper;
import app.util.AppUtils;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * Appends a page to FollowFragment.items. It inserts an ad placeholder (viewType 6) each time
     * adCounter reaches adInterval.
     */
    public class FollowLoadMoreCallback implements Callback<List<Wallpaper>> {
        public final FollowFragment fragment;

        public FollowLoadMoreCallback(FollowFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * On failure hasMore stays false, so paging stops until a refresh or retry resets it.
         */
        @Override
        public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
            fragment.loadMoreLayout.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
            // A failed or empty page also leaves hasMore false, which ends paging.
            if (!response.isSuccessful() || response.body().size() == 0) {
                fragment.loadMoreLayout.setVisibility(View.GONE);
                return;
            }
            // Each post is added before the counter is checked, so a placeholder always comes
            // right after the post that completed a run.
            for (int k = 0; k < response.body().size(); k++) {
                fragment.items.add(response.body().get(k));

                if (fragment.adsEnabled) {
                    fragment.adCounter = AppUtils.add(fragment.adCounter, 1);
                    // adCounter carries over between pages, so ad spacing continues across page
                    // boundaries.
                    if (fragment.adCounter.equals(fragment.adInterval)) {
                        // The counter resets only on exact equality, which equals checks by
                        // Integer value rather than by reference.
                        fragment.adCounter = 0;
                        // placeholder entry for a native ad
                        Wallpaper wallpaperItem = new Wallpaper();
                        wallpaperItem.viewType = 6;
                        fragment.items.add(wallpaperItem);
                    }
                }
            }
            // A single full-list notify covers both the posts and the placeholders added in this
            // pass.
            fragment.adapter.notifyDataSetChanged();
            // page advances and hasMore is restored only after a page that added posts.
            fragment.page = AppUtils.add(fragment.page, 1);
            fragment.hasMore= true;
            // The footer is hidden on every path, so it never stays visible once a reply or
            // failure arrives.
            fragment.loadMoreLayout.setVisibility(View.GONE);
        }
    }
