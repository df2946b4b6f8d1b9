/*
 * Handles the reply to UserScrollListener's next-page request for a profile list. A non-empty page
 * is appended to UserFragment.posts with ad placeholders, then page is advanced and hasMore
 * restored. The loading footer is hidden on every outcome. The fields are changed directly,
 * relying on ApiClient's callbacks running on the main thread.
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
     * Appends the next page of a user's posts. UserScrollListener clears hasMore before the
     * request, and only a non-empty successful page sets it back.
     */
    public class UserLoadMoreCallback implements Callback<List<Wallpaper>> {
        public final UserFragment fragment;

        public UserLoadMoreCallback(UserFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * On failure hasMore stays false, so scrolling starts no further page loads.
         */
        @Override
        public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
            // An unsuccessful status returns early and leaves posts, page and hasMore as they
            // were.
            if (!response.isSuccessful()) {
                fragment.loadingLayout.setVisibility(View.GONE);
                return;
            }

            // An empty page leaves hasMore false, which ends paging for this list until a refresh
            // or retry resets it.
            if (response.body().size() != 0) {
                for (int k = 0; k < response.body().size(); k++) {
                    fragment.posts.add(response.body().get(k));

                    if (fragment.adsEnabled) {
                        // adCounter carries over between pages, so ad placeholders stay evenly
                        // spaced across page boundaries.
                        fragment.adCounter = AppUtils.add(fragment.adCounter, 1);
                        // The reset needs exact equality, and equals compares the boxed values
                        // rather than references.
                        if (fragment.adCounter.equals(fragment.adInterval)) {
                            fragment.adCounter = 0;
                            // placeholder entry for a native ad
                            Wallpaper adItem = new Wallpaper();
                            // The placeholder is a bare Wallpaper whose only field set is viewType
                            // 6.
                            adItem.viewType = 6;
                            fragment.posts.add(adItem);
                        }
                    }
                }
                // The adapter is notified once per page, after all posts and placeholders are in.
                fragment.adapter.notifyDataSetChanged();
                // page advances only after a page that added posts.
                fragment.page = AppUtils.add(fragment.page,1);
                fragment.hasMore = true;
            }
            fragment.loadingLayout.setVisibility(View.GONE);
        }
    }
