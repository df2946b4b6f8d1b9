/*
 * Connects the angry LikeButton to QuoteActivity's angry reaction for quoteId. Unliking calls
 * removeAngry, sets the reaction to "none" both on the activity and in preferenceStore, then hides
 * reactionPanel. Liking only calls reactAngry before hiding the panel.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

import app.util.AppUtils;

/**
 * Angry reaction on a quote. Only removing resets the stored reaction to none; adding stores the
 * angry reaction once the server has answered.
 */
public class QuoteAngryReactionListener implements OnLikeListener {
 /**
  * Assigned by the constructor at the end of the class. Both callbacks go through it.
  */
 public final QuoteActivity activity;
 @Override
 public void unLiked(LikeButton likeButton) {

  activity.removeAngry(activity.quoteId);
  // The activity is updated before preferences, so once the call returns the screen and the stored
  // value both read "none".
  activity.setReaction("none");
  // stores "none" under the "reaction_" key of this quote
  AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.quoteId, activity.preferenceStore, "none");
  activity.reactionPanel.setVisibility(View.GONE);


 }

 @Override
 public void liked(LikeButton likeButton) {
  // Both paths hide the reaction panel after changing the angry count.
  activity.reactAngry(activity.quoteId);
  activity.reactionPanel.setVisibility(View.GONE);
 }

 public QuoteAngryReactionListener(QuoteActivity activity) {
  this.activity = activity;
 }
}
