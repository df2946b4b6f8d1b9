package app.ui.listeners;

import telvobex.in.status.ui.Activities.GifActivity;

import app.model.Wallpaper;

import java.util.List;

import k.b_2;
import k.d0;
import k.d_2;

public class GifListCallback implements d_2<List<Wallpaper>> {
    public final GifActivity activity;

    public GifListCallback(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<List<Wallpaper>> call, d0<List<Wallpaper>> response) {
        if (response.a()) {
            // An empty list leaves the current related items in place instead of clearing them.
            if (response.b.size() != 0) {
                // The old items are cleared first so refilling replaces them and never appends
                // duplicates.
                activity.relatedItems.clear();
                for (int i = 0; i < response.b.size(); i++) {
                    activity.relatedItems.add(response.b.get(i));
                }
                activity.relatedAdapter.b_4.a();

                activity.relatedRecyclerView.setNestedScrollingEnabled(false);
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
