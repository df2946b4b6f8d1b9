/*
 * Handles the response to the follow-feed request sent by FollowFragment.refreshFollowFeed,
 * writing straight into that fragment's public fields. A non-empty page is appended to items with
 * ad markers mixed in, and page advances. An empty page shows the empty image, while an HTTP error
 * or a network failure shows the error panel. Every outcome stops the refresh spinner.
 */
package app.feed.fragments;

import android.view.View;

import java.util.List;

import app.model.Wallpaper;
import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowLoadCallback implements Callback<List<Wallpaper>> {

    public final FollowFragment fragment;

    public FollowLoadCallback(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.emptyImage.setVisibility(View.GONE);
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
        if (response.isSuccessful()) {
            // An empty page hides the whole list, including a followings row added just before,
            // and leaves page unchanged.
            if (response.body().size() == 0) {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.emptyImage.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < response.body().size(); i++) {
                    fragment.items.add(response.body().get(i));

                    if (fragment.adsEnabled) {
                        fragment.adCounter = AppUtils.add(fragment.adCounter, 1);
                        // equals compares the boxed values; == would compare Integer objects and
                        // can fail outside the cached range of -128 to 127. adCounter carries over
                        // between pages and resets only when a marker is inserted or a reload
                        // runs.
                        if (fragment.adCounter.equals(fragment.adInterval)) {
                            fragment.adCounter = 0;
                            // view type 6: native ad slot
                            Wallpaper adItem = new Wallpaper();
                            adItem.viewType = 6;
                            fragment.items.add(adItem);
                        }
                    }


                }

                fragment.adapter.notifyDataSetChanged();
                fragment.page = AppUtils.add(fragment.page, 1);
                fragment.hasLoaded = true;
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.emptyImage.setVisibility(View.GONE);
            }
        } else {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.emptyImage.setVisibility(View.GONE);
        }

        fragment.refreshLayout.setRefreshing(false);
    }

}
