package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;

import telvobex.in.status.ui.Activities.QuoteActivity;

import common.util.AppUtils;

/**
 * Like reaction on a quote. Adding also resets the stored reaction to none; removing does not.
 */
public class QuoteLikeListener3 implements c.m.d_2 {
 public final QuoteActivity activity;
 @Override
 public void a(LikeButton likeButton) {

  activity.addLikeReaction(activity.quoteId);
  activity.setReaction("none");
  // stores "none" under the "reaction_" key of this quote
  AppUtils.storeKeyedValue(AppUtils.startKey("reaction_"), activity.quoteId, activity.preferenceStore, "none");
  activity.reactionPanel.setVisibility(View.GONE);
 }

 @Override
 public void b(LikeButton likeButton) {
  // Removing only lowers the like and hides the panel; the stored reaction is kept.
  activity.removeLikeReaction(activity.quoteId);
  activity.reactionPanel.setVisibility(View.GONE);
 }

 public QuoteLikeListener3(QuoteActivity activity) {
  this.activity = activity;
 }
}
