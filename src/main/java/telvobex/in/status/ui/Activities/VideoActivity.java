/*
 * Shows one status item, either a video or an image, with its uploader, reaction counts, comments,
 * a related feed and ads, and lets the viewer react, comment, follow, favorite, download and share
 * it. onCreate copies every item field from the launching Intent extras into public fields and
 * binds the views. It hands most clicks to listener objects built with this activity, and starts
 * network calls for the uploader, the related list and ads. The player exists only between
 * onResume, which builds it through setupPlayer, and onPause or onStop, which release it and keep
 * the play-when-ready flag for the next build. Reactions are tracked as server counts in fields, a
 * running reactionTotal, and one reaction name stored per item in PreferenceStore, which
 * highlightReaction writes and withdrawReaction reads. DownloadTask saves the media to external
 * storage on a background thread, then hands the saved file, or an existing local file, to a share
 * intent for the chosen package.
 */
package telvobex.in.status.ui.Activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;



import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.leo.simplearcloader.SimpleArcLoader;
import com.like.LikeButton;
import com.squareup.picasso.Picasso;
import es.dmoral.toasty.Toasty;

import app.ui.adapters.CommentAdapter;
import app.ui.adapters.FeedAdapter;
import app.status.dialog.StatusDialog;
import app.storage.DownloadStorage;
import app.storage.FavoriteStorage;
import app.storage.PreferenceStore;
import app.api.ApiClient;
import app.api.ApiService;
import app.model.ApiResponse;
import app.model.Category;
import app.model.Comment;
import app.model.Language;
import app.model.Wallpaper;
import app.util.AppUtils;
import app.ui.listeners.VideoBannerAdListener;
import app.ui.listeners.VideoAllShareListener;
import app.ui.listeners.VideoHikeShareListener;
import app.ui.listeners.VideoCommentsCloseClickListener;
import app.ui.listeners.VideoWhatsAppShareClickListener;
import app.ui.listeners.VideoFollowClickListener;
import app.ui.listeners.VideoReplayClickListener;
import app.ui.listeners.VideoDownloadListener;
import app.ui.listeners.VideoFacebookShareClickListener;
import app.ui.listeners.VideoFacebookShareListener;
import app.ui.listeners.VideoFollowCallback;
import app.ui.listeners.VideoPlayClickListener;
import app.ui.listeners.VideoInstagramShareListener;
import app.ui.listeners.VideoCommentsToggleListener;
import app.ui.listeners.VideoShowReactionsListener;
import app.ui.listeners.VideoWoowReactionListener;
import app.ui.listeners.VideoFavoriteLikeListener;
import app.ui.listeners.VideoListCallback;
import app.ui.listeners.VideoMediaScanListener;
import app.ui.listeners.VideoMessengerShareListener;
import app.ui.listeners.VideoReactionListener;
import app.ui.listeners.VideoReactionListenerB;
import app.ui.listeners.VideoReactionListenerC;
import app.ui.listeners.VideoReactionListenerD;
import app.ui.listeners.VideoCommentClickListener;
import app.ui.listeners.VideoAngryReactionListener;
import app.ui.listeners.VideoInterstitialListener;
import app.ui.listeners.VideoSnapchatShareListener;
import app.ui.listeners.VideoTwitterShareListener;
import app.ui.listeners.VideoUserOpenListener;
import app.ui.listeners.VideoWhatsAppShareListener;

import telvobex.in.status.App;
import telvobex.in.status.R;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class VideoActivity extends AppCompatActivity {

    /**
     * Maps each power of 1000, from a thousand up to 10^18, to the suffix formatCount appends;
     * because a TreeMap keeps its keys sorted, floorEntry can find the largest power that does not
     * exceed a count.
     */
    public static final NavigableMap<Long, String> abbreviationMap = new TreeMap<>();

    static {
        abbreviationMap.put(1000L, "k");
        abbreviationMap.put(1000000L, "M");
        abbreviationMap.put(1000000000L, "G");
        abbreviationMap.put(1000000000000L, "T");
        abbreviationMap.put(1000000000000000L, "P");
        abbreviationMap.put(1000000000000000000L, "E");
    }

    public RelativeLayout dialogTopLayout;
    public RecyclerView relatedRecycler;
    public CardView reactionsCard;
    public TextView angryCountText, sadCountText, woowCountText, likeCountText, hahaCountText, loveCountText, descriptionText, titleText, userNameText, commentCountText;
    public CircleImageView userAvatar;
    public CommentAdapter commentAdapter;
    /**
     * Backing list shared with commentAdapter; loadComments clears and refills it, submitComment
     * appends to it, and each change is followed by notifyDataSetChanged so the list redraws.
     */
    public ArrayList<Comment> comments = new ArrayList<>();
    public LikeButton woowButton, sadButton, angryButton, likeButton, hahaButton, loveButton, whatsappButton, facebookButton, downloadButton, hikeButton,
            twitterButton, instagramButton, messengerButton, snapchatButton, shareButton, favoriteButton, reactionButton;
    public ImageView whatsappShareButton, facebookShareButton, commentSendButton;
    /**
     * The six reaction counts start from the Intent extras and are then overwritten by the count
     * the server returns after each add or remove request for that reaction.
     */
    public int videoId, userId, woowCount, likeCount, loveCount, angryCount, sadCount, hahaCount;
    public LinearLayout reactionLoadingLayout;
    public Button followButton;
    public String kind, videoTitle, description, thumbnailUrl, userName, userImage, mimeType, originalUrl, extension;
    public int downloads, views;
    public String tags, createdDate;
    public boolean reviewEnabled, commentsEnabled;
    /**
     * localPath comes from the "local" extra; when it is non-null the player uses it instead of
     * originalUrl, and DownloadTask shares it when no new file was saved. downloadedPath is set by
     * DownloadTask once a file has been written and scanned.
     */
    public String localPath, downloadedPath;
    public String mediaUrl;
    public PreferenceStore preferenceStore;
    /**
     * Replaced in onCreate by the stored LANGUAGE_DEFAULT value, which is sent to
     * getStatusesByLanguage for the related list.
     */
    public String language = "0";
    public ImageView videoImage, commentBoxCloseButton, verifiedIcon, loadingImage;
    public RelativeLayout thumbnailLayout, commentSection, progressLayout;
    public ProgressBar commentAddProgress, commentListProgress, downloadProgressBar;
    public TextView progressText;
    public EditText commentInput;
    public int commentCount = 0;
    public StatusDialog previewDialog;
    public FeedAdapter relatedAdapter;
    public RecyclerView commentsRecycler;
    public LinearLayoutManager commentLayoutManager, relatedLayoutManager;
    public ImageView replayButton;
    public LinearLayout replayLayout;
    /**
     * Mirrors the visibility last given to setProgressVisible.
     */
    public Boolean progressShown = false;
    /**
     * Non-null when the launching Intent carried a "from" extra; back and up navigation then open
     * MainActivity and finish this activity instead of returning to the previous screen.
     */
    public String sourceFrom;
    public SimpleArcLoader loader;
    public ImageView controllerButton, pauseButton, playButton;
    public ImageView emptyCommentImage;
    public LikeButton commentLikeButton;
    public TextView commentsCountText, reactionCountText;
    public RelativeLayout nativeAdContainer;
    public RelativeLayout commentsPanel;
    public LinearLayout nativeAdView;
    public NativeBannerAd nativeBannerAd;
    /**
     * Starts as the sum of the six launch counts; each send adds one and each remove subtracts one
     * before the server replies, and highlightReaction prints it through formatCount.
     */
    public int reactionTotal;
    public int pendingAction;
    public SimpleExoPlayerView playerView;
    /**
     * Lists that relatedAdapter was built on in onCreate; the adapter reads these same list
     * objects, so they must be changed in place rather than replaced.
     */
    public List<Wallpaper> feedItems = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    /**
     * Set when playback reaches STATE_ENDED; the next controller visibility change then forces the
     * controller back on screen with the pause icon hidden and clears the flag.
     */
    public boolean playbackEnded = false;
    public final String logTag = VideoActivity.class.getSimpleName();
    public InterstitialAd interstitialAd;
    public DataSource.Factory dataSourceFactory;
    /**
     * Set to true in onCreate; releasePlayer copies the player's own flag here, so a player
     * rebuilt in onResume resumes in the same play or pause state.
     */
    public boolean playWhenReady;
    public DefaultTrackSelector trackSelector;
    /**
     * The same meter is given to the adaptive track selection factory and, cast to a
     * TransferListener, to dataSourceFactory, so the bytes the data source reads feed the meter
     * that track selection consults.
     */
    public BandwidthMeter bandwidthMeter;
    public SimpleExoPlayer player;

    /**
     * Formats a count with a metric suffix and at most one decimal. Long.MIN_VALUE is moved up by
     * one first because negating it overflows back to itself; any other negative recurses on its
     * absolute value behind a minus sign. Values below 1000 are printed unchanged, for example 999
     * gives "999".
     */
    public static String formatCount(long count) {
        if (count == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (count < 0) return "-" + formatCount(-count);
        if (count < 1000) return Long.toString(count); //deal with easy case

        // count is at least 1000 here, so floorEntry always finds an entry; for 2,500,000 it
        // returns the 1,000,000 key with suffix "M".
        Map.Entry<Long, String> e = abbreviationMap.floorEntry(count);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // truncated holds the value in its unit times ten, rounded down. For 1,234 the divisor is
        // 1000, so truncated is 1234 / 100 = 12; for 45,600 it is 45600 / 100 = 456.
        long truncated = count / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only when the value is under 10 in its unit and its tenths digit is
        // not zero. 12 gives 1.2 against 1, so "1.2k"; 456 is not under 100, so "45k"; 10 gives
        // 1.0 equal to 1, so "1k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Returns the UTF-8 bytes of value as Base64 in the DEFAULT mode of the platform encoder,
     * which wraps long output and ends with a newline; if UTF-8 were unsupported the result would
     * be the empty string.
     */
    public static String encodeBase64(String value) {
        String base = "";
        try {
            byte[] data = value.getBytes("UTF-8");
            base = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Rate-limits interstitials using the time stored under LAST_DATE_ADS. Any SUBSCRIBED value
     * other than FALSE gives false. The first call only stores the current time and returns false.
     * Later calls return true, and store the new time, once more seconds than the AD_MOB_TIME
     * string resource have passed since the stored time.
     */
    public boolean shouldShowInterstitial() {
        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());
        if (!preferenceStore.getString("SUBSCRIBED").equals("FALSE")) {
            return false;
        } else {
            Calendar calendar1 = Calendar.getInstance();
            // The same pattern is used to write and to parse the stored time, so whatever this
            // call writes can be read back by the next one.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = dateFormat.format(calendar1.getTime());
            if (preferenceStore.getString("LAST_DATE_ADS").equals("")) {
                preferenceStore.editor.putString("LAST_DATE_ADS", formattedDate);
                preferenceStore.editor.commit();
            } else {
                String oldstring = preferenceStore.getString("LAST_DATE_ADS");
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    date = df.parse(oldstring);
                    System.out.println(date);
                    Date now = new Date();
                    // Example: stored 10:00:00 and now 10:02:30 gives a duration of 150000 ms, so
                    // 150 seconds; with AD_MOB_TIME at 120 the method stores 10:02:30 and returns
                    // true, and with 200 it returns false and keeps 10:00:00.
                    long duration = now.getTime() - date.getTime();
                    long diffInSeconds = duration / 1000;
                    if (diffInSeconds > Integer.parseInt(getResources().getString(R.string.AD_MOB_TIME))) {
                        preferenceStore.editor.putString("LAST_DATE_ADS", formattedDate);
                        preferenceStore.editor.commit();
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Builds a new player, attaches it to playerView and starts loading the media; items whose
     * kind is not "video" return at once, so image items never get a player. onResume calls it,
     * and it pairs with releasePlayer in onPause and onStop.
     */
    public final void setupPlayer() {

        if (!kind.equals("video")) {
            return;
        }
        // The ended state tints the play and pause icons transparent, so they are tinted white
        // again each time a player is built.
        pauseButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.SRC_IN);
        playButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.SRC_IN);
        // The thumbnail layer is hidden and the player view is shown in the same place.
        thumbnailLayout.setVisibility(View.GONE);
        playerView = findViewById(R.id.video_view_activity_video);
        playerView.requestFocus();
        playerView.setVisibility(View.VISIBLE);
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        // Only the first controller visibility change after the end reacts: it shows the
        // controller again, hides the pause icon and clears playbackEnded, so later changes behave
        // as usual.
        playerView.setControllerVisibilityListener(new PlaybackControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                if (playbackEnded) {
                    playerView.showController();
                    playbackEnded = false;
                    pauseButton.setVisibility(View.GONE);
                }
            }
        });

        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        // Controls hide after 3000 ms without interaction while playing; the ended state sets 0,
        // which keeps them on screen.
        playerView.setControllerShowTimeoutMs(3000);

        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);
        playerView.setControllerAutoShow(false);
        // true on the first build; after a release, whatever state releasePlayer saved.
        player.setPlayWhenReady(playWhenReady);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The remote URL is the default source; a non-null localPath replaces it with a content
        // URI from the app's FileProvider, whose authority is the package name followed by
        // ".provider".
        ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(originalUrl), dataSourceFactory, extractorsFactory, null, null);
        if (localPath != null) {
            Log.v("this is path", localPath);
            Uri myUri = FileProvider.getUriForFile(VideoActivity.this, getApplicationContext().getPackageName() + ".provider", new File(localPath));
            videoSource = new ExtractorMediaSource(myUri, dataSourceFactory, extractorsFactory, null, null);
        }
        // resetPosition and resetState are both true, so every build, including the one after
        // returning from the background, starts the media from its beginning.
        player.prepare(videoSource, true, true);

        player.addListener(new Player.EventListener() {
            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // READY hides the spinner and replay overlay and calls recordView, which reports a
                // view only once per item because it checks and sets a stored flag.
                if (playbackState == Player.STATE_READY) {
                    loader.setVisibility(View.GONE);
                    replayLayout.setVisibility(View.GONE);
                    playerView.setControllerShowTimeoutMs(3000);
                    recordView();
                }
                // BUFFERING shows the spinner and hides both the replay overlay and the pause
                // icon.
                if (playbackState == Player.STATE_BUFFERING) {
                    loader.setVisibility(View.VISIBLE);
                    replayLayout.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.GONE);
                }
                // ENDED shows the replay overlay and keeps the controller visible with a timeout
                // of 0; the play and pause icons become transparent, so only the replay control is
                // visible.
                if (playbackState == Player.STATE_ENDED) {
                    replayLayout.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);
                    playerView.showController();
                    playerView.setControllerAutoShow(false);
                    pauseButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.transparent),
                            PorterDuff.Mode.SRC_IN);
                    playButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.transparent),
                            PorterDuff.Mode.SRC_IN);
                    playerView.setControllerShowTimeoutMs(0);
                    playbackEnded = true;
                }

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }
        });
        // Opens FullscreenActivity with the current position in milliseconds as the "duration"
        // text extra, together with the remote URL and the local path.
        controllerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fullscreen = new Intent(VideoActivity.this, FullscreenActivity.class);
                long currentPosition = player.getCurrentPosition();
                fullscreen.putExtra("duration", "" + currentPosition);
                fullscreen.putExtra("video", originalUrl);
                fullscreen.putExtra("local", localPath);
                startActivity(fullscreen);
            }
        });
    }

    /**
     * Stores the player's play-when-ready flag, releases the player and drops the player and track
     * selector. A second call, as onPause followed by onStop makes, does nothing because player is
     * already null.
     */
    public final void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here as well as in onStop means no player is kept while the activity is not in
        // front; onResume builds a new one.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permissions are checked again on every resume; without write access checkPermissions
        // opens PermissionActivity and finishes this activity.
        checkPermissions();
        setupPlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Loads an interstitial with a default request; interstitialAd must already exist, which
     * onCreate ensures by creating it just before the call.
     */
    public final void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Loads a native banner ad unless SUBSCRIBED is TRUE or the banner-enabled string resource is
     * not exactly "true". The ad is requested here and shown from the listener once it has loaded.
     */
    public void loadNativeAd() {
        if (preferenceStore.getString("SUBSCRIBED").equals("TRUE")) {
            return;
        }
        if (!getResources().getString(R.string.FACEBOOK_ADS_ENABLED_BANNER).equals("true")) {
            return;
        }

        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.FACEBOOK_ADS_NATIVE_BANNER_PLACEMENT_ID));
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            // A loaded ad is shown only when it is still the instance held in nativeBannerAd, so a
            // reply for an ad this field no longer holds is ignored.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showNativeAd(nativeBannerAd);
                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Inflates the banner layout into its container, fills the text from the ad metadata and
     * registers the title and call-to-action as click targets. unregisterView first detaches any
     * earlier registration of this ad. Each call adds one more inflated view to the container.
     */
    public final void showNativeAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is inserted at index 0 so it comes before any other child of its
        // container.
        AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Adds the current item to the stored download history unless an entry with the same id is
     * already there. A null stored list counts as empty; the list is copied, extended and written
     * back through DownloadStorage.
     */
    public void saveToHistory(String path) {
        DownloadStorage downloadStorage = new DownloadStorage(getApplicationContext());
        List<Wallpaper> items = downloadStorage.loadDownloads();
        Boolean exist = false;
        if (items == null) {
            items = new ArrayList<>();
        }

        for (int i = 0; i < items.size(); i++) {
            // Matching uses equals against videoId boxed as an Integer; any matching entry marks
            // the item as present.
            if (items.get(i).id.equals(videoId)) {
                exist = true;
            }
        }
        if (!exist) {
            ArrayList<Wallpaper> newList;
            newList = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                newList.add(items.get(i));
            }
            // The record is built from the activity's fields, so the reaction counts are the
            // latest values returned by the server, not the launch extras.
            Wallpaper wallpaper = new Wallpaper();
            wallpaper.id = videoId;
            wallpaper.title = videoTitle;
            wallpaper.description = description;
            wallpaper.downloads = downloads;
            wallpaper.views = views;
            wallpaper.thumbnail = thumbnailUrl;
            wallpaper.original = originalUrl;
            wallpaper.user = userName;
            wallpaper.userId = userId;
            wallpaper.tags = tags;
            wallpaper.review = reviewEnabled;
            wallpaper.userImage = userImage;
            wallpaper.comments = commentCount;
            wallpaper.comment = commentsEnabled;
            wallpaper.created = createdDate;
            wallpaper.extension = extension;
            wallpaper.type = mimeType;
            wallpaper.kind = kind;

            wallpaper.like = likeCount;
            wallpaper.love = loveCount;
            wallpaper.angry = angryCount;
            wallpaper.sad = sadCount;
            wallpaper.haha = hahaCount;
            wallpaper.woow = woowCount;
            // Stores the path that was passed in, not the localPath field.
            wallpaper.localName = path;
            newList.add(wallpaper);
            downloadStorage.saveDownloads(newList);
        }

    }

    /**
     * With a "from" extra this opens MainActivity and finishes; otherwise it takes the normal back
     * path. Both paths play the same back transition.
     */
    @Override
    public void onBackPressed() {
        if (sourceFrom != null) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            finish();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        }
    }

    /**
     * Requires Intent extras, since every item field is read from them. The order matters:
     * preferenceStore must exist before the language is read, views must be bound before listeners
     * and texts are set, and playWhenReady, bandwidthMeter and dataSourceFactory are set here so
     * setupPlayer can use them in the onResume that follows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // When the permission is missing this calls finish, but finish does not return early, so
        // onCreate still runs to its end.
        checkPermissions();
        preloadLanguages();

        Bundle extras = getIntent().getExtras();
        sourceFrom = extras.getString("from");
        videoId = extras.getInt("id");
        videoTitle = extras.getString("title");
        description = extras.getString("description");
        thumbnailUrl = extras.getString("thumbnail");
        userId = extras.getInt("userid");
        userName = extras.getString("user");
        userImage = extras.getString("userimage");
        mimeType = extras.getString("type");
        originalUrl = extras.getString("original");
        extension = extras.getString("extension");
        commentsEnabled = extras.getBoolean("comment");
        downloads = extras.getInt("downloads");
        views = extras.getInt("views");
        tags = extras.getString("tags");
        reviewEnabled = extras.getBoolean("review");
        commentCount = extras.getInt("comments");
        createdDate = extras.getString("created");
        localPath = extras.getString("local");
        woowCount = extras.getInt("woow");
        likeCount = extras.getInt("like");
        loveCount = extras.getInt("love");
        angryCount = extras.getInt("angry");
        sadCount = extras.getInt("sad");
        hahaCount = extras.getInt("haha");
        kind = extras.getString("kind");
        // mediaUrl starts as the remote original URL.
        mediaUrl = originalUrl;
        preferenceStore = new PreferenceStore(getApplicationContext());
        language = preferenceStore.getString("LANGUAGE_DEFAULT");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Example: like 3, love 2 and the other four at 0 give a starting total of 5.
        reactionTotal = hahaCount + likeCount + loveCount + woowCount + sadCount + angryCount;
        reactionsCard = findViewById(R.id.card_view_reactions);
        relatedRecycler = findViewById(R.id.recycler_view_status_load_more);
        // The preview dialog is anchored to the related list and passed to FeedAdapter together
        // with the shared lists.
        StatusDialog.Builder builder = new StatusDialog.Builder(this);
        builder.anchor = relatedRecycler;
        builder.layoutId = R.layout.dialog_view;
        previewDialog = builder.build();
        relatedLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        relatedAdapter = new FeedAdapter(feedItems, categories, this, previewDialog);
        relatedRecycler.setHasFixedSize(true);
        relatedRecycler.setAdapter(relatedAdapter);
        relatedRecycler.setLayoutManager(relatedLayoutManager);

        videoImage = findViewById(R.id.image_view_video_activity_video);
        verifiedIcon = findViewById(R.id.image_view_status_verified);
        loadingImage = findViewById(R.id.image_view_load_video_item);
        thumbnailLayout = findViewById(R.id.relative_layout_activity_video_thum);
        controllerButton = findViewById(R.id.exo_controller);
        whatsappShareButton = findViewById(R.id.exo_share_whatsapp);
        facebookShareButton = findViewById(R.id.exo_share_facebook);

        replayButton = findViewById(R.id.exo_replay);
        replayLayout = findViewById(R.id.linear_layout_exo_replay);

        reactionCountText = findViewById(R.id.text_view_reaction_count);
        //loading main reaction
        reactionLoadingLayout = findViewById(R.id.linear_layout_reactions_loading);
        reactionButton = findViewById(R.id.like_button_reaction_activity_video);

        downloadButton = findViewById(R.id.like_button_download_activity_video);
        facebookButton = findViewById(R.id.like_button_facebook_activity_video);
        instagramButton = findViewById(R.id.like_button_instagram_activity_video);
        downloadProgressBar = findViewById(R.id.progress_bar_activity_video);
        progressText = findViewById(R.id.text_view_progress_activity_video);
        progressLayout = findViewById(R.id.relative_layout_progress_activity_video);

        // ====================== reaction buttons =====================================
        angryButton = findViewById(R.id.like_button_angry_activity_video);
        likeButton = findViewById(R.id.like_button_like_activity_video);
        loveButton = findViewById(R.id.like_button_love_activity_video);
        sadButton = findViewById(R.id.like_button_sad_activity_video);
        woowButton = findViewById(R.id.like_button_woow_activity_video);
        hahaButton = findViewById(R.id.like_button_haha_activity_video);

        sadCountText = findViewById(R.id.text_view_sad_activity_video);
        angryCountText = findViewById(R.id.text_view_angry_activity_video);
        hahaCountText = findViewById(R.id.text_view_haha_activity_video);
        loveCountText = findViewById(R.id.text_view_love_activity_video);
        likeCountText = findViewById(R.id.text_view_like_activity_video);
        woowCountText = findViewById(R.id.text_view_woow_activity_video);
        commentBoxCloseButton = findViewById(R.id.image_view_comment_box_close);
        commentCountText = findViewById(R.id.text_view_comment_box_count);

        whatsappButton = findViewById(R.id.like_button_whatsapp_activity_video);
        messengerButton = findViewById(R.id.like_button_messenger_activity_video);
        twitterButton = findViewById(R.id.like_button_twitter_activity_video);
        snapchatButton = findViewById(R.id.like_button_snapshat_activity_video);
        hikeButton = findViewById(R.id.like_button_hike_activity_video);
        favoriteButton = findViewById(R.id.like_button_fav_activity_video);
        shareButton = findViewById(R.id.like_botton_share_activity_video);
        userNameText = findViewById(R.id.text_view_activity_video_name_user);
        titleText = findViewById(R.id.text_view_activity_video_title);
        descriptionText = findViewById(R.id.text_view_activity_video_description);
        userAvatar = findViewById(R.id.circle_image_view_activity_video_user);

        relatedLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        commentLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        commentsCountText = findViewById(R.id.text_view_wallpaper_comments_count);
        commentSection = findViewById(R.id.relative_layout_comment_section);
        commentInput = findViewById(R.id.edit_text_comment_add);
        commentAddProgress = findViewById(R.id.progress_bar_comment_add);
        commentListProgress = findViewById(R.id.progress_bar_comment_list);
        commentSendButton = findViewById(R.id.image_button_comment_add);
        commentsRecycler = findViewById(R.id.recycle_view_comment);

        commentAdapter = new CommentAdapter(comments, getApplication());
        commentsRecycler.setHasFixedSize(true);
        commentsRecycler.setAdapter(commentAdapter);
        commentsRecycler.setLayoutManager(commentLayoutManager);
        emptyCommentImage = findViewById(R.id.imageView_empty_comment);
        commentLikeButton = findViewById(R.id.like_botton_comment_activity_gif);
        commentsPanel = findViewById(R.id.relative_layout_wallpaper_comments);
        // The send button starts disabled; CommentInputWatcher enables it only while the trimmed
        // input is not empty.
        commentSendButton.setEnabled(false);
        followButton = findViewById(R.id.button_follow_user_activity);
        dialogTopLayout = findViewById(R.id.relative_layout_dialog_top);
        // The favorite button starts liked when the stored favorites hold an entry with this id,
        // using the same lookup as toggleFavorite.
        FavoriteStorage favoriteStorage = new FavoriteStorage(getApplicationContext());
        List<Wallpaper> favorites = favoriteStorage.loadFavorites();
        Boolean exist = false;
        if (favorites == null) {
            favorites = new ArrayList<>();
        }

        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).id.equals(videoId)) {
                exist = true;
            }
        }
        if (!exist) {
            favoriteButton.setLiked(false);
        } else {
            favoriteButton.setLiked(true);
        }
        // Playback starts by itself the first time; from then on the value comes from
        // releasePlayer.
        playWhenReady = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "mediaPlayerSample"), (TransferListener) bandwidthMeter);
        controllerButton = findViewById(R.id.exo_controller);
        loader = findViewById(R.id.simple_arc_loader_exo);
        pauseButton = findViewById(R.id.exo_pause);
        playButton = findViewById(R.id.exo_play);
        // Most handlers are separate listener classes, each constructed with this activity.
        replayButton.setOnClickListener(new VideoReplayClickListener(this));

        loadingImage.setOnClickListener(new VideoPlayClickListener(this));

        //=========== reaction buttons =========================================================

        likeButton.setOnLikeListener(new VideoReactionListenerC(this));
        loveButton.setOnLikeListener(new VideoReactionListenerD(this));
        woowButton.setOnLikeListener(new VideoWoowReactionListener(this));
        angryButton.setOnLikeListener(new VideoAngryReactionListener(this));
        sadButton.setOnLikeListener(new VideoReactionListener(this));
        hahaButton.setOnLikeListener(new VideoReactionListenerB(this));

        commentBoxCloseButton.setOnClickListener(new VideoCommentsCloseClickListener(this));
        followButton.setOnClickListener(new VideoFollowClickListener(this));
        dialogTopLayout.setOnClickListener(new VideoUserOpenListener(this));

        whatsappShareButton.setOnClickListener(new VideoWhatsAppShareClickListener(this));

        // These share and download buttons act when the button's animation ends, not on the click
        // itself.
        whatsappButton.setOnAnimationEndListener(new VideoWhatsAppShareListener(this));
        messengerButton.setOnAnimationEndListener(new VideoMessengerShareListener(this));
        facebookShareButton.setOnClickListener(new VideoFacebookShareClickListener(this));
        facebookButton.setOnAnimationEndListener(new VideoFacebookShareListener(this));
        instagramButton.setOnAnimationEndListener(new VideoInstagramShareListener(this));
        twitterButton.setOnAnimationEndListener(new VideoTwitterShareListener(this));
        shareButton.setOnAnimationEndListener(new VideoAllShareListener(this));
        downloadButton.setOnAnimationEndListener(new VideoDownloadListener(this));
        hikeButton.setOnAnimationEndListener(new VideoHikeShareListener(this));
        snapchatButton.setOnAnimationEndListener(new VideoSnapchatShareListener(this));
        favoriteButton.setOnLikeListener(new VideoFavoriteLikeListener(this));


        commentSendButton.setOnClickListener(new VideoCommentClickListener(this));

        // The watcher is given the comment box and checks that view's id before reacting; its
        // second argument is null here.
        commentInput.addTextChangedListener(new CommentInputWatcher(commentInput, null));
        commentLikeButton.setOnLikeListener(new VideoCommentsToggleListener(this));
        reactionButton.setOnLikeListener(new VideoShowReactionsListener(this));


        //initialise interstitial ads

        interstitialAd = new InterstitialAd(this);
        // The interstitial gets its unit id from resources and its listener before the first load
        // is requested.
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id_interstitial));
        interstitialAd.setAdListener(new VideoInterstitialListener(this));
        loadInterstitialAd();

        // Video items show their thumbnail until the player view replaces it, image items show the
        // full image, and any other kind leaves the view without an image.
        if (kind.equals("video")) {
            AppUtils.loadImage(Picasso.get(), thumbnailUrl, R.drawable.bg_transparant, R.drawable.bg_transparant).into(videoImage, null);
        } else if (kind.equals("image")) {
            AppUtils.loadImage(Picasso.get(), originalUrl, R.drawable.bg_transparant, R.drawable.bg_transparant).into(videoImage, null);
        }

        //load profile
        AppUtils.loadImage(Picasso.get(), userImage, R.drawable.profile, R.drawable.profile).into(userAvatar, null);
        //load texts
        titleText.setText(videoTitle);
        descriptionText.setText(description);
        userNameText.setText(userName);
        commentsCountText.setText(commentCount + "");
        reactionCountText.setText(formatCount(reactionTotal));
        // The comment section is visible only when the "comment" extra was true.
        if (commentsEnabled) {
            commentSection.setVisibility(View.VISIBLE);
        } else {
            commentSection.setVisibility(View.GONE);
        }
        commentsCountText.setText(commentCount + "");
        commentCountText.setText(commentCount + " "
                + getResources().getString(R.string.comments));

        if (commentsEnabled) {
            commentSection.setVisibility(View.VISIBLE);
        } else {
            commentSection.setVisibility(View.GONE);
        }
        likeCountText.setText(formatCount(likeCount));
        loveCountText.setText(formatCount(loveCount));
        angryCountText.setText(formatCount(angryCount));
        hahaCountText.setText(formatCount(hahaCount));
        woowCountText.setText(formatCount(woowCount));
        sadCountText.setText(formatCount(sadCount));
        // The viewer's id. It is -1 when nobody is logged in, so the follow button appears for
        // every uploader and getUser is sent with -1.
        Integer viewerId = -1;
        // When LOGGED is TRUE, ID_USER is parsed as an int, so it must hold a number; the follow
        // button also starts disabled in that case.
        if (preferenceStore.getString("LOGGED").equals("TRUE")) {
            followButton.setEnabled(false);
            viewerId = Integer.parseInt(preferenceStore.getString("ID_USER"));
        }
        // viewerId is an Integer compared with an int, so it is unboxed and compared by value; the
        // button is shown whenever the viewer is not the uploader.
        if (viewerId != this.userId) {
            followButton.setVisibility(View.VISIBLE);
        }
        // The uploader lookup is sent with this viewer's id, or -1, and its reply is handled by
        // VideoFollowCallback.
        ApiClient.getClient().create(ApiService.class).getUser(this.userId, viewerId).enqueue(new VideoFollowCallback(this));

        // Restores the highlight for the reaction stored for this item; an empty or unknown value
        // leaves every reaction unselected, and the total text is refreshed either way.
        highlightReaction(preferenceStore.getString("reaction_" + videoId));

        // The related feed is requested for the stored language, and the reply goes to
        // VideoListCallback.
        ApiClient.getClient().create(ApiService.class).getStatusesByLanguage(language).enqueue(new VideoListCallback(this));

        loadNativeAd();

        // The banner loads only when SUBSCRIBED is exactly FALSE.
        if (preferenceStore.getString("SUBSCRIBED").equals("FALSE")) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new VideoBannerAdListener(this, mAdView));

        }
    }

    /**
     * Sends a language list request; both the reply and any failure are ignored.
     */
    public void preloadLanguages() {
        ApiClient.getClient().create(ApiService.class).getLanguages().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
            }

            @Override
            public void onFailure(Call<List<Language>> call, Throwable t) {
            }
        });
    }

    /**
     * Adds the current item to the stored favorites when its id is absent, otherwise removes it,
     * and then always writes the new list through FavoriteStorage. A null stored list counts as
     * empty. The favorite button's liked state is not changed here.
     */
    public void toggleFavorite() {
        FavoriteStorage favoriteStorage = new FavoriteStorage(getApplicationContext());
        List<Wallpaper> favorites = favoriteStorage.loadFavorites();
        Boolean exist = false;
        if (favorites == null) {
            favorites = new ArrayList<>();
        }

        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).id.equals(videoId)) {
                exist = true;
            }
        }
        ArrayList<Wallpaper> newFavorites;
        if (!exist) {
            // if not exist then add it
            newFavorites = new ArrayList<>();
            for (int i = 0; i < favorites.size(); i++) {
                newFavorites.add(favorites.get(i));
            }
            Wallpaper wallpaper = new Wallpaper();
            wallpaper.id = videoId;
            wallpaper.title = videoTitle;
            wallpaper.description = description;
            wallpaper.downloads = downloads;
            wallpaper.views = views;
            wallpaper.thumbnail = thumbnailUrl;
            wallpaper.original = originalUrl;
            wallpaper.userId = userId;
            wallpaper.user = userName;
            wallpaper.tags = tags;
            wallpaper.review = reviewEnabled;
            wallpaper.userImage = userImage;
            wallpaper.comments = commentCount;
            wallpaper.comment = commentsEnabled;
            wallpaper.created = createdDate;
            wallpaper.extension = extension;
            wallpaper.type = mimeType;

            wallpaper.like = likeCount;
            wallpaper.kind = kind;
            wallpaper.love = loveCount;
            wallpaper.angry = angryCount;
            wallpaper.sad = sadCount;
            wallpaper.haha = hahaCount;
            wallpaper.woow = woowCount;
            newFavorites.add(wallpaper);
        } else {
            // exist and remove
            newFavorites = new ArrayList<>();
            // Removal keeps only entries whose id differs, so any duplicates with this id are
            // removed too.
            for (int i = 0; i < favorites.size(); i++) {
                if (!favorites.get(i).id.equals(videoId)) {
                    newFavorites.add(favorites.get(i));
                }
            }
        }
        favoriteStorage.saveFavorites(newFavorites);

    }

    /**
     * The toolbar up arrow follows the same two paths as onBackPressed and reports the item as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (sourceFrom != null) {
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                    finish();
                } else {
                    super.onBackPressed();
                    overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reloads comments from the server on every toggle. A visible panel slides down and is hidden
     * when the animation ends; a hidden one is made visible when its slide-up starts. Changing
     * visibility at those points keeps the panel on screen for the whole animation.
     */
    public void toggleCommentPanel() {
        loadComments();
        Animation anim;
        if (commentsPanel.getVisibility() == View.VISIBLE) {
            anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    commentsPanel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    commentsPanel.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        commentsPanel.startAnimation(anim);
    }

    /**
     * Shows or hides the download progress layout and records the choice in progressShown.
     */
    public void setProgressVisible(Boolean visible) {
        if (visible) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
        progressShown = visible;
    }

    /**
     * All six send methods follow the same order. First the reaction stored for this video is
     * withdrawn through withdrawReaction, then the new one is added. Switching from like to angry
     * therefore changes reactionTotal by -1 and then +1, a net change of zero.
     */
    public void sendAngryReaction(Integer id) {
        // The stored key uses id, while withdrawReaction and highlightReaction use videoId. They
        // refer to the same entry only when callers pass videoId.
        withdrawReaction(preferenceStore.getString("reaction_" + id));
        //update theicons
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        // The remove request started by withdrawReaction and this add request run at the same time
        // and share reactionLoadingLayout, so whichever reply arrives first hides the spinner
        // while the other may still be pending.
        reactionTotal = reactionTotal + 1;
        ApiClient.getClient().create(ApiService.class).addAngry(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // On success the server's count replaces angryCount, and highlightReaction stores
                // "angry" under this item's key, selects it and redraws the total; on failure only
                // the spinner is hidden and nothing is stored.
                if (response.isSuccessful()) {
                    angryCount = response.body();
                    angryCountText.setText(formatCount(angryCount));
                    highlightReaction("angry");
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same order as sendAngryReaction, using the haha request, count, label and stored name.
     */
    public void sendHahaReaction(Integer id) {
        withdrawReaction(preferenceStore.getString("reaction_" + id));
        //update theicons
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        reactionTotal = reactionTotal + 1;
        ApiClient.getClient().create(ApiService.class).addHaha(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    hahaCount = response.body();
                    hahaCountText.setText(formatCount(hahaCount));
                    highlightReaction("haha");
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same order as sendAngryReaction for like; here the total is raised before the spinner is
     * shown, and both happen before the request is sent.
     */
    public void sendLikeReaction(Integer id) {
        withdrawReaction(preferenceStore.getString("reaction_" + id));
        //update theicons
        reactionTotal = reactionTotal + 1;
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiService.class).addLike(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    likeCount = response.body();
                    likeCountText.setText(formatCount(likeCount));
                    highlightReaction("like");
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resets all six count labels and buttons to the unselected look, then selects the one named
     * by reaction and stores that name under "reaction_" plus videoId. Resetting first means at
     * most one reaction appears selected.
     */
    public void highlightReaction(String reaction) {
        likeCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count));
        loveCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count));
        angryCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count));
        sadCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count));
        hahaCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count));
        woowCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count));

        likeCountText.setTextColor(getResources().getColor(R.color.primary_text));
        woowCountText.setTextColor(getResources().getColor(R.color.primary_text));
        loveCountText.setTextColor(getResources().getColor(R.color.primary_text));
        sadCountText.setTextColor(getResources().getColor(R.color.primary_text));
        angryCountText.setTextColor(getResources().getColor(R.color.primary_text));
        hahaCountText.setTextColor(getResources().getColor(R.color.primary_text));

        likeButton.setLiked(false);
        loveButton.setLiked(false);
        angryButton.setLiked(false);
        hahaButton.setLiked(false);
        sadButton.setLiked(false);
        woowButton.setLiked(false);

        // The stored value is written only for the six known names, so withdrawReaction never sees
        // anything else from this method.
        if (reaction.equals("like")) {
            preferenceStore.putString("reaction_" + videoId, "like");
            likeCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            likeCountText.setTextColor(getResources().getColor(R.color.white));
            likeButton.setLiked(true);
        }
        else if (reaction.equals("woow")) {
            preferenceStore.putString("reaction_" + videoId, "woow");
            woowCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            woowCountText.setTextColor(getResources().getColor(R.color.white));
            woowButton.setLiked(true);
        } else if (reaction.equals("love")) {
            preferenceStore.putString("reaction_" + videoId, "love");
            loveCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            loveCountText.setTextColor(getResources().getColor(R.color.white));
            loveButton.setLiked(true);
        } else if (reaction.equals("angry")) {
            preferenceStore.putString("reaction_" + videoId, "angry");
            angryCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            angryCountText.setTextColor(getResources().getColor(R.color.white));
            angryButton.setLiked(true);
        } else if (reaction.equals("sad")) {
            preferenceStore.putString("reaction_" + videoId, "sad");
            sadCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            sadCountText.setTextColor(getResources().getColor(R.color.white));
            sadButton.setLiked(true);
        } else if (reaction.equals("haha")) {
            preferenceStore.putString("reaction_" + videoId, "haha");
            hahaCountText.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            hahaCountText.setTextColor(getResources().getColor(R.color.white));
            hahaButton.setLiked(true);
        }
        // The total text is redrawn on every call, including calls with an unknown name.
        reactionCountText.setText(formatCount(reactionTotal));
    }

    /**
     * Sets the bar and a text label; 25 gives the downloading string followed by " 25 %".
     */
    public void updateDownloadProgress( int progress) {
        downloadProgressBar.setProgress(progress);
        progressText.setText(getResources().getString(R.string.downloading) + " " + progress + " %");
    }

    /**
     * Same order as sendAngryReaction, using the love request, count, label and stored name.
     */
    public void sendLoveReaction( Integer id) {
        withdrawReaction(preferenceStore.getString("reaction_" + id));
        //update the icons
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        reactionTotal = reactionTotal + 1;
        ApiClient.getClient().create(ApiService.class).addLove(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    loveCount = response.body();
                    loveCountText.setText(formatCount(loveCount));
                    highlightReaction("love");
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same order as sendAngryReaction, using the sad request, count, label and stored name.
     */
    public void sendSadReaction( Integer id) {
        withdrawReaction(preferenceStore.getString("reaction_" + id));
        //update the icons
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        reactionTotal = reactionTotal + 1;
        ApiClient.getClient().create(ApiService.class).addSad(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    sadCount = response.body();
                    sadCountText.setText(formatCount(sadCount));
                    highlightReaction("sad");
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the remove request for a stored reaction name, always for videoId; any other string,
     * including an empty one, does nothing and leaves reactionTotal unchanged. reaction must not
     * be null, because equals is called on it.
     */
    public void withdrawReaction(String reaction) {
        if (reaction.equals("like")) {
            removeLikeReaction(videoId);
        } else if (reaction.equals("woow")) {
            removeWoowReaction(videoId);
        } else if (reaction.equals("love")) {
            removeLoveReaction(videoId);
        } else if (reaction.equals("angry")) {
            removeAngryReaction(videoId);
        } else if (reaction.equals("sad")) {
            removeSadReaction(videoId);
        } else if (reaction.equals("haha")) {
            removeHahaReaction(videoId);
        }
    }

    /**
     * Same order as the other send methods, except that the spinner is shown before the
     * withdrawal; all steps still finish before any reply arrives.
     */
    public void sendWoowReaction(Integer id) {
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        withdrawReaction(preferenceStore.getString("reaction_" + id));
        //update the icons
        reactionTotal = reactionTotal + 1;



        ApiClient.getClient().create(ApiService.class).addWoow(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    woowCount = response.body();
                    woowCountText.setText(formatCount(woowCount));
                    highlightReaction("woow");
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Lowers reactionTotal at once and, on success, replaces angryCount with the server's count.
     * It neither changes the stored reaction name nor calls highlightReaction, so the total text
     * changes only when a later highlightReaction runs.
     */
    public void removeAngryReaction(Integer id) {
        reactionTotal = reactionTotal - 1;
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiService.class).removeAngry(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    angryCount = response.body();
                    angryCountText.setText(formatCount(angryCount));
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same as removeAngryReaction, for the haha count and label.
     */
    public void removeHahaReaction(Integer id) {
        reactionTotal = reactionTotal - 1;
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiService.class).removeHaha(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    hahaCount = response.body();
                    hahaCountText.setText(formatCount(hahaCount));
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same as removeAngryReaction, for the like count and label.
     */
    public void removeLikeReaction( Integer id) {
        reactionTotal = reactionTotal - 1;
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiService.class).removeLike(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    likeCount = response.body();
                    likeCountText.setText(formatCount(likeCount));
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same as removeAngryReaction, for the love count and label.
     */
    public void removeLoveReaction( Integer id) {
        reactionTotal = reactionTotal - 1;
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiService.class).removeLove(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    loveCount = response.body();
                    loveCountText.setText(formatCount(loveCount));
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same as removeAngryReaction, for the sad count and label.
     */
    public void removeSadReaction( Integer id) {
        reactionTotal = reactionTotal - 1;
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiService.class).removeSad(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    sadCount = response.body();
                    sadCountText.setText(formatCount(sadCount));
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same as removeAngryReaction, for the woow count and label.
     */
    public void removeWoowReaction(Integer id) {
        reactionTotal = reactionTotal - 1;
        reactionLoadingLayout.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiService.class).removeWoow(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    woowCount = response.body();
                    woowCountText.setText(formatCount(woowCount));
                }
                reactionLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only logged-in users post; others are sent to LoginActivity. The comment is sent as Base64
     * of its UTF-8 bytes, or as raw text if UTF-8 were unsupported. While the request runs, the
     * send button is swapped for a progress bar, and both reply paths swap them back.
     */
    public void submitComment() {
        if (preferenceStore.getString("LOGGED").equals("TRUE")) {
            String content = "";
            try {
                byte[] data = commentInput.getText().toString().getBytes("UTF-8");
                content = Base64.encodeToString(data, Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                content = commentInput.getText().toString();
                e.printStackTrace();
            }

            commentAddProgress.setVisibility(View.VISIBLE);
            commentSendButton.setVisibility(View.GONE);
            ApiClient.getClient().create(ApiService.class).addComment(preferenceStore.getString("ID_USER"), videoId, content).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        // A code of 200 in the body means the comment was accepted: the count,
                        // both count labels and the list are updated locally, without reloading
                        // from the server.
                        if (response.body().code == 200) {
                            commentCount = commentCount + 1;
                            commentsCountText.setText(commentCount + "");
                            // This label is built from the text just set, so a count of 5 gives "5
                            // " followed by the comments string.
                            commentCountText.setText(commentsCountText.getText() + " "
                                    + getResources().getString(R.string.comments));
                            commentsRecycler.setVisibility(View.VISIBLE);
                            emptyCommentImage.setVisibility(View.GONE);
                            Toasty.success(VideoActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                            commentInput.setText("");
                            String id = "";
                            String content = "";
                            String user = "";
                            String image = "";
                            String trusted = "false";
                            // The new comment's fields are taken from name/value pairs in the
                            // reply; a name that is not present keeps its default, and trusted
                            // defaults to "false".
                            for (int i = 0; i < response.body().values.size(); i++) {
                                if (response.body().values.get(i).name.equals("id")) {
                                    id = response.body().values.get(i).value;
                                }
                                if (response.body().values.get(i).name.equals("content")) {
                                    content = response.body().values.get(i).value;
                                }
                                if (response.body().values.get(i).name.equals("user")) {
                                    user = response.body().values.get(i).value;
                                }
                                if (response.body().values.get(i).name.equals("trusted")) {
                                    trusted = response.body().values.get(i).value;
                                }
                                if (response.body().values.get(i).name.equals("image")) {
                                    image = response.body().values.get(i).value;
                                }
                            }
                            Comment comment = new Comment();
                            Integer.valueOf(Integer.parseInt(id));
                            comment.user = user;
                            comment.content = content;
                            comment.image = image;
                            comment.enabled = true;
                            comment.trusted = trusted;

                            // The created time shows the now_time string instead of a server
                            // timestamp.
                            comment.created = getResources().getString(R.string.now_time);
                            comments.add(comment);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            Toasty.error(VideoActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                        }

                    }
                    // New comments are appended at the end, so scrolling to the last position
                    // brings the newest one into view.
                    commentsRecycler.scrollToPosition(commentsRecycler.getAdapter().getItemCount() - 1);
                    commentsRecycler.scrollToPosition(commentsRecycler.getAdapter().getItemCount() - 1);
                    commentAdapter.notifyDataSetChanged();
                    commentAddProgress.setVisibility(View.GONE);
                    commentSendButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    commentAddProgress.setVisibility(View.GONE);
                    commentSendButton.setVisibility(View.VISIBLE);
                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Static entry point that starts the player for the given activity.
     */
    public static void setupPlayerFor(VideoActivity activity) {
        activity.setupPlayer();
    }

    /**
     * Reports a share of item id with the viewer's id and token; logged-out viewers send viewer 0
     * and an empty token. The server reply is ignored.
     */
    public void recordShare(Integer id) {
        Integer viewerId = 0;
        String token = "";
        if (preferenceStore.getString("LOGGED").equals("TRUE")) {
            viewerId = Integer.parseInt(preferenceStore.getString("ID_USER"));
            token = preferenceStore.getString("TOKEN_USER");
        }
        // The flag is written before the request is sent, so this id is reported at most once
        // while the flag stays stored, even if the request fails.
        if (!preferenceStore.getString(id + "_share").equals("true")) {
            preferenceStore.putString(id + "_share", "true");
            ApiClient.getClient().create(ApiService.class).shareStatus(id, viewerId, token).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Reports a view of this item, with the viewer's id and token when logged in and 0 with an
     * empty token otherwise, at most once while the stored view flag stays "true".
     */
    public void recordView() {
        Integer viewerId = 0;
        String token = "";
        if (preferenceStore.getString("LOGGED").equals("TRUE")) {
            viewerId = Integer.parseInt(preferenceStore.getString("ID_USER"));
            token = preferenceStore.getString("TOKEN_USER");
        }
        if (!preferenceStore.getString(videoId + "_view").equals("true")) {
            preferenceStore.putString(videoId + "_view", "true");
            // The int addition runs before the string concatenation, so videoId 7 gives the text
            // 55463945, which is then Base64-encoded with a trailing newline.
            ApiClient.getClient().create(ApiService.class).addViewStatus(encodeBase64(videoId + 55463938 + ""), viewerId, token).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Only on API 23 and above, where storage permission is granted at run time: without write
     * access it opens PermissionActivity with the enter transition and finishes this activity.
     */
    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermissionCheck == PackageManager.PERMISSION_GRANTED) {
                //GRANTED
            } else {
                Intent permissionIntent;
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    permissionIntent = new Intent(getApplicationContext(), PermissionActivity.class);
                } else {
                    permissionIntent = new Intent(getApplicationContext(), PermissionActivity.class);
                }
                startActivity(permissionIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
            }
        }
    }

    /**
     * Toggles following the uploader with the viewer's id and token; the button shows the loading
     * text and stays disabled until a reply arrives. Logged-out users go to LoginActivity instead.
     */
    public void toggleFollow() {
        if (preferenceStore.getString("LOGGED").equals("TRUE")) {
            followButton.setText(getResources().getString(R.string.loading));
            followButton.setEnabled(false);
            String viewerId = preferenceStore.getString("ID_USER");
            String userToken = preferenceStore.getString("TOKEN_USER");
            //send token
            ApiClient.getClient().create(ApiService.class).followUser(this.userId, Integer.parseInt(viewerId), userToken).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (response.isSuccessful()) {

                        // Code 200 sets the label to UnFollow and 202 sets it to Follow; any other
                        // code leaves the loading text, though the button is enabled again.
                        if (response.body().code.equals(200)) {
                            followButton.setText("UnFollow");
                        } else if (response.body().code.equals(202)) {
                            followButton.setText("Follow");
                        }
                    }
                    followButton.setEnabled(true);
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    followButton.setEnabled(true);
                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Shows the list spinner and hides the list and empty image, then fetches the comments for
     * videoId. On a successful reply the shared list is replaced and both count labels are set
     * from its size. On an unsuccessful HTTP reply the spinner stays and the list stays hidden.
     */
    public void loadComments() {
        commentListProgress.setVisibility(View.VISIBLE);
        commentsRecycler.setVisibility(View.GONE);
        emptyCommentImage.setVisibility(View.GONE);
        ApiClient.getClient().create(ApiService.class).getComments(videoId).enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                if (response.isSuccessful()) {
                    comments.clear();
                    // The count is reset to the server's number, replacing any local increments
                    // made by submitComment.
                    commentCount = response.body().size();
                    commentsCountText.setText(commentCount + "");
                    commentCountText.setText(commentCount + " "
                            + getResources().getString(R.string.comments));
                    // An empty reply shows the empty-comments image instead of the list.
                    if (response.body().size() != 0) {
                        for (int i = 0; i < response.body().size(); i++) {
                            comments.add(response.body().get(i));
                        }
                        commentAdapter.notifyDataSetChanged();
                        commentListProgress.setVisibility(View.GONE);
                        commentsRecycler.setVisibility(View.VISIBLE);
                        emptyCommentImage.setVisibility(View.GONE);

                    } else {
                        commentListProgress.setVisibility(View.GONE);
                        commentsRecycler.setVisibility(View.GONE);
                        emptyCommentImage.setVisibility(View.VISIBLE);
                    }
                }
                commentsRecycler.setNestedScrollingEnabled(false);
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                // the spinner stops and the list shows the comments it holds
                commentListProgress.setVisibility(View.GONE);
                commentsRecycler.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Saves the media to StatusVideos under external storage on a background thread, then shares
     * or announces the file on the main thread. Its params are read at index 0 as the URL, 1 as
     * the title, 2 as the file extension and 4 as the target package name.
     */
    public class DownloadTask extends AsyncTask {

        public String selectedPackage;
        /**
         * Starts at a value no real percentage takes, so the first published value always passes
         * the repeat check in onProgressUpdate.
         */
        public String lastProgress = "-100";
        /**
         * Cleared by onCancelled.
         */
        public boolean keepDownloading = true;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setProgressVisible(true);

            Log.v("prepost", "ok");
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            keepDownloading = false;
        }

        @Override
        public Object doInBackground(Object[] sUrl) {
            try {
                URL url = new URL((String) sUrl[0]);
                String title = (String) sUrl[1];
                String type = (String) sUrl[2];
                selectedPackage = (String) sUrl[4];
                File file;
                URLConnection connection;

                String dir_status;
                Log.v("v", (String) sUrl[0]);
                connection = url.openConnection();
                // Identity encoding asks the server not to compress the body, so the content
                // length matches the bytes actually read and the percentage stays correct.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                // used to show a 0-100% progress bar
                int lengthOfFile = connection.getContentLength();
                Log.v("lenghtOfFile", lengthOfFile + "");
                // download the file
                InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                // Files go into a StatusVideos directory at the external storage root.
                String path = Environment.getExternalStorageDirectory().toString() + "/StatusVideos/";
                file = new File(path);
                boolean exists = (file.exists() && file.isDirectory());
                // The result of creating the directory is only logged; if it could not be created,
                // opening the output stream throws and the outer catch ends the task without a
                // path.
                if (!exists) {
                    boolean statusDir1 = file.mkdirs();
                    dir_status = (statusDir1) ? "is created 1" : "not created 1";
                    Log.v("dir", dir_status);
                    boolean statusDir2 = file.mkdir();
                    dir_status = (statusDir2) ? "is created 2" : "not created 2";
                } else {
                    dir_status = "is exist";
                }
                Log.v("dir", dir_status);
                // The name is the title with slashes replaced by underscores, then the item id and
                // the extension: title "a/b", id 7 and type mp4 give a_b_7.mp4. The same
                // expression is rebuilt below for the scan, the broadcast and downloadedPath.
                file = new File(path + title.replace("/", "_") + "_" + videoId + "." + type);
                // A file with that name is kept and not fetched again, yet the steps after this
                // block still scan it, broadcast it and record it as downloadedPath.
                if (!file.exists()) {
                    Log.v("dir", "file is exist");
                    // Output stream

                    OutputStream output = new FileOutputStream(path + title.replace("/", "_") + "_" + videoId + "." + type);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    // Progress is a whole percentage of the reported length. For example, 512 KB
                    // read out of 2048 KB gives 25. Each 1 KB chunk publishes a value, and
                    // onProgressUpdate drops repeats. Without a reported length none is published.
                    try {
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // publishing the progress....
                            // After this onProgressUpdate will be called
                            if (lengthOfFile > 0) {
                                // total is a long, so total * 100 does not overflow for large
                                // files: 3,000,000,000 bytes times 100 fits in a long but not in
                                // an int.
                                String progress = "" + (int) ((total * 100) / lengthOfFile);
                                this.publishProgress(new String[]{progress});
                            }
                            // writing data to file
                            output.write(data, 0, count);
                            if (!keepDownloading) {
                                Log.v("v", "not rurning");
                            }
                        }
                    } catch (Exception e) {
                        // A download cut short leaves no partial file that a later share would take
                        // for the whole one.
                        output.close();
                        input.close();
                        file.delete();
                        throw e;
                    }
                    // flushing output
                    output.flush();

                    // closing streams after download

                    output.close();

                }
                // The input stream is closed here on both paths, whether or not a new file was
                // written.
                input.close();

                //media scan
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path + title.replace("/", "_") + "_" + videoId + "." + type}, null, new VideoMediaScanListener(this));

                // The file is passed both to MediaScannerConnection and to a scan broadcast, so
                // the media store is asked by two routes to index it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(path + title.replace("/", "_") + "_" + videoId + "." + type))));
                // downloadedPath is set only after every earlier step succeeded; an exception is
                // swallowed by the outer catch and leaves the field as it was, and when it is
                // still null onPostExecute treats the download as failed.
                downloadedPath = path + title.replace("/", "_") + "_" + videoId + "." + type;

            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Runs on the main thread; a value equal to the last one is skipped, so each distinct
         * percentage updates the bar once, and any parse error is ignored.
         */
        @Override
        public void onProgressUpdate(Object[] values) {
            String[] prog = (String[]) values;
            try {
                if (!prog[0].equals(lastProgress)) {
                    lastProgress = prog[0];
                    Log.v("download", prog[0] + "%");
                    setProgressVisible(true);
                    updateDownloadProgress(Integer.parseInt(prog[0]));
                }

            } catch (Exception e) {
            }
        }

        /**
         * Hides the progress layout and routes the file by selectedPackage. With no downloadedPath
         * it falls back to localPath, and with neither it shows the failure toast. A new download
         * also records the share and adds the item to the download history before sharing. The
         * download package only shows the downloaded toast, and an unrecognised package does
         * nothing.
         */
        @Override
        public void onPostExecute(Object result) {
            setProgressVisible(false);
            if (downloadedPath == null) {
                if (localPath != null) {
                    switch (selectedPackage) {
                        case "com.facebook.orca":
                            shareToMessenger(localPath);
                            break;
                        case "com.whatsapp":
                            shareToWhatsapp(localPath);
                            break;
                        case "com.instagram.android":
                            shareToInstagram(localPath);
                            break;
                        case "com.facebook.katana":
                            shareToFacebook(localPath);
                            break;
                        case "com.twitter.android":
                            shareToTwitter(localPath);
                            break;
                        case "com.snapchat.android":
                            shareToSnapchat(localPath);
                            break;
                        case "com.android.all":
                            shareGeneric(localPath);
                            break;
                        case "com.bsb.hike":
                            shareToHike(localPath);
                            break;
                        case "com.android.download":
                            showImagesDownloaded();
                            break;
                    }

                } else {
                    try {
                        // Any exception thrown while showing the failure toast is caught and
                        // ignored.
                        Toasty.error(App.context, getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
                    } catch (Exception ex) {
                    }
                }
            } else {
                recordShare(videoId);
                saveToHistory(downloadedPath);
                switch (selectedPackage) {
                    case "com.facebook.orca":
                        shareToMessenger(downloadedPath);
                        break;
                    case "com.whatsapp":
                        shareToWhatsapp(downloadedPath);
                        break;
                    case "com.instagram.android":
                        shareToInstagram(downloadedPath);
                        break;
                    case "com.facebook.katana":
                        shareToFacebook(downloadedPath);
                        break;
                    case "com.twitter.android":
                        shareToTwitter(downloadedPath);
                        break;
                    case "com.snapchat.android":
                        shareToSnapchat(downloadedPath);
                        break;
                    case "com.android.all":
                        shareGeneric(downloadedPath);
                        break;
                    case "com.bsb.hike":
                        shareToHike(downloadedPath);
                        break;
                    case "com.android.download":
                        showImagesDownloaded();
                        break;
                }
            }

        }

        /**
         * Toast confirming that the download finished.
         */
        public final void showImagesDownloaded() {
            Toasty.success(getApplicationContext(), getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
        }

        /**
         * Each share method wraps the file in a FileProvider content URI, sends it with the link
         * text and the item's MIME type to one fixed package, and grants read access to that URI;
         * if that app is not installed the ActivityNotFoundException becomes an error toast.
         */
        public void shareToInstagram(String path) {
            Uri myUri = FileProvider.getUriForFile(VideoActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path));
            Intent shareVideo = new Intent(android.content.Intent.ACTION_SEND);
            shareVideo.setPackage("com.instagram.android");
            shareVideo.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareVideo.putExtra(Intent.EXTRA_STREAM, myUri);
            shareVideo.setType(mimeType);
            shareVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareVideo);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.instagram_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        /**
         * Same as shareToInstagram, with its own target package and not-installed message.
         */
        public void shareToFacebook(String path) {
            Uri myUri = FileProvider.getUriForFile(VideoActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path));
            Intent shareVideo = new Intent(android.content.Intent.ACTION_SEND);
            shareVideo.setPackage("com.facebook.katana");
            shareVideo.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareVideo.putExtra(Intent.EXTRA_STREAM, myUri);
            shareVideo.setType(mimeType);
            shareVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareVideo);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.facebook_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        /**
         * Same as shareToInstagram, with its own target package and not-installed message.
         */
        public void shareToHike(String path) {
            Uri myUri = FileProvider.getUriForFile(VideoActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path));
            Intent shareVideo = new Intent(android.content.Intent.ACTION_SEND);
            shareVideo.setPackage("com.bsb.hike");
            shareVideo.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareVideo.putExtra(Intent.EXTRA_STREAM, myUri);
            shareVideo.setType(mimeType);
            shareVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareVideo);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.hike_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        /**
         * No package is set, so a chooser lists every app that accepts the MIME type; its title
         * joins the share_via and app_name strings with a space.
         */
        public void shareGeneric(String path) {
            Uri myUri = FileProvider.getUriForFile(VideoActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
            shareIntent.setType(mimeType);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via) + " " + getResources().getString(R.string.app_name)));
            } catch (ActivityNotFoundException ex) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        /**
         * Same as shareToInstagram, with its own target package and not-installed message.
         */
        public void shareToTwitter(String path) {
            Uri myUri = FileProvider.getUriForFile(VideoActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path));
            Intent shareVideo = new Intent(android.content.Intent.ACTION_SEND);
            shareVideo.setPackage("com.twitter.android");
            shareVideo.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareVideo.putExtra(Intent.EXTRA_STREAM, myUri);
            shareVideo.setType(mimeType);
            shareVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareVideo);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.twitter_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        /**
         * Same as shareToInstagram, with its own target package and not-installed message.
         */
        public void shareToSnapchat(String path) {
            Uri myUri = FileProvider.getUriForFile(VideoActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path));
            Intent shareVideo = new Intent(android.content.Intent.ACTION_SEND);
            shareVideo.setPackage("com.snapchat.android");
            shareVideo.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareVideo.putExtra(Intent.EXTRA_STREAM, myUri);
            shareVideo.setType(mimeType);
            shareVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareVideo);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.snapchat_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        /**
         * Same as shareToInstagram, with its own target package and not-installed message.
         */
        public void shareToMessenger(String path) {
            Uri myUri = FileProvider.getUriForFile(VideoActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path));
            Intent shareVideo = new Intent(android.content.Intent.ACTION_SEND);
            shareVideo.setPackage("com.facebook.orca");
            shareVideo.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareVideo.putExtra(Intent.EXTRA_STREAM, myUri);
            shareVideo.setType(mimeType);
            shareVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareVideo);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.messenger_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }

        /**
         * Same as shareToInstagram, with its own target package and not-installed message; the
         * type is set before the package here, which does not change the resulting intent.
         */
        public void shareToWhatsapp(String path) {
            Uri myUri = FileProvider.getUriForFile(VideoActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path));
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType(mimeType);

            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, myUri);
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /**
     * Enables the comment send button only while the comment box holds text other than whitespace.
     */
    public class CommentInputWatcher implements TextWatcher {
        public View inputView;

        public CommentInputWatcher(final View inputView, final VideoBannerAdListener bannerAdListener) {

            this.inputView = inputView;
        }

        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        public void afterTextChanged(final Editable editable) {
            // The id check limits the watcher to the comment box, even if it is attached to
            // another view.
            if (this.inputView.getId() == R.id.edit_text_comment_add) {
                commentSendButton.setEnabled(!commentInput.getText().toString().trim().isEmpty());
            }
        }
    }
}
