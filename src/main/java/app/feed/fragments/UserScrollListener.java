/*
 * Scroll handler for a profile's list in UserFragment. When a downward scroll brings the end of
 * the list into view and hasMore is set, it clears hasMore, shows the loading footer and requests
 * the next page. The own profile and other users' profiles use different endpoints, and both
 * replies go to UserLoadMoreCallback, which advances page and sets hasMore again.
 */
package app.feed.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.Wallpaper;

import java.util.List;

import retrofit2.Call;

    /**
     * Loads the next page of a user's posts while the list scrolls down.
     */
    public class UserScrollListener extends RecyclerView.OnScrollListener {
        public final UserFragment fragment;

        public UserScrollListener(UserFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls, where dy > 0, can start a load.
            if (dy > 0) {
                fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
                fragment.totalItemCount = fragment.layoutManager.getItemCount();
                // Example for the check below: first visible 30 with 6 on screen gives 36. With 36
                // items that is not below the total, so a page loads; with 40 items the method
                // returns.
                fragment.visibleItemCount = fragment.layoutManager.getChildCount();
                // Skips when a load is in flight or paging has ended, which is when hasMore is
                // false. It also skips while the last item is not yet in view, that is when
                // firstVisibleItem + visibleItemCount is below totalItemCount.
                if (!fragment.hasMore || fragment.firstVisibleItem + fragment.visibleItemCount < fragment.totalItemCount) return;

                // hasMore is cleared before the request so later scroll events do not send the
                // same page again.
                fragment.hasMore = false;
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                ApiService api = ApiClient.getClient().create(ApiService.class);
                // userId and currentUserId are compared by value with equals. A match uses
                // getMyStatuses, which also returns statuses still under review; other profiles
                // use getUserStatuses sorted by "created".
                Call<List<Wallpaper>> call;
                // the own profile uses a different endpoint than other users' profiles
                if (fragment.userId.equals(fragment.currentUserId))
                    call = api.getMyStatuses(fragment.page, fragment.userId);
                else
                    call = api.getUserStatuses("created", fragment.language, fragment.userId, fragment.page);
                call.enqueue(new UserLoadMoreCallback(fragment));
            }
        }
    }
