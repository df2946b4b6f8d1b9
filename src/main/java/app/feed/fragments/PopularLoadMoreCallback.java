/*
 * Callback for PopularScrollListener's next-page request. On a successful, non-empty page it
 * appends posts and ad items to PopularFragment.posts, advances page and sets hasMore. In every
 * case it hides the footer the scroll listener showed.
 */
package app.feed.fragments;

import android.view.View;

import app.model.Wallpaper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Appends a further page to the owner's posts with no header item. It shares the owner's
 * adCounter, so ad spacing continues from the previous page.
 */
public class PopularLoadMoreCallback implements Callback<List<Wallpaper>> {

    public final PopularFragment owner;

    public PopularLoadMoreCallback(PopularFragment owner){
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<List<Wallpaper>> call, Throwable t) {
        // Only the footer is hidden. page and hasMore are left unchanged, so the same page index
        // is requested on the next attempt.
        owner.loadMoreLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
        if (response.isSuccessful()) {
            // An empty page leaves page unchanged and does not set hasMore.
            if (response.body().size() != 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    owner.posts.add(response.body().get(i));
                    if (owner.adsEnabled) {
                        // an ad item (view type 6) after every adInterval posts
                        owner.adCounter++;
                        // Example with adInterval 3 and adCounter 1 carried in: the first post
                        // makes 2, and the second makes 3, so an ad follows it and the counter
                        // goes back to 0. Posts three to five then bring it to 3 again and get a
                        // second ad.
                        if (owner.adCounter.equals(owner.adInterval)) {
                            owner.adCounter = 0;
                            Wallpaper adItem = new Wallpaper();
                            adItem.viewType = 6;
                            owner.posts.add(adItem);
                        }
                    }
                }
                owner.adapter.notifyDataSetChanged();
                owner.page++;
                owner.hasMore = true;
            }
        }
        owner.loadMoreLayout.setVisibility(View.GONE);
    }
}
