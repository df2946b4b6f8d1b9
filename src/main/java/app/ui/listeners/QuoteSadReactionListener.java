/*
 * Connects the sad LikeButton to QuoteActivity's sad reaction for quoteId. Unliking calls
 * removeSad, sets the reaction to "none" on the activity and in preferenceStore, then hides
 * reactionPanel. Liking only calls reactSad before hiding the panel.
 */
package app.ui.listeners;

import android.view.View;

import com.like.LikeButton;
import com.like.OnLikeListener;

import telvobex.in.status.ui.Activities.QuoteActivity;

import app.util.AppUtils;

/**
 * Sad reaction on a quote. Removing also resets the stored reaction to none; adding does not.
 */
public class QuoteSadReactionListener implements OnLikeListener {
 /**
  * Assigned by the constructor at the end of the class and read on every callback.
  */
 public final QuoteActivity activity;
 @Override
 public void unLiked(LikeButton likeButton) {



  activity.removeSad(activity.quoteId);
  // The activity's reaction is set before the preference write, so both hold "none" once unLiked
  // returns.
  activity.setReaction("none");
  // stores "none" under the "reaction_" key of this quote
  AppUtils.appendAndStore(AppUtils.startBuilder("reaction_"), activity.quoteId, activity.preferenceStore, "none");
  activity.reactionPanel.setVisibility(View.GONE);


 }

 @Override
 public void liked(LikeButton likeButton) {
  // Adding raises the sad count and hides the panel; the stored reaction changes once the server
  // has answered.
  activity.reactSad(activity.quoteId);
  activity.reactionPanel.setVisibility(View.GONE);
 }

 public QuoteSadReactionListener(QuoteActivity activity) {
  this.activity = activity;
 }
}
