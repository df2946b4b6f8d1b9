package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.VideoActivity;
import common.util.AppUtils;

/**
 * Fifth-reaction toggle for the video in videoId. Both callbacks hide reactionsCard afterward.
 */
public class VideoReactionListener implements c.m.d_2 {
    private final VideoActivity activity;

    public VideoReactionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LikeButton likeButton) {
        activity.removeFifthReaction(activity.videoId);
        activity.updateReactionUi("none");
        // Only the removal path saves, writing "none" under the "reaction_" key prefix for
        // videoId.
        AppUtils.saveReaction(AppUtils.keyPrefix("reaction_"), activity.videoId, activity.preferences,  "none");
        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void b(LikeButton likeButton) {
        activity.addFifthReaction(activity.videoId);
        activity.reactionsCard.setVisibility(View.GONE);
    }

}
