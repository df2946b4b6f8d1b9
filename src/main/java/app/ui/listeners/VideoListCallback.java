package app.ui.listeners;

import telvobex.in.status.ui.Activities.VideoActivity;

import app.model.Wallpaper;

import java.util.List;

import k.b_2;
import k.d0;
import k.d_2;

public class VideoListCallback implements d_2<List<Wallpaper>> {
    public final VideoActivity activity;

    public VideoListCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<List<Wallpaper>> call, d0<List<Wallpaper>> response) {
        if (response.a()) {
            // An empty list leaves the current reaction items in place instead of clearing them.
            if (response.b.size() != 0) {
                // The old items are cleared first so refilling replaces them and never appends
                // duplicates.
                activity.reactionItems.clear();
                for (int i = 0; i < response.b.size(); i++) {
                    activity.reactionItems.add(response.b.get(i));
                }
                activity.reactionAdapter.b_4.a();

                activity.reactionsRecycler.setNestedScrollingEnabled(false);
            }
        }
    }

    /**
     * Failures are ignored, and the existing items stay shown.
     */
    @Override
    public void a(b_2<List<Wallpaper>> call, Throwable t) {

    }
}
