/*
 * Handles a Retrofit call that returns a list of wallpapers for the video screen: a successful,
 * non-empty result replaces the screen's feed items and refreshes the related adapter.
 */
package app.ui.listeners;

import telvobex.in.status.ui.Activities.VideoActivity;

import app.model.Wallpaper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListCallback implements Callback<List<Wallpaper>> {
    public final VideoActivity activity;

    public VideoListCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Wallpaper>> call, Response<List<Wallpaper>> response) {
        if (response.isSuccessful()) {
            // An empty list skips the update, so items already shown are kept rather than cleared.
            if (response.body().size() != 0) {
                activity.feedItems.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    activity.feedItems.add(response.body().get(i));
                }
                // The adapter is notified only after the whole list is copied, so it redraws once.
                activity.relatedAdapter.notifyDataSetChanged();

                activity.relatedRecycler.setNestedScrollingEnabled(false);
            }
        }
    }

    /**
     * Failures are ignored and leave the current feed items as they were.
     */
    @Override
    public void onFailure(Call<List<Wallpaper>> call, Throwable t) {

    }
}
