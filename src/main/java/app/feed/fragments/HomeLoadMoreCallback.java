/*
 * Appends a later feed page, requested by HomeScrollListener, to HomeFragment's feedItems, mixing
 * in ad slot markers the same way loadFeed does. A non-empty successful page advances page and
 * sets loading back to true, so the next scroll to the end can request again. An empty page, an
 * HTTP error or a network failure leaves loading false, which stops scroll-triggered requests
 * until a refresh or retry resets it.
 */
package app.feed.fragments;

import android.view.View;

import java.util.List;

import app.model.Wallpaper;
import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeLoadMoreCallback implements Callback<List<Wallpaper>> {

    public final HomeFragment fragment;

    public HomeLoadMoreCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
        // Hides the indicator only; loading stays false.
        fragment.loadMoreLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
        if (response.isSuccessful()) {
            if (response.body().size() != 0) {

                for (int i = 0; i < response.body().size(); i++) {
                    fragment.feedItems.add(response.body().get(i));

                    if (fragment.adsEnabled) {
                        fragment.adCounter = AppUtils.add(fragment.adCounter, 1);
                        if (fragment.adCounter.equals(fragment.adInterval)) {
                            fragment.adCounter = 0;
                            Wallpaper adItem = new Wallpaper();
                            adItem.viewType = 6;
                            fragment.feedItems.add(adItem);
                        }
                    }

                }

                fragment.adapter.notifyDataSetChanged();
                fragment.page = AppUtils.add(fragment.page, 1);
                fragment.loading = true;


            }

        }
        // The load-more indicator is hidden after any response, successful or not, empty or not.
        fragment.loadMoreLayout.setVisibility(View.GONE);
    }


}
