/*
 * Shows one animated status passed in through intent extras: it plays the GIF, shows the title,
 * author, reaction counts and comment count, and lets the user react, comment, follow, favorite,
 * download and share. onCreate copies every extra into public fields, binds the views, and
 * attaches listener objects that receive this activity and call back into its public methods such
 * as reactLike, toggleFavorite, toggleCommentsPanel, submitComment and toggleFollow. Server calls
 * go through ApiClient/ApiService with Retrofit callbacks that update the fields and views when
 * they return. Per-device state lives in PreferenceStore keys such as "reaction_<id>",
 * "<id>_view", "<id>_share", "LOGGED" and "SUBSCRIBED". ShareDownloadTask saves the original file
 * to external storage, records it, then hands it to the chosen app or to the system chooser.
 */
package telvobex.in.status.ui.Activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.dialog.StatusDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.like.LikeButton;
import com.squareup.picasso.Picasso;
import com.whygraphics.gifview.gif.GIFView;

import es.dmoral.toasty.Toasty;

import app.ui.adapters.CommentAdapter;
import app.ui.adapters.FeedAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.model.ApiResponse;
import app.model.Category;
import app.model.Comment;
import app.model.Language;
import app.model.Wallpaper;
import app.storage.DownloadStorage;
import app.storage.FavoriteStorage;
import app.storage.PreferenceStore;
import app.ui.listeners.AdLoadedListener;
import app.ui.listeners.GifAllShareListener;
import app.ui.listeners.GifFollowClickListener;
import app.ui.listeners.GifCommentsCloseClickListener;
import app.ui.listeners.GifDownloadListener;
import app.ui.listeners.GifFacebookShareListener;
import app.ui.listeners.GifFollowCallback;
import app.ui.listeners.GifHikeShareListener;
import app.ui.listeners.GifInstagramShareListener;
import app.ui.listeners.GifFavoriteLikeListener;
import app.ui.listeners.GifCommentsToggleListener;
import app.ui.listeners.GifLikeReactionListener;
import app.ui.listeners.GifShowReactionsListener;
import app.ui.listeners.GifMediaScanListener;
import app.ui.listeners.GifMessengerShareListener;
import app.ui.listeners.GifReactionListener;
import app.ui.listeners.GifReactionListenerB;
import app.ui.listeners.GifReactionListenerC;
import app.ui.listeners.GifListCallback;
import app.ui.listeners.GifCommentClickListener;
import app.ui.listeners.GifLoveReactionListener;
import app.ui.listeners.GifWoowReactionListener;
import app.ui.listeners.GifInterstitialListener;
import app.ui.listeners.GifSnapchatShareListener;
import app.ui.listeners.GifTwitterShareListener;
import app.ui.listeners.GifUserOpenListener;
import app.ui.listeners.GifLoadedListener;
import app.ui.listeners.GifWhatsAppShareListener;

import telvobex.in.status.App;
import telvobex.in.status.R;

import de.hdodenhof.circleimageview.CircleImageView;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GifActivity extends AppCompatActivity {

    /**
     * The same list instance is given to FeedAdapter in onCreate, so entries added to it appear
     * once the adapter is notified. Assigning a new list to this field would leave the adapter
     * showing the old one.
     */
    public List<Wallpaper> relatedItems = new ArrayList<>();

    public LinearLayoutManager relatedLayoutManager;
    public RecyclerView relatedRecyclerView;
    public FeedAdapter relatedAdapter;
    /**
     * Passed to FeedAdapter together with relatedItems; the adapter holds this instance, so it
     * must be changed in place rather than replaced.
     */
    public List<Category> relatedCategories = new ArrayList<>();
    /**
     * Overwritten in onCreate from the "LANGUAGE_DEFAULT" preference before it is sent to
     * getStatusesByLanguage, so the initial "0" only holds until then.
     */
    public String language = "0";

    /**
     * Tag used by the native banner ad listener when it logs load, error, click and impression
     * events.
     */
    public final String logTag = GifActivity.class.getSimpleName();
    public ImageView verifiedBadge;
    /**
     * Built in onCreate with the related-items list as its anchor and handed to FeedAdapter, which
     * uses it for item previews.
     */
    public StatusDialog previewDialog;
    public TextView sadCountView, angryCountView, hahaCountView, loveCountView, likeCountView, woowCountView, progressLabel, commentBoxCountView;
    public GIFView gifView;
    public ImageView originalImageView;
    /**
     * Filled from the "id", "userid", "downloads" and "views" extras; a missing int extra leaves
     * 0. statusId also keys the reaction, view and share preference entries and every per-status
     * request.
     */
    public int statusId, userId, downloadCount, viewCount;
    public boolean reviewEnabled;
    /**
     * Starts from the "comments" extra, is incremented after a comment is accepted, and is
     * replaced by the server list size whenever loadComments succeeds.
     */
    public int commentCount = 0;
    /**
     * Mirrors the visibility of progressContainer; setProgressVisible is the only method here that
     * writes it.
     */
    public Boolean progressVisible = false;
    /**
     * Strings copied from the extras in onCreate; any key missing from the bundle leaves the field
     * null. These values are copied into the Wallpaper snapshots written by saveDownload and
     * toggleFavorite.
     */
    public String description, mimeType, userImageUrl, thumbnailUrl, statusTitle, originalUrl, userName, statusTags, fileExtension;
    public PreferenceStore preferences;

    /**
     * Copied from the "kind" extra and stored in download and favorite snapshots.
     */
    public String statusKind;

    /**
     * Set in onCreate to the sum of the six counts from the extras. After that it changes only by
     * one step at a time, in the react and remove methods, and is never reloaded from the server.
     */
    public int totalReactions;
    /**
     * Per-kind counts, first from the extras, then replaced by the integer each add or remove
     * request returns.
     */
    public int woowReactions, sadReactions, hahaReactions, angryReactions, likeReactions, loveReactions;
    /**
     * From the "comment" extra; decides whether the comment section is shown.
     */
    public boolean commentsEnabled;
    /**
     * localPath comes from the "local" extra and is the file ShareDownloadTask falls back to when
     * no download path exists. downloadedPath is written only after a download finishes and is
     * read in onPostExecute. originalUrlCopy keeps the original URL exactly as received.
     */
    public String createdDate, localPath, origin, originalUrlCopy, downloadedPath;

    public TextView titleView, descriptionView, userNameView, commentsCountView, reactionCountView;
    public CircleImageView userAvatar;
    public NativeBannerAd nativeBannerAd;

    public LinearLayoutManager commentLayoutManager;
    public RecyclerView commentRecyclerView;
    public ArrayList<Comment> commentList = new ArrayList<>();
    /**
     * Shares commentList with this activity, so loadComments and submitComment change the list and
     * then notify the adapter.
     */
    public CommentAdapter commentAdapter;
    public ProgressBar commentListProgress, commentAddProgress;
    public EditText commentInput;
    public ImageView commentAddButton, emptyCommentImage, commentBoxCloseButton;
    /**
     * progressContainer wraps the download progress bar and label and is shown or hidden only
     * through setProgressVisible.
     */
    public RelativeLayout progressContainer, thumbnailLayout;
    /**
     * Spinner shown while any reaction add or remove request is pending. All those requests share
     * this one view, so whichever callback finishes first hides it.
     */
    public LinearLayout reactionsLoadingLayout;
    public CardView reactionsCard;
    public LikeButton likeLikeButton, loveLikeButton, woowLikeButton, sadLikeButton, angryLikeButton, hahaLikeButton;
    public LikeButton commentLikeButton;
    public LikeButton reactionLikeButton;
    /**
     * Share and download buttons trigger their action from an animation-end listener, so the
     * action starts after the button's animation has played.
     */
    public LikeButton whatsappButton, twitterButton, hikeButton, messengerButton, snapchatButton, facebookButton, instagramButton, shareButton, downloadButton, favoriteButton;
    public RelativeLayout commentsPanel, commentSection, nativeAdContainer;
    public ProgressBar downloadProgressBar;
    public LinearLayout nativeAdView;
    public Button followButton;
    public InterstitialAd interstitialAd;
    public int pendingAction;
    public RelativeLayout dialogTopLayout;

    /**
     * Requests a fresh interstitial. It relies on interstitialAd having been created and given its
     * unit id in onCreate, so calling it earlier would throw on a null field.
     */
    public final void loadInterstitialAd() {
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
    }

    /**
     * Thresholds for formatCount, from 10^3 up to 10^18. The largest key still fits in a long,
     * whose limit is about 9.22 × 10^18.
     */
    public static final NavigableMap<Long, String> UNIT_SUFFIXES =
            new TreeMap<>();
    static {
        UNIT_SUFFIXES.put(1000L, "k");
        UNIT_SUFFIXES.put(1000L * 1000, "M");
        UNIT_SUFFIXES.put(1000L * 1000 * 1000, "G");
        UNIT_SUFFIXES.put(1000L * 1000 * 1000 * 1000, "T");
        UNIT_SUFFIXES.put(1000L * 1000 * 1000 * 1000 * 1000, "P");
        UNIT_SUFFIXES.put(1000L * 1000 * 1000 * 1000 * 1000 * 1000, "E");
    }

    /**
     * Formats a long with a unit suffix, for example 7832 is converted to 7.8k
     * @param value The value to be formated having a long datatype
     * @return returns a string with the formatted string
     */
    public static String formatCount(long value) {

        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        // Negative values take the positive path with a leading minus sign, for example -1500
        // gives "-1.5k".
        if (value < 0) return "-" + formatCount(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Because value is at least 1000 here, floorEntry always finds an entry: the largest
        // threshold not above the value. For 7832 that is 1000 with "k"; for 2,500,000 it is
        // 1,000,000 with "M".
        Map.Entry<Long, String> e = UNIT_SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 7832 with divideBy 1000, this is 7832 / 100 = 78, which is 7.8 scaled by ten.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only when the scaled number is below 100 (under ten units) and is not
        // a whole multiple of ten. 78 gives 7.8 against 7, so "7.8k". 5000 gives 50, where 5.0
        // equals 5, so "5k". 12345 gives 123, which is not below 100, so "12k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Records the current status in the download list, with path as its local file name. A null
     * stored list counts as empty. Nothing is written if an entry with this id is already there,
     * so repeated downloads keep the first recorded path.
     */
    public void saveDownload(String path) {
        DownloadStorage downloadStorage = new DownloadStorage(getApplicationContext());
        List<Wallpaper> savedList = downloadStorage.loadDownloads();
        Boolean exist = false;
        if (savedList == null) {
            savedList = new ArrayList<>();
        }
        for (int i = 0; i < savedList.size(); i++) {
            // The loop does not stop at a match; any entry whose id equals statusId sets the flag.
            if (savedList.get(i).id.equals(statusId)) {
                exist = true;
            }
        }
        if (!exist) {
            // The list saved back holds the old entries in their stored order with the new
            // snapshot appended at the end.
            ArrayList<Wallpaper> newList = new ArrayList<>();
            for (int i = 0; i < savedList.size(); i++) {
                newList.add(savedList.get(i));
            }
            // The snapshot carries the counts this activity holds at the moment of the call,
            // including reaction counts changed by earlier responses.
            Wallpaper wallpaper = new Wallpaper();
            wallpaper.id = statusId;
            wallpaper.title = statusTitle;
            wallpaper.description = description;
            wallpaper.downloads = downloadCount;
            wallpaper.views = viewCount;
            wallpaper.thumbnail = thumbnailUrl;
            wallpaper.original = originalUrl;
            wallpaper.user = userName;
            wallpaper.userId = userId;
            wallpaper.tags = statusTags;
            wallpaper.review = reviewEnabled;
            wallpaper.userImage = userImageUrl;
            wallpaper.comments = commentCount;
            wallpaper.comment = commentsEnabled;
            wallpaper.created = createdDate;
            wallpaper.extension = fileExtension;
            wallpaper.type = mimeType;
            wallpaper.kind = statusKind;
            wallpaper.like = likeReactions;
            wallpaper.love = loveReactions;
            wallpaper.angry = angryReactions;
            wallpaper.sad = sadReactions;
            wallpaper.haha = hahaReactions;
            wallpaper.woow = woowReactions;
            wallpaper.localName = path;
            newList.add(wallpaper);
            downloadStorage.saveDownloads(newList);
        }
    }

    /**
     * Flips whether the current status is a favorite. If no entry matches, it appends a snapshot;
     * if one does, it rebuilds the list without it. The result is always saved, even when the
     * stored list was null. Unlike saveDownload, the snapshot gets no local file name.
     */
    public void toggleFavorite() {
        FavoriteStorage favoriteStorage = new FavoriteStorage(getApplicationContext());
        List<Wallpaper> favorites = favoriteStorage.loadFavorites();
        Boolean exist = false;
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).id.equals(statusId)) {
                exist = true;
            }
        }
        ArrayList<Wallpaper> newFavorites = new ArrayList<>();
        if (!exist) {
            for (int i = 0; i < favorites.size(); i++) {
                newFavorites.add(favorites.get(i));
            }
            Wallpaper wallpaper = new Wallpaper();
            wallpaper.id = statusId;
            wallpaper.title = statusTitle;
            wallpaper.description = description;
            wallpaper.downloads = downloadCount;
            wallpaper.views = viewCount;
            wallpaper.thumbnail = thumbnailUrl;
            wallpaper.original = originalUrl;
            wallpaper.userId = userId;
            wallpaper.user = userName;
            wallpaper.tags = statusTags;
            wallpaper.review = reviewEnabled;
            wallpaper.userImage = userImageUrl;
            wallpaper.comments = commentCount;
            wallpaper.comment = commentsEnabled;
            wallpaper.created = createdDate;
            wallpaper.extension = fileExtension;
            wallpaper.type = mimeType;
            wallpaper.like = likeReactions;
            wallpaper.kind = statusKind;
            wallpaper.love = loveReactions;
            wallpaper.angry = angryReactions;
            wallpaper.sad = sadReactions;
            wallpaper.haha = hahaReactions;
            wallpaper.woow = woowReactions;
            newFavorites.add(wallpaper);
        } else {
            // remove the current status from the favorites
            for (int i = 0; i < favorites.size(); i++) {
                // Every entry with this id is dropped, so duplicate favorites for the same status
                // go away together.
                if (!favorites.get(i).id.equals(statusId)) {
                    newFavorites.add(favorites.get(i));
                }
            }
        }
        favoriteStorage.saveFavorites(newFavorites);
    }

    /**
     * Returns true at most once per configured interval, and only when "SUBSCRIBED" is exactly
     * "FALSE". The first call only stores the current time and returns false, so the first ad
     * waits a full interval. A true result also resets the stored time, which starts the next
     * interval.
     */
    public boolean shouldShowInterstitial() {
        PreferenceStore prefs = new PreferenceStore(getApplicationContext());
        if (!prefs.getString("SUBSCRIBED").equals("FALSE")) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
        if (prefs.getString("LAST_DATE_ADS").equals("")) {
            // The editor is committed synchronously, so the timestamp is on disk before this
            // method returns.
            prefs.editor.putString("LAST_DATE_ADS", now);
            prefs.editor.commit();
        } else {
            String lastDate = prefs.getString("LAST_DATE_ADS");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = format.parse(lastDate);
                System.out.println(date);
                // seconds since the last ad compared with the configured interval
                if ((new Date().getTime() - date.getTime()) / 1000
                        > Integer.parseInt(getResources().getString(R.string.AD_MOB_TIME))) {
                    prefs.editor.putString("LAST_DATE_ADS", now);
                    prefs.editor.commit();
                    return true;
                }
            } catch (ParseException e) {
                // An unparsable stored date falls through to false and is not replaced, so every
                // later call fails the same way.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sends the language list request with a callback that ignores both the result and failure, so
     * nothing on this screen depends on it.
     */
    public void preloadLanguages() {
        Callback<List<Language>> callback = new Callback<List<Language>>() {
            @Override
            public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {

            }

            @Override
            public void onFailure(Call<List<Language>> call, Throwable t) {

            }
        };
        ApiClient.getClient().create(ApiService.class).getLanguages().enqueue(callback);
    }

    /**
     * Refreshes the comments on every toggle, closing included, and then animates the panel. The
     * order of visibility changes keeps the panel on screen while either animation plays.
     */
    public void toggleCommentsPanel() {
        loadComments();
        // checking if the panel is visible
        Animation panelAnimation;
        // Closing keeps the panel visible until slide_down has finished, then sets it to GONE.
        // Hiding it first would cut the animation off.
        if (commentsPanel.getVisibility() == View.VISIBLE) {
            panelAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            panelAnimation.setAnimationListener(new Animation.AnimationListener() {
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
            panelAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            panelAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Opening makes the panel visible as soon as slide_up starts, because an
                    // animation on a GONE view would not be seen.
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
        commentsPanel.startAnimation(panelAnimation);
    }

    /**
     * When the "from" extra was present, back opens MainActivity and finishes this screen instead
     * of returning to the previous one. Otherwise it does the default back. Both paths use the
     * same reverse transition.
     */
    @Override
    public void onBackPressed() {
        if (origin!=null){
            Intent intent=new Intent(GifActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
            finish();
        }else {
            super.onBackPressed();
            overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
        }

    }

    /**
     * Binds a loaded Facebook native banner ad into the banner container. It unregisters earlier
     * views first so the ad can be registered again below. Each call inflates and appends another
     * copy of the layout to the container.
     */
    public final void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(GifActivity.this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

// Add the AdChoicesView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

// Create native UI using the ad metadata.
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

// Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

// Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable; the icon view
        // is passed as the ad's icon.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Setup runs in a fixed order: permission check, extras, views, listeners, images, counts,
     * server requests, ads, then view recording. It continues after checkStoragePermission even
     * when that check has started PermissionActivity and finished this screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        checkStoragePermission();
        preloadLanguages();

        // Extras are required: a null bundle makes the next line throw. Missing int extras read 0,
        // missing booleans read false and missing strings read null.
        Bundle bundle = getIntent().getExtras();
        // Only checked for null, in onBackPressed and the home button, to decide where back leads.
        origin=bundle.getString("from");
        statusId = bundle.getInt("id");
        statusTitle = bundle.getString("title");
        description = bundle.getString("description");
        thumbnailUrl=bundle.getString("thumbnail");
        userId = bundle.getInt("userid");
        userName = bundle.getString("user");
        userImageUrl = bundle.getString("userimage");

        mimeType = bundle.getString("type");
        originalUrl = bundle.getString("original");
        fileExtension = bundle.getString("extension");
        commentsEnabled=bundle.getBoolean("comment");
        downloadCount=bundle.getInt("downloads");
        viewCount=bundle.getInt("views");
        statusTags=bundle.getString("tags");
        reviewEnabled=bundle.getBoolean("review");
        commentCount = bundle.getInt("comments");
        createdDate=bundle.getString("created");
        localPath=bundle.getString("local");
        woowReactions=bundle.getInt("woow");
        likeReactions=bundle.getInt("like");
        loveReactions=bundle.getInt("love");
        angryReactions=bundle.getInt("angry");
        sadReactions=bundle.getInt("sad");
        hahaReactions=bundle.getInt("haha");
        statusKind=bundle.getString("kind");
        originalUrlCopy=originalUrl;
        preferences = new PreferenceStore(getApplicationContext());
        language=preferences.getString("LANGUAGE_DEFAULT");
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Total shown in the reaction summary, for example 3 like + 2 love + 1 haha = 6. Later
        // reactions adjust it by one step instead of summing again.
        totalReactions=hahaReactions+likeReactions+loveReactions+woowReactions+sadReactions+angryReactions;
        reactionsCard=findViewById(R.id.card_view_reactions);
        relatedRecyclerView=findViewById(R.id.recycler_view_status_load_more);

        // The dialog is anchored on the related-items list and handed to FeedAdapter, so the
        // adapter can show previews above this screen.
        StatusDialog.Builder builder=new StatusDialog.Builder(GifActivity.this);
        builder.anchor = relatedRecyclerView;
        builder.layoutId = R.layout.dialog_view;
        previewDialog= builder.build();

        relatedLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        relatedAdapter = new FeedAdapter(relatedItems, relatedCategories, this, previewDialog);
        relatedRecyclerView.setHasFixedSize(true);
        relatedRecyclerView.setAdapter(relatedAdapter);
        relatedRecyclerView.setLayoutManager(relatedLayoutManager);
        verifiedBadge=findViewById(R.id.image_view_status_verified);
        gifView=findViewById(R.id.gif_view_image_view_activity_gif);
        originalImageView=findViewById(R.id.image_view_activity_gif_original);
        thumbnailLayout=findViewById(R.id.relative_layout_activity_gif_thumbnail);
        reactionCountView=findViewById(R.id.text_view_reaction_count);
        reactionsLoadingLayout=findViewById(R.id.linear_layout_reactions_loading);
        reactionLikeButton=findViewById(R.id.like_button_reaction_activity_gif);
        downloadButton=findViewById(R.id.like_button_download_activity_gif);
        facebookButton=findViewById(R.id.like_button_facebook_activity_gif);
        instagramButton=findViewById(R.id.like_button_instagram_activity_gif);



        downloadProgressBar=findViewById(R.id.progress_bar_activity_gif);
        progressLabel=findViewById(R.id.text_view_progress_activity_gif);
        progressContainer=findViewById(R.id.relative_layout_progress_activity_gif);
        angryLikeButton=findViewById(R.id.like_button_angry_activity_gif);
        likeLikeButton=findViewById(R.id.like_button_like_activity_gif);
        loveLikeButton=findViewById(R.id.like_button_love_activity_gif);
        sadLikeButton=findViewById(R.id.like_button_sad_activity_gif);
        woowLikeButton=findViewById(R.id.like_button_woow_activity_gif);
        hahaLikeButton=findViewById(R.id.like_button_haha_activity_gif);

        sadCountView=findViewById(R.id.text_view_sad_activity_gif);
        angryCountView=findViewById(R.id.text_view_angry_activity_gif);
        hahaCountView=findViewById(R.id.text_view_haha_activity_gif);
        loveCountView=findViewById(R.id.text_view_love_activity_gif);
        likeCountView=findViewById(R.id.text_view_like_activity_gif);
        woowCountView=findViewById(R.id.text_view_woow_activity_gif);

        commentBoxCloseButton = findViewById(R.id.image_view_comment_box_close);
        commentBoxCountView = findViewById(R.id.text_view_comment_box_count);

        whatsappButton = findViewById(R.id.like_button_whatsapp_activity_gif);
        messengerButton = findViewById(R.id.like_button_messenger_activity_gif);
        twitterButton = findViewById(R.id.like_button_twitter_activity_gif);
        snapchatButton = findViewById(R.id.like_button_snapshat_activity_gif);

        hikeButton = findViewById(R.id.like_button_hike_activity_gif);
        favoriteButton=findViewById(R.id.like_button_fav_activity_gif);
        shareButton=findViewById(R.id.like_botton_share_activity_gif);
        userNameView=findViewById(R.id.text_view_activity_gif_name_user);
        titleView=findViewById(R.id.text_view_activity_gif_title);
        descriptionView=findViewById(R.id.text_view_activity_gif_description);
        userAvatar=findViewById(R.id.circle_image_view_activity_gif_user);


        relatedLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        commentLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        commentsCountView = findViewById(R.id.text_view_wallpaper_comments_count);
        commentSection=findViewById(R.id.relative_layout_comment_section);
        commentInput=findViewById(R.id.edit_text_comment_add);
        commentAddProgress=findViewById(R.id.progress_bar_comment_add);
        commentListProgress=findViewById(R.id.progress_bar_comment_list);
        commentAddButton=findViewById(R.id.image_button_comment_add);
        commentRecyclerView=findViewById(R.id.recycle_view_comment);
        // The adapter keeps commentList itself, so later clear and add calls on the list only show
        // after notifyDataSetChanged.
        commentAdapter = new CommentAdapter(commentList, getApplication());
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setAdapter(commentAdapter);
        commentRecyclerView.setLayoutManager(commentLayoutManager);
        emptyCommentImage=findViewById(R.id.imageView_empty_comment);
        commentLikeButton=findViewById(R.id.like_botton_comment_activity_gif);
        commentsPanel=findViewById(R.id.relative_layout_wallpaper_comments);
        // The add button starts disabled and is enabled only by CommentTextWatcher once the input
        // holds non-blank text.
        commentAddButton.setEnabled(false);
        followButton=findViewById(R.id.button_follow_user_activity);
        dialogTopLayout=findViewById(R.id.relative_layout_dialog_top);
        // The favorite button's first state comes from the stored favorites, using the same id
        // match as toggleFavorite, so the heart is correct before any tap.
        FavoriteStorage favoriteStorage = new FavoriteStorage(getApplicationContext());
        List<Wallpaper> savedList = favoriteStorage.loadFavorites();
        if (savedList == null) {
            savedList = new ArrayList<Wallpaper>();
        }
        Boolean exist = false;
        for (int i = 0; i < savedList.size(); i++) {
            if (savedList.get(i).id.equals(statusId)) {
                exist = true;
            }
        }
        favoriteButton.setLiked(exist);
        // Each reaction button gets its own listener class built with this activity; angry, sad
        // and haha use GifReactionListener, GifReactionListenerB and GifReactionListenerC.
        likeLikeButton.setOnLikeListener(new GifLikeReactionListener(this));
        loveLikeButton.setOnLikeListener(new GifLoveReactionListener(this));
        woowLikeButton.setOnLikeListener(new GifWoowReactionListener(this));
        angryLikeButton.setOnLikeListener(new GifReactionListener(this));
        sadLikeButton.setOnLikeListener(new GifReactionListenerB(this));
        hahaLikeButton.setOnLikeListener(new GifReactionListenerC(this));
        commentBoxCloseButton.setOnClickListener(new GifCommentsCloseClickListener(this));
        followButton.setOnClickListener(new GifFollowClickListener(this));
        dialogTopLayout.setOnClickListener(new GifUserOpenListener(this));

        whatsappButton.setOnAnimationEndListener(new GifWhatsAppShareListener(this));
        messengerButton.setOnAnimationEndListener(new GifMessengerShareListener(this));
        facebookButton.setOnAnimationEndListener(new GifFacebookShareListener(this));
        instagramButton.setOnAnimationEndListener(new GifInstagramShareListener(this));
        twitterButton.setOnAnimationEndListener(new GifTwitterShareListener(this));
        shareButton.setOnAnimationEndListener(new GifAllShareListener(this));
        downloadButton.setOnAnimationEndListener(new GifDownloadListener(this));
        hikeButton.setOnAnimationEndListener(new GifHikeShareListener(this));
        snapchatButton.setOnAnimationEndListener(new GifSnapchatShareListener(this));
        favoriteButton.setOnLikeListener(new GifFavoriteLikeListener(this));
        commentAddButton.setOnClickListener(new GifCommentClickListener(this));
        // The watcher is given the input view so it can switch on the view's id.
        commentInput.addTextChangedListener(new CommentTextWatcher(commentInput));
        commentLikeButton.setOnLikeListener(new GifCommentsToggleListener(this));
        reactionLikeButton.setOnLikeListener(new GifShowReactionsListener(this));
        // The interstitial is created, given its unit id from resources and a listener, then
        // loaded right away so it can be ready before any action needs it.
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.ad_unit_id_interstitial));
        interstitialAd.setAdListener(new GifInterstitialListener(this));
        loadInterstitialAd();


        // Both the original and the thumbnail are loaded into the same ImageView. Picasso cancels
        // an earlier request for a target when a new one arrives, so the thumbnail request is the
        // one that fills it.
        Picasso.get().load(originalUrl).placeholder(R.drawable.bg_transparant).error(R.drawable.bg_transparant).into(originalImageView, null);
        Picasso.get().load(userImageUrl).placeholder(R.drawable.profile).error(R.drawable.profile).into(userAvatar, null);
        Picasso.get().load(thumbnailUrl).placeholder(R.drawable.bg_transparant).error(R.drawable.bg_transparant).into(originalImageView, null);
        gifView.setVisibility(View.VISIBLE);
        // GIFView takes a resource string with a source prefix; here the "url:" form makes it
        // fetch the GIF from the original URL.
        gifView.setGifResource("url:" + originalUrl);
        this.gifView.setOnSettingGifListener(new GifLoadedListener(GifActivity.this));
        titleView.setText(statusTitle);
        descriptionView.setText(description);
        userNameView.setText(userName);
        commentsCountView.setText(commentCount+"");

        reactionCountView.setText(formatCount(totalReactions));
        if (commentsEnabled)
        {
            commentSection.setVisibility(View.VISIBLE);

        }
        else
        {
            commentSection.setVisibility(View.GONE);

        }
        commentsCountView.setText(commentCount + "");
        // The comment box heading reads as the count followed by the localized word, for example
        // "4 comments".
        commentBoxCountView.setText(commentCount + " " + getResources().getString(R.string.comments));
        if (commentsEnabled) {
            commentSection.setVisibility(View.VISIBLE);
        } else {
            commentSection.setVisibility(View.GONE);
        }
        likeCountView.setText(formatCount(likeReactions));
        loveCountView.setText(formatCount(loveReactions));
        angryCountView.setText(formatCount(angryReactions));
        hahaCountView.setText(formatCount(hahaReactions));
        woowCountView.setText(formatCount(woowReactions));
        sadCountView.setText(formatCount(sadReactions));
        // -1 stands for a logged-out viewer in the user request. For a logged-in viewer, "ID_USER"
        // is parsed and must be numeric, and the follow button is disabled before the request is
        // sent.
        Integer viewerId = -1;
        if (preferences.getString("LOGGED").equals("TRUE")) {
            followButton.setEnabled(false);
            viewerId = Integer.parseInt(preferences.getString("ID_USER"));
        }
        // Integer against int compares by value after unboxing. The follow button is shown unless
        // the viewer's id equals the author's id.
        if(viewerId!=userId) followButton.setVisibility(View.VISIBLE);
        // Loads the author's profile for this viewer; GifFollowCallback receives the activity and
        // handles the reply.
        ApiClient.getClient().create(ApiService.class).getUser(userId, viewerId).enqueue(new GifFollowCallback(this));
        // Restores the reaction this device last chose for the status; any value other than the
        // six reaction names leaves every reaction unhighlighted.
        String currentReaction = preferences.getString("reaction_" + statusId);
        updateReactionUi(currentReaction);

        // Related statuses are loaded from the server
        ApiClient.getClient().create(ApiService.class).getStatusesByLanguage(language).enqueue(new GifListCallback(this));


        loadNativeAd();

        // The banner below loads only when "SUBSCRIBED" is exactly "FALSE", while loadNativeAd
        // skips only when it is exactly "TRUE", so any other value gets the native ad but no
        // banner.
        String subscribed = preferences.getString("SUBSCRIBED");

        if (subscribed.equals("FALSE")) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdLoadedListener(this, mAdView));

        }
        // Runs last, after every view is bound, and sends at most one view record per status from
        // this device.
        recordView();
    }
    /**
     * The toolbar's up arrow repeats the onBackPressed logic, so both exits behave the same.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (origin!=null){
                    Intent intent=new Intent(GifActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
                    finish();
                }else {
                    super.onBackPressed();
                    overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Skips the native ad for subscribers and when the FACEBOOK_ADS_ENABLED_BANNER resource is not
     * exactly "true". Otherwise it creates a new NativeBannerAd in the field and loads it; the
     * listener binds it into the layout only once it has loaded.
     */
    public void loadNativeAd() {
        String subscribed = preferences.getString("SUBSCRIBED");
        if (subscribed.equals("TRUE")) {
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

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateNativeBannerAd(nativeBannerAd);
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
     * Enables the comment add button only while the input has text other than whitespace. It
     * switches on the watched view's id, so only the comment input has an effect.
     */
    public class CommentTextWatcher implements TextWatcher {

        public View view;

        private CommentTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.edit_text_comment_add:
                    // Trimming means input made only of spaces, such as "   ", keeps the button
                    // disabled.
                    commentAddButton.setEnabled(!commentInput.getText().toString().trim().isEmpty());
                    break;
            }
        }
    }


    /**
     * Downloads the status file off the main thread and then shares or reports it. Arguments by
     * index: 0 is the URL, 1 the title used in the file name, 2 the extension, 4 the target
     * package token used by onPostExecute. Progress goes through onProgressUpdate, and any
     * exception in the background ends with downloadedPath left as it was.
     */
    public class ShareDownloadTask extends AsyncTask {
        /**
         * Set to false by onCancelled.
         */
        public boolean running = true;
        /**
         * Last percentage shown; "-100" never equals a real percentage, so the first update always
         * goes through.
         */
        public String lastProgress = "-100";
        public String targetPackage;


        @Override
        public Object doInBackground(Object[] sUrl) {
            try {
                URL url = new URL((String) sUrl[0]);
                String title = (String) sUrl[1];
                String extension = (String) sUrl[2];
                targetPackage = (String) sUrl[4];
                Log.v("v", (String) sUrl[0]);
                URLConnection connection = url.openConnection();
                // Asking for the identity encoding keeps the reported content length equal to the
                // bytes read; with a compressed response the length would not match and the
                // percentage would be wrong.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lengthOfFile = connection.getContentLength();
                Log.v("lenghtOfFile", "" + lengthOfFile);
                // download the file
                InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);

                //save in sdcard
                String dir = Environment.getExternalStorageDirectory().toString() + "/StatusVideos/";
                String createDir;
                File destinationFolder = new File(dir);
                boolean isDirectoryCreated = destinationFolder.exists() && destinationFolder.isDirectory();

                // mkdirs creates any missing parents; only the outcome of the later mkdir call is
                // kept for the log.
                if (!isDirectoryCreated) {
                    Log.v("dir", destinationFolder.mkdirs() ? "is created 1" : "not created 1");
                    createDir = destinationFolder.mkdir() ? "is created 2" : "not created 2";
                } else {
                    createDir = "is exist";
                }
                Log.v("dir", createDir);

                // File name: the title with "/" replaced by "_", then "_", the status id and the
                // extension. For title "a/b", id 42 and extension "gif" this is "a_b_42.gif". The
                // replacement stops a slash in the title from pointing into a subfolder.
                File imageFile = new File(dir + title.replace("/", "_") + "_" + statusId + "." + extension);
                // An existing file is reused without downloading again, but it is still scanned
                // and its path still becomes downloadedPath.
                if (!imageFile.exists()) {
                    Log.v("dir", "file is exist");
                    OutputStream output = new FileOutputStream(dir + title.replace("/", "_") + "_" + statusId + "." + extension);
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    try {
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // Progress is published only when the server gave a length. For
                            // example, 512 of 2048 bytes gives 25. total is a long, so total * 100
                            // does not overflow for large files.
                            if (lengthOfFile > 0) {
                                publishProgress(new String[]{"" + (int) ((total * 100) / lengthOfFile)});
                            }
                            output.write(data, 0, count);
                            if (!running) {
                                Log.v("v", "not rurning");
                            }

                        }
                    } catch (Exception e) {
                        // A download cut short leaves no partial file that a later share would take
                        // for the whole one.
                        output.close();
                        input.close();
                        imageFile.delete();
                        throw e;
                    }
                    output.flush();
                    output.close();
                }
                input.close();
                // The file is scanned by MediaScannerConnection and also announced with a scan
                // broadcast, so it shows up in media apps.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{dir + title.replace("/", "_") + "_" + statusId + "." + extension}, null, new GifMediaScanListener(this));

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(dir + title.replace("/", "_") + "_" + statusId + "." + extension));
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
                // Set only after the copy and the scan requests have gone through. Because this is
                // an activity field, a path from an earlier successful run stays set for later
                // runs.
                downloadedPath = dir + title.replace("/", "_") + "_" + statusId + "." + extension;
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Drops repeats of the same percentage so the view is only updated when the number
         * changes. Each real update shows the progress container again and writes the value.
         */
        @Override
        public void onProgressUpdate(Object[] progress) {
            String[] values = (String[]) progress;
            try {
                if (!values[0].equals(lastProgress)) {
                    lastProgress = values[0];
                    Log.v("download", values[0] + "%");
                    setProgressVisible(true);
                    updateDownloadProgress(Integer.parseInt(values[0]));

                }

            } catch (Exception e) {

            }
        }

        /**
         * Shares a file with a single named app. The FileProvider authority is the app's package
         * name plus ".provider" and must match the provider declared for this app. The read grant
         * flag lets the receiving app open the content URI. The type is the status's mime type
         * from the extras, and if the package is not installed an error toast replaces the crash.
         */
        public void whatsapp(String url) {
            Uri uri = FileProvider.getUriForFile(GifActivity.this, getApplicationContext().getPackageName()+".provider",new File(url));
            Intent shareIntent= new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(mimeType);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            }catch (ActivityNotFoundException ex){
                Toasty.error(getApplicationContext(), getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }



        /**
         * Same pattern as whatsapp, addressed to the package set two lines below, with its own
         * not-installed message.
         */
        public void facebook(String url) {
            Uri uri = FileProvider.getUriForFile(GifActivity.this, getApplicationContext().getPackageName()+".provider",new File(url));
            Intent shareIntent= new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.facebook.katana");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(mimeType);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            }catch (ActivityNotFoundException ex){
                Toasty.error(getApplicationContext(), getResources().getString(R.string.facebook_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }
        /**
         * Same pattern as whatsapp, with the package set two lines below and the
         * instagram_not_installed message.
         */
        public void instagram(String url) {
            Uri uri = FileProvider.getUriForFile(GifActivity.this, getApplicationContext().getPackageName()+".provider",new File(url));
            Intent shareIntent= new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.instagram.android");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(mimeType);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            }catch (ActivityNotFoundException ex){
                Toasty.error(getApplicationContext(), getResources().getString(R.string.instagram_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }
        /**
         * Same pattern as whatsapp, with the package set two lines below and the
         * snapchat_not_installed message.
         */
        public void snapchat(String url) {

            Uri uri = FileProvider.getUriForFile(GifActivity.this, getApplicationContext().getPackageName()+".provider",new File(url));
            Intent shareIntent= new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.snapchat.android");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(mimeType);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            }catch (ActivityNotFoundException ex){
                Toasty.error(getApplicationContext(), getResources().getString(R.string.snapchat_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }
        /**
         * Same pattern as whatsapp, with the package set two lines below and the
         * hike_not_installed message.
         */
        public void hike(String url) {

            Uri uri = FileProvider.getUriForFile(GifActivity.this, getApplicationContext().getPackageName()+".provider",new File(url));
            Intent shareIntent= new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.bsb.hike");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(mimeType);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            }catch (ActivityNotFoundException ex){
                Toasty.error(getApplicationContext(), getResources().getString(R.string.hike_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }
        /**
         * Same pattern as whatsapp, with the package set two lines below and the
         * messenger_not_installed message.
         */
        public void messenger(String url) {

            Uri uri = FileProvider.getUriForFile(GifActivity.this, getApplicationContext().getPackageName()+".provider",new File(url));
            Intent shareIntent= new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.facebook.orca");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(mimeType);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            }catch (ActivityNotFoundException ex){
                Toasty.error(getApplicationContext(), getResources().getString(R.string.messenger_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }
        /**
         * Same pattern as whatsapp, with the package set two lines below and the
         * twitter_not_installed message.
         */
        public void twitter(String url) {

            Uri uri = FileProvider.getUriForFile(GifActivity.this, getApplicationContext().getPackageName()+".provider",new File(url));
            Intent shareIntent= new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.twitter.android");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(mimeType);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            }catch (ActivityNotFoundException ex){
                Toasty.error(getApplicationContext(), getResources().getString(R.string.twitter_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }
        /**
         * Like the single-app methods but with no package set; the system chooser opens, titled
         * with share_via followed by the app name.
         */
        public void share(String imagePath) {

            Uri uri = FileProvider.getUriForFile(GifActivity.this, getApplicationContext().getPackageName()+".provider",new File(imagePath));
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType(mimeType);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via) + " " + getResources().getString(R.string.app_name)));
            } catch (ActivityNotFoundException e) {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT, true).show();
            }
        }


        /**
         * Used for the "com.android.download" token, where the file is only saved and nothing is
         * shared.
         */
        public final void showDownloaded( ) {
            Toasty.success(getApplicationContext(), getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
        }

        /**
         * Hides the progress bar, then follows one of three paths. With no downloaded path and no
         * local path, a failure toast is shown. With only a local path, that file is shared. With
         * a downloaded path, the share is recorded, the download is saved to the list and the file
         * is shared. The tokens "com.android.all" and "com.android.download" are labels used only
         * here for the chooser and save-only cases; a token matching no case does nothing.
         */
        @Override
        public void onPostExecute(Object result) {
            setProgressVisible(false);
            if (downloadedPath==null){
                if (localPath==null){
                    try {
                        // Shown through App.context rather than this activity, inside a try, so a
                        // failing toast cannot crash the callback.
                        Toasty.error(App.context, getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
                    }catch (Exception ex){

                    }

                }else {
                    switch (targetPackage){
                        case "com.whatsapp":
                            whatsapp(localPath);
                            break;
                        case "com.facebook.katana":
                            facebook(localPath);
                            break;
                        case "com.facebook.orca":
                            messenger(localPath);
                            break;
                        case "com.instagram.android":
                            instagram(localPath);
                            break;
                        case "com.android.all":
                            share(localPath);
                            break;
                        case "com.twitter.android":
                            twitter(localPath);
                            break;
                        case "com.snapchat.android":
                            snapchat(localPath);
                            break;
                        case "com.bsb.hike":
                            hike(localPath);
                            break;
                        case "com.android.download":
                            showDownloaded();
                            break;
                    }
                }}else {
                // The share is recorded only when a fresh download path exists, and recordShare
                // sends at most one record per status from this device.
                recordShare(statusId);
                // The list entry is written before the share intent starts; saveDownload skips it
                // if this status is already in the list.
                saveDownload(downloadedPath);
                switch (targetPackage){
                    case "com.whatsapp":
                        whatsapp(downloadedPath);
                        break;
                    case "com.facebook.katana":
                        facebook(downloadedPath);
                        break;
                    case "com.facebook.orca":
                        messenger(downloadedPath);
                        break;
                    case "com.instagram.android":
                        instagram(downloadedPath);
                        break;
                    case "com.android.all":
                        share(downloadedPath);
                        break;
                    case "com.twitter.android":
                        twitter(downloadedPath);
                        break;
                    case "com.snapchat.android":
                        snapchat(downloadedPath);
                        break;
                    case "com.bsb.hike":
                        hike(downloadedPath);
                        break;
                    case "com.android.download":
                        showDownloaded();
                        break;

                }
            }
        }

        @Override
        public void onPreExecute() {
            // Shows the progress container on the main thread before the background work starts,
            // so it is visible even when no progress is ever published.
            super.onPreExecute();  setProgressVisible(true);
            Log.v("prepost", "ok");
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            running = false;

        }

    }


    /**
     * From API 23 on, if write storage access has not been granted, it opens PermissionActivity
     * and finishes this screen. Below API 23 it does nothing, since those permissions are granted
     * at install time.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                Intent intent;
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_CONTACTS)) {
                    intent = new Intent(getApplicationContext(), PermissionActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), PermissionActivity.class);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Checks again on every resume, so a permission revoked while the app was in the background
     * sends the user to PermissionActivity on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkStoragePermission();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Records a share once per status per device. The "<postId>_share" flag is written before the
     * request is sent and the callback ignores the result, so a failed request is never retried. A
     * logged-out user is sent as viewer 0 with an empty token.
     */
    public void recordShare(Integer postId) {
        Integer viewerId = 0;
        String token = "";
        if (preferences.getString("LOGGED").equals("TRUE")) {
            viewerId = Integer.parseInt(preferences.getString("ID_USER"));
            token=preferences.getString("TOKEN_USER");
        }
        String shared = preferences.getString(postId + "_share");
        if (!shared.equals("true")) {
            preferences.putString(postId + "_share", "true");
            Call<Integer> request = ApiClient.getClient().create(ApiService.class).shareStatus(postId, viewerId,token);
            Callback<Integer> callback = new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            };
            request.enqueue(callback);
        }
    }

    /**
     * For a logged-out user this opens LoginActivity. Otherwise the button shows the loading text
     * and is disabled until the follow request returns. Reply code 200 sets "UnFollow" and 202
     * sets "Follow". Any other code or a failure re-enables the button but leaves the loading
     * text.
     */
    public void toggleFollow() {
        if (preferences.getString("LOGGED").equals("TRUE")) {
            followButton.setText(getResources().getString(R.string.loading));
            followButton.setEnabled(false);
            String fanId = preferences.getString("ID_USER");
            String token = preferences.getString("TOKEN_USER");
            Callback<ApiResponse> callback = new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().code.equals(200)) {
                            followButton.setText("UnFollow");
                        } else
                        if (response.body().code.equals(202)) {
                            followButton.setText("Follow");
                        }
                    }
                    followButton.setEnabled(true);
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    followButton.setEnabled(true);
                }
            };
            // "ID_USER" must be numeric, or parseInt throws before the request is sent.
            Call<ApiResponse> request = ApiClient.getClient().create(ApiService.class).followUser(userId, Integer.parseInt(fanId),token);
            request.enqueue(callback);
        } else {
            Intent intent = new Intent(GifActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Writes the container's visibility and the progressVisible field together, so the two never
     * disagree.
     */
    public void setProgressVisible(Boolean value) {
        progressContainer.setVisibility(value ? View.VISIBLE : View.GONE);
        progressVisible=value;
    }
    /**
     * For example 42 shows the localized "downloading" text followed by "42 %".
     */
    public void updateDownloadProgress(int value) {
        downloadProgressBar.setProgress(value);
        progressLabel.setText(getResources().getString(R.string.downloading) + " " + value + " %");
    }

    /**
     * Resets all six counts and buttons to their plain look, then highlights the one named by
     * reaction and stores it under "reaction_<statusId>". A name outside the six leaves nothing
     * highlighted and the stored value unchanged. The summary count is redrawn from
     * totalReactions. The argument must not be null, because equals is called on it.
     */
    public void updateReactionUi(String reaction) {
        likeCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count));
        loveCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count));
        angryCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count));
        sadCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count));
        hahaCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count));
        woowCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count));

        likeCountView.setTextColor(getResources().getColor(R.color.primary_text));
        woowCountView.setTextColor(getResources().getColor(R.color.primary_text));
        loveCountView.setTextColor(getResources().getColor(R.color.primary_text));
        sadCountView.setTextColor(getResources().getColor(R.color.primary_text));
        angryCountView.setTextColor(getResources().getColor(R.color.primary_text));
        hahaCountView.setTextColor(getResources().getColor(R.color.primary_text));

        likeLikeButton.setLiked(false);
        loveLikeButton.setLiked(false);
        angryLikeButton.setLiked(false);
        hahaLikeButton.setLiked(false);
        sadLikeButton.setLiked(false);
        woowLikeButton.setLiked(false);
        // Writing the preference here makes the highlight the source of the restored state in
        // onCreate. For a name coming from that stored value, the write just stores it again.
        if (reaction.equals("like")) {
            preferences.putString("reaction_" + statusId, "like");
            likeCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            likeCountView.setTextColor(getResources().getColor(R.color.white));
            likeLikeButton.setLiked(true);
        } else if (reaction.equals("woow")) {
            preferences.putString("reaction_" + statusId, "woow");
            woowCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            woowCountView.setTextColor(getResources().getColor(R.color.white));
            woowLikeButton.setLiked(true);
        } else if (reaction.equals("love")) {
            preferences.putString("reaction_" + statusId, "love");
            loveCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            loveCountView.setTextColor(getResources().getColor(R.color.white));
            loveLikeButton.setLiked(true);
        } else if (reaction.equals("angry")) {
            preferences.putString("reaction_" + statusId, "angry");
            angryCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            angryCountView.setTextColor(getResources().getColor(R.color.white));
            angryLikeButton.setLiked(true);
        } else if (reaction.equals("sad")) {
            preferences.putString("reaction_" + statusId, "sad");
            sadCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            sadCountView.setTextColor(getResources().getColor(R.color.white));
            sadLikeButton.setLiked(true);
        } else if (reaction.equals("haha")) {
            preferences.putString("reaction_" + statusId, "haha");
            hahaCountView.setBackground(getResources().getDrawable(R.drawable.bg_card_count_select));
            hahaCountView.setTextColor(getResources().getColor(R.color.white));
            hahaLikeButton.setLiked(true);
        }
        reactionCountView.setText(formatCount(totalReactions));
    }

    /**
     * Removes any previous reaction, then adds a like. Because removeReaction takes one off
     * totalReactions and this adds one, switching from love to like keeps a total of 10 at 10,
     * while a first reaction raises 10 to 11. On a successful reply the returned count, the
     * highlight and the stored reaction are updated. On failure only the spinner is hidden, and
     * the local total has already changed.
     */
    public void reactLike(Integer statusId) {
        String previousReaction = preferences.getString("reaction_" + statusId);
        // removeReaction uses the statusId field, while the request below uses the parameter,
        // which shadows that field inside this method.
        removeReaction(previousReaction);
        totalReactions++;
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).addLike(statusId);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // Get reaction from api.
                if (response.isSuccessful()) {
                    likeReactions = response.body();
                    likeCountView.setText(formatCount(likeReactions));
                    // The highlight and the stored reaction change only after the server accepts
                    // the like, so a failed request keeps the previous choice in preferences even
                    // though its removal was already sent.
                    updateReactionUi("like");
                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        };
        request.enqueue(callback);
    }



    /**
     * Same flow as reactLike for the woow count. The spinner is shown before the removal rather
     * than after, which makes no difference since everything here runs on the main thread.
     */
    public void reactWoow(Integer statusId) {
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        String previousReaction = preferences.getString("reaction_" + statusId);
        removeReaction(previousReaction);
        totalReactions++;
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).addWoow(statusId);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    woowReactions = response.body();
                    woowCountView.setText(formatCount(woowReactions));
                    updateReactionUi("woow");
                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);

            }
        };
        request.enqueue(callback);
    }

    /**
     * Same flow as reactLike for the love count.
     */
    public void reactLove(Integer statusId) {
        String previousReaction = preferences.getString("reaction_" + statusId);
        removeReaction(previousReaction);
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        totalReactions++;
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).addLove(statusId);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    loveReactions = response.body();
                    loveCountView.setText(formatCount(loveReactions));
                    updateReactionUi("love");
                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        };
        request.enqueue(callback);
    }

    /**
     * Same flow as reactLike for the angry count.
     */
    public void reactAngry(Integer statusId) {
        String previousReaction = preferences.getString("reaction_" + statusId);
        removeReaction(previousReaction);
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        totalReactions++;
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).addAngry(statusId);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    angryReactions = response.body();
                    angryCountView.setText(formatCount(angryReactions));
                    updateReactionUi("angry");
                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        };
        request.enqueue(callback);
    }

    /**
     * Same flow as reactLike for the sad count.
     */
    public void reactSad(Integer statusId) {
        String previousReaction = preferences.getString("reaction_" + statusId);
        removeReaction(previousReaction);
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        totalReactions++;
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).addSad(statusId);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    sadReactions = response.body();
                    sadCountView.setText(formatCount(sadReactions));
                    updateReactionUi("sad");
                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        };
        request.enqueue(callback);
    }

    /**
     * Same flow as reactLike for the haha count.
     */
    public void reactHaha(Integer statusId) {
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        String previousReaction = preferences.getString("reaction_" + statusId);
        removeReaction(previousReaction);
        totalReactions++;
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).addHaha(statusId);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    hahaReactions = response.body();
                    hahaCountView.setText(formatCount(hahaReactions));
                    updateReactionUi("haha");
                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        };
        request.enqueue(callback);
    }

    /**
     * Takes one off the local total at once and asks the server to remove a like; a successful
     * reply replaces likeReactions with the returned count. It changes neither the stored reaction
     * nor the highlight; in the react methods, updateReactionUi does that once the new reaction is
     * accepted.
     */
    public void removeLike(Integer statusId) {
        totalReactions--;
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).removeLike(statusId);
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    likeReactions = response.body();
                    likeCountView.setText(formatCount(likeReactions));

                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        };
        request.enqueue(callback);
    }

    /**
     * Same as removeLike for the sad count.
     */
    public void removeSad(Integer statusId) {
        totalReactions--;
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).removeSad(statusId);
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    sadReactions = response.body();
                    sadCountView.setText(formatCount(sadReactions));

                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        };
        request.enqueue(callback);
    }

    /**
     * Same as removeLike for the woow count.
     */
    public void removeWoow(Integer statusId) {
        totalReactions--;
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).removeWoow(statusId);
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    woowReactions = response.body();
                    woowCountView.setText(formatCount(woowReactions));

                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {

                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        };
        request.enqueue(callback);
    }

    /**
     * Same as removeLike for the haha count.
     */
    public void removeHaha(Integer statusId) {
        totalReactions--;
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).removeHaha(statusId);
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    hahaReactions = response.body();
                    hahaCountView.setText(formatCount(hahaReactions));

                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {

                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        };
        request.enqueue(callback);
    }

    /**
     * Same as removeLike for the angry count.
     */
    public void removeAngry(Integer statusId) {
        totalReactions--;
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).removeAngry(statusId);
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    angryReactions = response.body();
                    angryCountView.setText(formatCount(angryReactions));

                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        };
        request.enqueue(callback);
    }

    /**
     * Same as removeLike for the love count.
     */
    public void removeLove(Integer statusId) {
        totalReactions--;
        Call<Integer> request = ApiClient.getClient().create(ApiService.class).removeLove(statusId);
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    loveReactions = response.body();
                    loveCountView.setText(formatCount(loveReactions));

                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        };
        request.enqueue(callback);
    }

    /**
     * Sends the removal request for the named reaction. Any other value, for example when no
     * reaction has been stored yet, sends nothing and leaves totalReactions unchanged, which is
     * why a first reaction raises the total.
     */
    public void removeReaction(String reaction) {
        if (reaction.equals("like")) {
            removeLike(statusId);
        } else if (reaction.equals("woow")) {
            removeWoow(statusId);
        } else if (reaction.equals("love")) {
            removeLove(statusId);
        } else if (reaction.equals("angry")) {
            removeAngry(statusId);
        } else if (reaction.equals("sad")) {
            removeSad(statusId);
        } else if (reaction.equals("haha")) {
            removeHaha(statusId);
        }
    }

    /**
     * Records a view once per status per device. The "<statusId>_view" flag is set before the
     * request is sent and the reply is ignored, so a failed request is never retried. A logged-out
     * viewer is sent as id 0 with an empty token.
     */
    public void recordView() {
        Integer viewerId = 0;
        String hash = "";
        String token = "";
        if (preferences.getString("LOGGED").equals("TRUE")) {
            viewerId = Integer.parseInt(preferences.getString("ID_USER"));
            token=preferences.getString("TOKEN_USER");
        }
        String viewed = preferences.getString(statusId + "_view");
        if (!viewed.equals("true")) {
            preferences.putString(statusId + "_view", "true");
            ApiService service = ApiClient.getClient().create(ApiService.class);
            // the id is offset before hashing
            hash = VideoActivity.encodeBase64("" + (statusId + 55463938));
            // The view request carries the encoded id string rather than the plain status id,
            // together with the viewer id and token.
            Call<Integer> request = service.addViewStatus(hash, viewerId, token);
            Callback<Integer> callback = new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            };
            request.enqueue(callback);
        }
    }

    /**
     * Posts a comment for a logged-in user; otherwise it opens LoginActivity. The text is sent as
     * its UTF-8 bytes in Base64 with Android's DEFAULT flags, which add line breaks, or as plain
     * text if encoding fails. The add button is swapped for a spinner until the reply or failure
     * swaps them back.
     */
    public void submitComment() {

        if (preferences.getString("LOGGED").equals("TRUE")) {
            String content = "";
            try {
                byte[] contentBytes = commentInput.getText().toString().getBytes("UTF-8");
                content = Base64.encodeToString(contentBytes, Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                content = commentInput.getText().toString();
                e.printStackTrace();
            }
            commentAddProgress.setVisibility(View.VISIBLE);
            commentAddButton.setVisibility(View.GONE);
            Call<ApiResponse> request = ApiClient.getClient().create(ApiService.class).addComment(preferences.getString("ID_USER"), statusId, content);
            Callback<ApiResponse> callback = new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        // On code 200 the count goes up by one and the new comment is added from
                        // the reply. Any other code shows the server's message as an error and
                        // keeps the typed text.
                        if (response.body().code == 200) {
                            commentCount++;
                            commentsCountView.setText(commentCount + "");
                            commentBoxCountView.setText(commentsCountView.getText() + " " + getResources().getString(R.string.comments));
                            commentRecyclerView.setVisibility(View.VISIBLE);
                            emptyCommentImage.setVisibility(View.GONE);
                            Toasty.success(GifActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                            commentInput.setText("");
                            String id = "";
                            String content = "";
                            String name = "";
                            String avatar = "";
                            String trust = "false";
                            // The reply carries name/value pairs; each known name fills one field,
                            // and a later pair with the same name overrides an earlier one. Fields
                            // with no pair keep their defaults: empty strings and "false" for
                            // trusted.
                            for (int i = 0; i < response.body().values.size(); i++) {
                                if (response.body().values.get(i).name.equals("id")) {
                                    id = response.body().values.get(i).value;
                                }
                                if (response.body().values.get(i).name.equals("content")) {
                                    content = response.body().values.get(i).value;
                                }
                                if (response.body().values.get(i).name.equals("user")) {
                                    name = response.body().values.get(i).value;
                                }
                                if (response.body().values.get(i).name.equals("trusted")) {
                                    trust = response.body().values.get(i).value;
                                }
                                if (response.body().values.get(i).name.equals("image")) {
                                    avatar = response.body().values.get(i).value;
                                }
                            }
                            Comment comment = new Comment();
                            Integer.parseInt(id);
                            comment.content = content;
                            comment.user = name;
                            comment.image = avatar;
                            // The creation time shown is the localized "now" text rather than a
                            // server timestamp; the next loadComments replaces the entry with the
                            // server's version.
                            comment.created = getResources().getString(R.string.now_time);
                            comment.enabled = true;
                            comment.trusted = trust;
                            commentList.add(comment);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            Toasty.error(GifActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Runs after every reply, accepted or not, so the list ends on its newest
                    // entry.
                    commentRecyclerView.scrollToPosition(commentRecyclerView.getAdapter().getItemCount() - 1);
                    commentRecyclerView.scrollToPosition(commentRecyclerView.getAdapter().getItemCount() - 1);
                    commentAdapter.notifyDataSetChanged();
                    commentAddProgress.setVisibility(View.GONE);
                    commentAddButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    commentAddProgress.setVisibility(View.GONE);
                    commentAddButton.setVisibility(View.VISIBLE);
                }
            };
            request.enqueue(callback);
        } else {

            Intent intent = new Intent(GifActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the loading spinner and hides both the list and the empty image, then asks for this
     * status's comments. A successful reply replaces commentList entirely and resets commentCount
     * to the list size, so a count from the extras or from submitComment is overwritten. An empty
     * reply shows the empty image instead of the list.
     */
    public void loadComments() {
        commentListProgress.setVisibility(View.VISIBLE);
        commentRecyclerView.setVisibility(View.GONE);
        emptyCommentImage.setVisibility(View.GONE);

        Call<List<Comment>> request = ApiClient.getClient().create(ApiService.class).getComments(statusId);
        Callback<List<Comment>> callback = new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                if (response.isSuccessful()) {
                    // Clearing before adding keeps repeated panel toggles from showing the same
                    // comments twice.
                    commentList.clear();
                    commentCount = response.body().size();
                    commentsCountView.setText(commentCount + "");
                    commentBoxCountView.setText(commentCount + " " + getResources().getString(R.string.comments));
                    if (response.body().size()!=0){
                        for (int i = 0; i < response.body().size(); i++) {
                            commentList.add(response.body().get(i));
                        }
                        commentAdapter.notifyDataSetChanged();
                        commentListProgress.setVisibility(View.GONE);
                        commentRecyclerView.setVisibility(View.VISIBLE);
                        emptyCommentImage.setVisibility(View.GONE);
                    }else{
                        commentListProgress.setVisibility(View.GONE);
                        commentRecyclerView.setVisibility(View.GONE);
                        emptyCommentImage.setVisibility(View.VISIBLE);
                    }
                }
                // Set on every reply, successful or not, so the comment list does not take part in
                // nested scrolling with the enclosing view.
                commentRecyclerView.setNestedScrollingEnabled(false);
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                // the spinner stops and the list shows the comments it holds
                commentListProgress.setVisibility(View.GONE);
                commentRecyclerView.setVisibility(View.VISIBLE);
            }
        };
        request.enqueue(callback);
    }
}
