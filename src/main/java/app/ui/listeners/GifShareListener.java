package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import app.util.AppUtils;
import c.m.d_2;

import telvobex.in.status.ui.Activities.GifActivity;

/**
 * a() removes the woow reaction on statusId and b() sends it. Both then hide the reactions card.
 */
public class GifShareListener implements d_2 {
    public final GifActivity activity;

    public GifShareListener(GifActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(LikeButton felizButton) {
        activity.removeWoow(activity.statusId);
        activity.updateReactionUi("none");
        // Writes "none" under the "reaction_" prefix plus statusId, so the cleared state is kept.
        AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.statusId, activity.preferences, "none");

        activity.reactionsCard.setVisibility(View.GONE);
    }

    @Override
    public void b(LikeButton felizButton) {
        activity.reactWoow(activity.statusId);

        activity.reactionsCard.setVisibility(View.GONE);
    }
}
