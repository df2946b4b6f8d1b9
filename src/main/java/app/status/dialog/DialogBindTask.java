/*
 * Runs as a TimerTask: when the timer fires it sets the shared holder's ready flag and posts a
 * Runnable to the host activity's UI thread, which fills the status preview dialog and opens it.
 * The Runnable reads the item at holder.position from the listener's list and sets the favorite
 * state. It shows the views for the item's kind (video, gif, image or quote), then shows the dim
 * background, cancels the touch pending on the anchor view, blurs the screen if asked, and scales
 * the content up. It does nothing if holder.ready is false when it runs on the UI thread, and it
 * clears holder.action at its end.
 */
package app.status.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;


import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.like.LikeButton;
import com.squareup.picasso.Picasso;
import com.whygraphics.gifview.gif.GIFView;

import app.ui.adapters.ControllerClickListener;
import app.ui.adapters.FeedAdapter;
import app.ui.adapters.StatusPreviewListener;
import app.ui.adapters.PreviewGifLoadedListener;
import app.storage.FavoriteStorage;
import app.model.Wallpaper;

import telvobex.in.status.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class DialogBindTask extends TimerTask {

    /**
     * Shared with the dialog; carries the owning StatusDialog, the item position, the ready flag
     * and the posted action.
     */
    public final StatusDialog.TaskHolder holder;
    /**
     * The view whose press opened the preview; it gets the cancel event and is stored as the
     * dialog's selected view.
     */
    public final View anchorView;

    /**
     * Runs on the Timer's background thread, so it touches no views itself; all view work is
     * inside the posted Runnable.
     */
    @Override
    public void run() {
            // Set before posting so the check inside the Runnable passes, unless something resets
            // the flag before the UI thread gets to it.
            holder.ready = true;
            // Kept on the holder while it waits in the UI queue; the Runnable sets this field back
            // to null as its last step.
            holder.action = new Runnable() {
                @Override
                public void run() {
                // When ready is false the whole body is skipped, including clearing holder.action,
                // so the field keeps this Runnable.
                if (holder.ready) {

                    StatusDialog dialog = holder.owner;
                    // The same position indexes previewListener.list for the text and media, and
                    // feed.items for the video source below.
                    int position = holder.position;

                    StatusDialog.Listener listener = dialog.listener;
                    // A non-null listener must be a StatusPreviewListener or the cast throws.
                    // With no listener nothing is bound, but the background, touch cancel and
                    // animation below still run.
                    if (listener != null) {
                        StatusPreviewListener previewListener = (StatusPreviewListener) listener;

                        // Every view below is looked up in the dialog's popupView, so the popup
                        // must already be inflated before this runs.
                        LikeButton favoriteButton = previewListener.dialog.popupView.findViewById(R.id.like_button_fav_image_dialog);


                        // The favorites are loaded again from storage on every bind, through the
                        // application context.
                        FavoriteStorage favoriteStorage = new FavoriteStorage(previewListener.activity.getApplicationContext());
                        List<Wallpaper> favorites = favoriteStorage.loadFavorites(); // load the array

                    // check if array needs to be created
                    if (favorites == null){
                        favorites = new ArrayList<Wallpaper>();
                    }

                    boolean favorite = false;

                    // Linear scan over the stored favorites, comparing ids with equals. Duplicates
                    // in the list give the same result, and an empty or freshly created list
                    // leaves favorite false.
                    for(int i = 0; i < favorites.size(); i++){
                        // position must be a valid index into previewListener.list or get throws,
                        // and each stored favorite needs a non-null id because equals is called on
                        // it.
                        if(favorites.get(i).id.equals(previewListener.list.get(position).id)){
                            favorite= true;
                        }
                    }

                     if(!favorite){

                         favorite = false;
                     }else {
                         favorite= true;

                     }

                       favoriteButton.setLiked(favorite);

                        LikeButton copyButton = previewListener.dialog.popupView.findViewById(R.id.like_button_copy_image_dialog);
                        LikeButton facebookButton = previewListener.dialog.popupView.findViewById(R.id.like_button_facebook_image_dialog);
                        LikeButton instagramButton = previewListener.dialog.popupView.findViewById(R.id.like_button_instagram_image_dialog);

                        RelativeLayout quoteLayout = previewListener.dialog.popupView.findViewById(R.id.relative_layout_quote);
                        RelativeLayout mediaLayout = previewListener.dialog.popupView.findViewById(R.id.relative_layout_media);
                        RelativeLayout titleLayout = previewListener.dialog.popupView.findViewById(R.id.relative_layout_dialog_title);

                        ImageView userImage = previewListener.dialog.popupView.findViewById(R.id.circle_image_view_dialog_image);


                        GIFView gifView = previewListener.dialog.popupView.findViewById(R.id.gif_view_dialog_view_gif);
                        ImageView imageView = previewListener.dialog.popupView.findViewById(R.id.image_view_dialog_view_image);
                        // The player view is stored on the FeedAdapter, so the adapter's player
                        // fields and ControllerClickListener use this same view; each of the four
                        // branches sets its visibility.
                        previewListener.owner.playerView = previewListener.dialog.popupView.findViewById(R.id.video_view_dialog_image);

                        TextView userText = previewListener.dialog.popupView.findViewById(R.id.text_view_view_dialog_user);
                        TextView titleText = previewListener.dialog.popupView.findViewById(R.id.text_view_view_dialog_title);
                        TextView quoteText = previewListener.dialog.popupView.findViewById(R.id.text_view_quote_status);
                        TextView downloadsText = previewListener.dialog.popupView.findViewById(R.id.text_view_downloads);

                        // Picasso loads the avatar asynchronously, and the profile drawable shows
                        // while it loads and when it fails.
                        Picasso.get()
                                .load(previewListener.list.get(position).userImage)
                                .error(R.drawable.profile).placeholder(R.drawable.profile).into(userImage);

                        userText.setText(previewListener.list.get(position).user);

                        titleText.setText(previewListener.list.get(position).title);


                        downloadsText.setText(FeedAdapter.formatCount(previewListener.list.get(position).downloads));


                        // kind picks one of four layouts. A null kind throws here, and a kind that
                        // matches none of the four strings leaves the button and layout
                        // visibilities as the last bind set them.
                        if (previewListener.list.get(position).kind.equals("video")) {

                            // Video shows the Facebook and Instagram buttons, the media area and
                            // the player, and hides the copy button, quote, image and GIF views.
                            copyButton.setVisibility(View.GONE);

                            facebookButton.setVisibility(View.VISIBLE);
                            instagramButton.setVisibility(View.VISIBLE);

                            quoteLayout.setVisibility(View.GONE);
                            mediaLayout.setVisibility(View.VISIBLE);
                            titleLayout.setVisibility(View.VISIBLE);

                            previewListener.owner.playerView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            gifView.setVisibility(View.GONE);


                            // Must be set before the player is built, because it is read into the
                            // player a few lines below.
                            previewListener.owner.playWhenReady = true;

                            // One bandwidth meter is shared by the data source factory and the
                            // adaptive track selection factory, so both use the same estimates.
                            previewListener.owner.bandwidthMeter = new DefaultBandwidthMeter();
                            previewListener.owner.dataSourceFactory = new DefaultDataSourceFactory(previewListener.activity.getApplicationContext(),
                                    Util.getUserAgent(previewListener.activity.getApplication(),
                                            "mediaPlayerSample"),
                                    previewListener.owner.bandwidthMeter);
                            previewListener.owner.window = new Timeline.Window();
                            // controllerButton is wired to ControllerClickListener at the end of
                            // this branch.
                            previewListener.owner.controllerButton = previewListener.dialog.popupView.findViewById(R.id.exo_controller);

                            FeedAdapter feed = previewListener.owner;
                            feed.playerView.requestFocus();
                            AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory(feed.bandwidthMeter);
                            feed.trackSelector = new DefaultTrackSelector(selectionFactory);
                            // Each video bind builds a new player from the adapter's context and
                            // track selector and stores it in feed.player.
                            feed.player = ExoPlayerFactory.newSimpleInstance(feed.context, feed.trackSelector);
                            feed.playerView.setPlayer(feed.player);
                            feed.player.setPlayWhenReady(feed.playWhenReady);
                            feed.playerView.setControllerHideOnTouch(false);
                            // The built-in controller is turned off and never auto-shows;
                            // controllerButton is the control used instead.
                            feed.playerView.setUseController(false);
                            feed.playerView.setControllerAutoShow(false);
                            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                            // The source starts as the item's original address, read from
                            // feed.items rather than previewListener.list at the same position,
                            // and is replaced below when the adapter is offline.
                            ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(feed.items.get(position).original),
                                    feed.dataSourceFactory, extractorsFactory, null, null);
                            // Play the locally stored copy through the file provider
                            if (feed.offline) {
                                // The authority is packageName + ".provider" and must match the
                                // FileProvider declared in the manifest. FileProvider throws
                                // IllegalArgumentException if localName is outside its configured
                                // paths.
                                Uri uri = FileProvider.getUriForFile(feed.context,
                                        feed.context.getApplicationContext().getPackageName() + ".provider",
                                        new File(feed.items.get(position).localName));
                                mediaSource = new ExtractorMediaSource(uri, feed.dataSourceFactory, extractorsFactory, null, null);
                            }
                            // Both flags are true, so the player resets its position and state
                            // before loading; with playWhenReady true, playback starts once enough
                            // is buffered.
                            feed.player.prepare(mediaSource, true, true);
                            feed.playerView.hideController();
                            feed.controllerButton.setOnClickListener(new ControllerClickListener(feed));

                        } else if (previewListener.list.get(position).kind.equals("gif")) {

                            // GIF shows the share buttons and the media area, hides the copy
                            // button, quote and player, and shows the GIF view.
                            facebookButton.setVisibility(View.VISIBLE);
                            instagramButton.setVisibility(View.VISIBLE);
                            copyButton.setVisibility(View.GONE);

                            quoteLayout.setVisibility(View.GONE);
                            mediaLayout.setVisibility(View.VISIBLE);
                            titleLayout.setVisibility(View.VISIBLE);

                            gifView.setGifResource("url:" + previewListener.list.get(position).original);
                            previewListener.owner.playerView.setVisibility(View.GONE);

                            // The thumbnail is loaded into imageView while it stays hidden. The
                            // same view is handed to PreviewGifLoadedListener together with the GIF.
                            Picasso.get()
                                    .load(previewListener.list.get(position).thumbnail)
                                    .error(R.drawable.bg_transparant).placeholder(R.drawable.bg_transparant).into(imageView);
                            imageView.setVisibility(View.GONE);

                            gifView.setVisibility(View.VISIBLE);
                            // The listener gets previewListener and the hidden thumbnail view,
                            // which already has the thumbnail loading into it.
                            gifView.setOnSettingGifListener(new PreviewGifLoadedListener(previewListener, imageView));


                        } else if (previewListener.list.get(position).kind.equals("image")) {

                            // Image shows the share buttons and imageView, hides the GIF and
                            // player, and loads the full original image.
                            facebookButton.setVisibility(View.VISIBLE);
                            instagramButton.setVisibility(View.VISIBLE);


                            copyButton.setVisibility(View.GONE);

                            quoteLayout.setVisibility(View.GONE);
                            mediaLayout.setVisibility(View.VISIBLE);
                            titleLayout.setVisibility(View.VISIBLE);

                            gifView.setVisibility(View.GONE);
                            previewListener.owner.playerView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);

                            Picasso.get()
                                    .load(previewListener.list.get(position).original)
                                    .error(R.drawable.bg_transparant).placeholder(R.drawable.bg_transparant).into(imageView);
                        } else if (previewListener.list.get(position).kind.equals("quote")) {


                            // Quote shows only the copy button, hides the title bar and media
                            // area, and shows the quote box; the quote text comes from the item's
                            // title field.
                            copyButton.setVisibility(View.VISIBLE);

                            facebookButton.setVisibility(View.GONE);
                            instagramButton.setVisibility(View.GONE);

                            titleLayout.setVisibility(View.GONE);

                            quoteLayout.setVisibility(View.VISIBLE);
                            mediaLayout.setVisibility(View.GONE);

                            String text = null;
                        try {
                            // The title is Base64-decoded with DEFAULT flags and read as UTF-8.
                            // Only UnsupportedEncodingException is caught, so malformed Base64
                            // makes decode throw IllegalArgumentException out of this Runnable.
                            byte[] data = Base64.decode(previewListener.list.get(position).title, Base64.DEFAULT);
                           text = new String(data, "UTF-8");


                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                            // If the charset exception was caught, text is still null, and
                            // setText(null) leaves the quote empty.
                            quoteText.setText(text);

                        quoteLayout.setBackgroundResource(R.drawable.bg_quote_background);
                        // The typeface comes from an asset named after the item's font, so font
                        // "3" loads "font_3.ttf"; createFromAsset throws if that asset is missing.
                        quoteText.setTypeface(Typeface.createFromAsset(previewListener.activity.getAssets(), "font_" + previewListener.list.get(position).font + ".ttf"));
                        // The cast requires bg_quote_background to be a GradientDrawable. The
                        // color is the item's color with "#" in front, so "FF5722" gives
                        // "#FF5722"; parseColor throws IllegalArgumentException for a string it
                        // cannot parse.
                        GradientDrawable bgShape = (GradientDrawable) quoteLayout.getBackground();
                        bgShape.setColor(Color.parseColor("#" + previewListener.list.get(position).color));

                        }

                        }


                    // The background is shown whether or not a listener bound any content.
                    holder.owner.backgroundView.setVisibility(View.VISIBLE);
                    // Cancel the touch still pending on the anchor view
                    MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    anchorView.onTouchEvent(event);
                    event.recycle();

                    // View.setBackground exists only from API 16, hence the version check; older
                    // devices keep the plain background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (dialog.useBlur) {
                            dialog.backgroundView.setBackground(null);
                            // The blurred bitmap of screenView is wrapped with the activity's
                            // resources so it scales to the screen density.
                            dialog.backgroundView.setBackground(new BitmapDrawable(dialog.host.activity.getResources(), StatusDialog.blur(dialog.screenView)));
                        }
                    }

                    ViewAnimator animator = dialog.animator;
                    // The content becomes opaque at once; only its scale and the background's
                    // alpha are animated.
                    animator.content.setAlpha(1.0F);
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(animator.background, "alpha", 1.0F);
                    alphaAnimator.setInterpolator(new OvershootInterpolator(1.2F));
                    // All three animators last 275 ms, and the 1.2 overshoot tension carries the
                    // values slightly past 1.0 before they settle.
                    long duration = 275;
                    alphaAnimator.setDuration(duration);
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(animator.content, "scaleX", 1.0F);
                    scaleXAnimator.setDuration(duration);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(animator.content, "scaleY", 1.0F);
                    scaleYAnimator.setDuration(duration);
                    AnimatorSet scaleSet = new AnimatorSet();
                    scaleSet.setInterpolator(new OvershootInterpolator(1.2F));
                    // scaleX and scaleY start together in one set, so the content grows evenly,
                    // while the alpha animator runs on its own.
                    scaleSet.play(scaleXAnimator).with(scaleYAnimator);
                    scaleSet.start();
                    alphaAnimator.start();

                    ViewGroup container = dialog.host.anchor;
                    // When an anchor container exists, it and its parents stop intercepting
                    // touches, so the rest of the gesture reaches the dialog.
                    if (container != null)
                        container.requestDisallowInterceptTouchEvent(true);

                    // The drag offsets are reset, so any movement after opening is measured from
                    // zero.
                    dialog.offsetX = 0;
                    dialog.offsetY = 0;
                    StatusDialog.Selection selection = dialog.selection;
                    // The selection records which view and position this preview was opened for.
                    selection.view = anchorView;
                    selection.position = position;

                        // Cleared last, after all binding and animation have started, so a null
                        // action means this Runnable finished.
                        DialogBindTask.this.holder.action = null;
                    }
                }
            };

            // Queued on the activity's main thread, because this method runs on the Timer thread
            // and views may only change on the UI thread.
            holder.owner.host.activity.runOnUiThread(holder.action);
        }

    public DialogBindTask(StatusDialog.TaskHolder holder, View anchorView) {
        this.holder = holder;
        this.anchorView = anchorView;
    }
}
