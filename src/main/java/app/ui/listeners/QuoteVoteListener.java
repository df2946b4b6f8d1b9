package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.QuoteActivity;

import common.util.AppUtils;

/**
 * Vote reaction on a quote. Adding also resets the stored reaction to none; removing keeps it.
 */
public class QuoteVoteListener implements c.m.d_2 {
 public final QuoteActivity activity;
 @Override
 public void a(LikeButton likeButton) {



  activity.addVoteReaction(activity.quoteId);
  activity.setReaction("none");
  // stores "none" under the "reaction_" key of this quote
  AppUtils.storeKeyedValue(AppUtils.startKey("reaction_"), activity.quoteId, activity.preferenceStore, "none");
  activity.reactionPanel.setVisibility(View.GONE);


 }

 @Override
 public void b(LikeButton likeButton) {
  // Removing lowers the vote and hides the panel without touching the stored reaction.
  activity.removeVoteReaction(activity.quoteId);
  activity.reactionPanel.setVisibility(View.GONE);
 }

 public QuoteVoteListener(QuoteActivity activity) {
  this.activity = activity;
 }
}
