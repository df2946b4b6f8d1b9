/*
 * Toggles the FeedAdapter's preview player between playing and paused by flipping its
 * playWhenReady.
 */
package app.ui.adapters;

import android.view.View;

/**
 * The preview's play/pause control.
 */
public class ControllerClickListener implements View.OnClickListener {

    public final FeedAdapter feed;

    public ControllerClickListener(FeedAdapter feed) {
        this.feed = feed;
    }

    @Override
    public void onClick(View view) {
        feed.player.setPlayWhenReady(!feed.player.getPlayWhenReady());
    }
}
