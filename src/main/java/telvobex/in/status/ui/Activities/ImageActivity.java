/*
 * Shows a single image status and everything a viewer can do with it. onCreate copies the intent
 * extras into fields and binds the views. It attaches the Image* listeners, which call back into
 * this activity's public methods. It also starts the interstitial, uploader, related-status and
 * banner requests and records a view. Reactions share state through reactionCounts, totalReactions
 * and the stored "reaction_<id>" preference, and addReaction withdraws the stored reaction before
 * adding the new one. Shares and downloads run through ImageShareTask, which saves the file to
 * external storage, records the share and download, and hands the file to the chosen app.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.like.LikeButton;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.ApiResponse;
import app.model.Category;
import app.model.Comment;
import app.model.Wallpaper;
import app.status.dialog.StatusDialog;
import app.storage.DownloadStorage;
import app.storage.FavoriteStorage;
import app.storage.PreferenceStore;
import app.ui.adapters.CommentAdapter;
import app.ui.adapters.FeedAdapter;
import app.ui.listeners.ImageAllShareListener;
import app.ui.listeners.ImageBannerAdListener;
import app.ui.listeners.ImageCommentClickListener;
import app.ui.listeners.ImageCommentsCloseClickListener;
import app.ui.listeners.ImageCommentsToggleListener;
import app.ui.listeners.ImageDownloadListener;
import app.ui.listeners.ImageFacebookShareListener;
import app.ui.listeners.ImageFavoriteLikeListener;
import app.ui.listeners.ImageFollowCallback;
import app.ui.listeners.ImageFollowClickListener;
import app.ui.listeners.ImageHikeShareListener;
import app.ui.listeners.ImageInstagramShareListener;
import app.ui.listeners.ImageInterstitialListener;
import app.ui.listeners.ImageLikeReactionListener;
import app.ui.listeners.ImageListCallback;
import app.ui.listeners.ImageLoveReactionListener;
import app.ui.listeners.ImageMediaScanListener;
import app.ui.listeners.ImageMessengerShareListener;
import app.ui.listeners.ImageReactionListener;
import app.ui.listeners.ImageReactionListenerB;
import app.ui.listeners.ImageReactionListenerC;
import app.ui.listeners.ImageReactionListenerD;
import app.ui.listeners.ImageShowReactionsListener;
import app.ui.listeners.ImageSnapchatShareListener;
import app.ui.listeners.ImageTwitterShareListener;
import app.ui.listeners.ImageUserOpenListener;
import app.ui.listeners.ImageWhatsAppShareListener;
import app.util.AppUtils;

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
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An image status, opened from an image card with the card's extras (the keys GifActivity and
 * VideoActivity read): the image, its uploader, the six reactions, comments, shares to other apps
 * (the image is downloaded first), download, favourite and the related statuses. The listeners in
 * app.ui.listeners named Image* are its handlers.
 */
public class ImageActivity extends AppCompatActivity {

    /**
     * The six reactions, in the order of reactionButtons, reactionCountViews and reactionCounts.
     * Each name is also the extra holding its count and the value stored under "reaction_<id>".
     */
    public static final String[] REACTIONS = {"like", "love", "woow", "angry", "sad", "haha"};

    public List<Wallpaper> items = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public RecyclerView recyclerView;
    public FeedAdapter adapter;
    public StatusDialog statusDialog;
    /**
     * The "0" default is replaced in onCreate by LANGUAGE_DEFAULT before any request uses it.
     */
    public String language = "0";

    public ImageView imageView, verifiedIcon;
    public TextView titleView, descriptionView, userNameView, reactionCountView, progressLabel, commentsCountView, commentBoxCountView;
    public CircleImageView userAvatar;
    /**
     * statusId keys every per-status preference ("reaction_", "_view", "_share") and every status
     * request. userId is the uploader and is compared with the signed-in viewer to decide whether
     * the follow button shows.
     */
    public int statusId, userId;
    /**
     * Starts from the "comments" extra. It becomes the list size whenever loadComments succeeds,
     * and goes up by one after a comment is posted.
     */
    public int commentCount = 0;
    public boolean commentsEnabled;
    /**
     * localPath is the card's own copy, which ImageShareTask sends when its download fails.
     * downloadedPath is set by the task only after the file has been written in full.
     */
    public String imageTitle, imageUrl, fileExtension, mimeType, userName, userImage, origin, localPath, downloadedPath;
    public PreferenceStore preferences;

    /**
     * Sum of the six counts. addReaction and withdrawReaction change it before the server replies,
     * and it is never recomputed from the server's counts.
     */
    public int totalReactions;
    /**
     * Indexed like REACTIONS. Each slot starts from its extra and is overwritten by the server's
     * reply in showReactionCount.
     */
    public int[] reactionCounts = new int[REACTIONS.length];
    public LikeButton[] reactionButtons;
    public TextView[] reactionCountViews;
    public CardView reactionsCard;
    public LinearLayout reactionsLoadingLayout;
    /** The reaction trigger: it opens reactionsCard. */
    public LikeButton reactionButton;
    public LikeButton commentLikeButton;
    public LikeButton whatsappButton, messengerButton, facebookButton, instagramButton, twitterButton, snapchatButton, hikeButton, shareButton, downloadButton, favoriteButton;

    public ArrayList<Comment> commentList = new ArrayList<>();
    public CommentAdapter commentAdapter;
    public RecyclerView commentRecyclerView;
    public ProgressBar commentListProgress, commentAddProgress, downloadProgressBar;
    public EditText commentInput;
    public ImageView commentAddButton, emptyCommentImage, commentBoxCloseButton;
    public RelativeLayout commentsPanel, commentSection, progressContainer, dialogTopLayout;
    public Button followButton;

    public InterstitialAd interstitialAd;
    /** The code (5001-5010) of the action a tap put off while the interstitial shows. */
    public int pendingAction;
    /** True while an ImageShareTask downloads; the share buttons do nothing meanwhile. */
    public boolean isDownloading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // Runs first, so a missing storage permission sends the user to PermissionActivity and
        // finishes this screen. The rest of onCreate still runs on this instance.
        checkStoragePermission();

        Bundle bundle = getIntent().getExtras();
        origin = bundle.getString("from");
        statusId = bundle.getInt("id");
        imageTitle = bundle.getString("title");
        userId = bundle.getInt("userid");
        userName = bundle.getString("user");
        userImage = bundle.getString("userimage");
        mimeType = bundle.getString("type");
        imageUrl = bundle.getString("original");
        fileExtension = bundle.getString("extension");
        commentsEnabled = bundle.getBoolean("comment");
        commentCount = bundle.getInt("comments");
        localPath = bundle.getString("local");
        // Example: like 3, love 1 and the others absent gives totalReactions 4, since a missing
        // key reads as 0.
        for (int i = 0; i < REACTIONS.length; i++) {
            reactionCounts[i] = bundle.getInt(REACTIONS[i]);
            totalReactions += reactionCounts[i];
        }
        preferences = new PreferenceStore(getApplicationContext());
        language = preferences.getString("LANGUAGE_DEFAULT");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycler_view_status_load_more);
        StatusDialog.Builder builder = new StatusDialog.Builder(this);
        builder.anchor = recyclerView;
        builder.layoutId = R.layout.dialog_view;
        // The status dialog is anchored on the related list and given to its adapter.
        statusDialog = builder.build();
        adapter = new FeedAdapter(items, categories, this, statusDialog);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        imageView = findViewById(R.id.image_view_activity_image);
        verifiedIcon = findViewById(R.id.image_view_status_verified);
        titleView = findViewById(R.id.text_view_activity_image_title);
        descriptionView = findViewById(R.id.text_view_activity_image_description);
        userNameView = findViewById(R.id.text_view_activity_image_name_user);
        userAvatar = findViewById(R.id.circle_image_view_activity_image_user);
        followButton = findViewById(R.id.button_follow_user_activity);
        dialogTopLayout = findViewById(R.id.relative_layout_dialog_top);
        progressContainer = findViewById(R.id.relative_layout_progress_activity_image);
        downloadProgressBar = findViewById(R.id.progress_bar_activity_image);
        progressLabel = findViewById(R.id.text_view_progress_activity_image);

        reactionsCard = findViewById(R.id.card_view_reactions);
        reactionsLoadingLayout = findViewById(R.id.linear_layout_reactions_loading);
        reactionCountView = findViewById(R.id.text_view_reaction_count);
        reactionButton = findViewById(R.id.like_button_reaction_activity_image);
        reactionButtons = new LikeButton[]{findViewById(R.id.like_button_like_activity_image), findViewById(R.id.like_button_love_activity_image),
                findViewById(R.id.like_button_woow_activity_image), findViewById(R.id.like_button_angry_activity_image),
                findViewById(R.id.like_button_sad_activity_image), findViewById(R.id.like_button_haha_activity_image)};
        reactionCountViews = new TextView[]{findViewById(R.id.text_view_like_activity_image), findViewById(R.id.text_view_love_activity_image),
                findViewById(R.id.text_view_woow_activity_image), findViewById(R.id.text_view_angry_activity_image),
                findViewById(R.id.text_view_sad_activity_image), findViewById(R.id.text_view_haha_activity_image)};

        whatsappButton = findViewById(R.id.like_button_whatsapp_activity_image);
        messengerButton = findViewById(R.id.like_button_messenger_activity_image);
        facebookButton = findViewById(R.id.like_button_facebook_activity_image);
        instagramButton = findViewById(R.id.like_button_instagram_activity_image);
        twitterButton = findViewById(R.id.like_button_twitter_activity_image);
        snapchatButton = findViewById(R.id.like_button_snapshat_activity_image);
        hikeButton = findViewById(R.id.like_button_hike_activity_image);
        shareButton = findViewById(R.id.like_botton_share_activity_image);
        downloadButton = findViewById(R.id.like_button_download_activity_image);
        favoriteButton = findViewById(R.id.like_button_fav_activity_image);

        commentLikeButton = findViewById(R.id.like_botton_comment_activity_image);
        commentsCountView = findViewById(R.id.text_view_wallpaper_comments_count);
        commentSection = findViewById(R.id.relative_layout_comment_section);
        commentsPanel = findViewById(R.id.relative_layout_wallpaper_comments);
        commentBoxCountView = findViewById(R.id.text_view_comment_box_count);
        commentBoxCloseButton = findViewById(R.id.image_view_comment_box_close);
        commentInput = findViewById(R.id.edit_text_comment_add);
        commentAddProgress = findViewById(R.id.progress_bar_comment_add);
        commentListProgress = findViewById(R.id.progress_bar_comment_list);
        commentAddButton = findViewById(R.id.image_button_comment_add);
        emptyCommentImage = findViewById(R.id.imageView_empty_comment);
        commentRecyclerView = findViewById(R.id.recycle_view_comment);
        commentAdapter = new CommentAdapter(commentList, getApplication());
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setAdapter(commentAdapter);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Stays disabled until CommentTextWatcher sees text that is not all blanks.
        commentAddButton.setEnabled(false);

        // Favourite state comes from local storage, not the server. A null favourites list reads
        // as not liked.
        favoriteButton.setLiked(holdsThisStatus(new FavoriteStorage(getApplicationContext()).loadFavorites()));

        // Each reaction button has its own listener class, attached in REACTIONS order, so index i
        // always pairs a button with the same name and count.
        reactionButtons[0].setOnLikeListener(new ImageLikeReactionListener(this));
        reactionButtons[1].setOnLikeListener(new ImageLoveReactionListener(this));
        reactionButtons[2].setOnLikeListener(new ImageReactionListener(this));
        reactionButtons[3].setOnLikeListener(new ImageReactionListenerB(this));
        reactionButtons[4].setOnLikeListener(new ImageReactionListenerC(this));
        reactionButtons[5].setOnLikeListener(new ImageReactionListenerD(this));
        reactionButton.setOnLikeListener(new ImageShowReactionsListener(this));
        commentLikeButton.setOnLikeListener(new ImageCommentsToggleListener(this));
        commentBoxCloseButton.setOnClickListener(new ImageCommentsCloseClickListener(this));
        commentAddButton.setOnClickListener(new ImageCommentClickListener(this));
        commentInput.addTextChangedListener(new CommentTextWatcher());
        followButton.setOnClickListener(new ImageFollowClickListener(this));
        dialogTopLayout.setOnClickListener(new ImageUserOpenListener(this));

        // Share and download run when the button's animation ends, not at the moment of the tap.
        whatsappButton.setOnAnimationEndListener(new ImageWhatsAppShareListener(this));
        messengerButton.setOnAnimationEndListener(new ImageMessengerShareListener(this));
        facebookButton.setOnAnimationEndListener(new ImageFacebookShareListener(this));
        instagramButton.setOnAnimationEndListener(new ImageInstagramShareListener(this));
        twitterButton.setOnAnimationEndListener(new ImageTwitterShareListener(this));
        shareButton.setOnAnimationEndListener(new ImageAllShareListener(this));
        downloadButton.setOnAnimationEndListener(new ImageDownloadListener(this));
        hikeButton.setOnAnimationEndListener(new ImageHikeShareListener(this));
        snapchatButton.setOnAnimationEndListener(new ImageSnapchatShareListener(this));
        favoriteButton.setOnLikeListener(new ImageFavoriteLikeListener(this));

        // The interstitial object is created once and reused. loadInterstitialAd fetches each new
        // ad into it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id_interstitial));
        interstitialAd.setAdListener(new ImageInterstitialListener(this));
        loadInterstitialAd();

        // The main image uses a transparent placeholder and error drawable, and the avatar falls
        // back to the profile drawable.
        AppUtils.loadImage(Picasso.get(), imageUrl, R.drawable.bg_transparant, R.drawable.bg_transparant).into(imageView, null);
        AppUtils.loadImage(Picasso.get(), userImage, R.drawable.profile, R.drawable.profile).into(userAvatar, null);
        titleView.setText(imageTitle);
        descriptionView.setText(bundle.getString("description"));
        userNameView.setText(userName);
        commentSection.setVisibility(commentsEnabled ? View.VISIBLE : View.GONE);
        // An int concatenated with "" becomes the label text. The comment box shows the same count
        // followed by the comments string.
        commentsCountView.setText(commentCount + "");
        commentBoxCountView.setText(commentCount + " " + getResources().getString(R.string.comments));
        for (int i = 0; i < REACTIONS.length; i++) {
            reactionCountViews[i].setText(VideoActivity.formatCount(reactionCounts[i]));
        }
        // Restores this device's earlier reaction highlight. A blank or unknown stored value
        // highlights nothing but still shows the total.
        updateReactionUi(preferences.getString("reaction_" + statusId));

        // The viewer id stays -1 when signed out, and that is what the user request sends.
        Integer viewerId = -1;
        if (preferences.getString("LOGGED").equals("TRUE")) {
            // When signed in, the follow button starts disabled, and ID_USER must parse as an
            // integer.
            followButton.setEnabled(false);
            viewerId = Integer.parseInt(preferences.getString("ID_USER"));
        }
        // viewerId is unboxed for the comparison, so the ids are compared by value. The uploader
        // never sees the follow button, while signed-out viewers (-1) do.
        if (viewerId != userId) followButton.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiService.class).getUser(userId, viewerId).enqueue(new ImageFollowCallback(this));

        // Related statuses are loaded from the server
        ApiClient.getClient().create(ApiService.class).getStatusesByLanguage(language).enqueue(new ImageListCallback(this));

        if (preferences.getString("SUBSCRIBED").equals("FALSE")) {
            AdView adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new ImageBannerAdListener(this, adView));
        }
        // Called last, so it runs after the UI is ready. It counts the view at most once per
        // device.
        recordView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so a permission withdrawn while away sends the user back
        // to PermissionActivity.
        checkStoragePermission();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routed through onBackPressed, so the toolbar arrow gets the same "from" handling as
            // the system back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opened with a "from" extra, the screen goes back to a fresh MainActivity. */
    @Override
    public void onBackPressed() {
        // Any non-null "from" value rebuilds MainActivity in place of returning to the previous
        // screen.
        if (origin != null) {
            startActivity(new Intent(ImageActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            finish();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        }
    }

    /**
     * Acts only on API 23 and later. Without WRITE_EXTERNAL_STORAGE it opens PermissionActivity
     * and finishes this screen.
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

    public final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * True at most once per AD_MOB_TIME seconds, and only while SUBSCRIBED is "FALSE"; the first
     * call only starts the clock.
     */
    public boolean shouldShowInterstitial() {
        if (!preferences.getString("SUBSCRIBED").equals("FALSE")) {
            return false;
        }
        // The time of the last ad is stored as local-time text in this format and parsed back for
        // the comparison.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = format.format(new Date());
        // A blank stored time is treated as having no earlier ad: it is set to now and this call
        // returns false.
        if (preferences.getString("LAST_DATE_ADS").equals("")) {
            preferences.putString("LAST_DATE_ADS", now);
        } else {
            try {
                // Example with AD_MOB_TIME 60: an ad 61 s ago gives 61 > 60, stores now and
                // returns true. Integer division drops the milliseconds, so 60.9 s counts as 60
                // and returns false.
                Date date = format.parse(preferences.getString("LAST_DATE_ADS"));
                // seconds since the last ad compared with the configured interval
                if ((new Date().getTime() - date.getTime()) / 1000
                        > Integer.parseInt(getResources().getString(R.string.AD_MOB_TIME))) {
                    preferences.putString("LAST_DATE_ADS", now);
                    return true;
                }
            } catch (ParseException e) {
                // If the stored time cannot be parsed, it is logged and never replaced, so every
                // later call also returns false.
                e.printStackTrace();
            }
        }
        return false;
    }

    /** Whether the stored list (null before the first save) holds this status. */
    public boolean holdsThisStatus(List<Wallpaper> list) {
        if (list != null) {
            for (Wallpaper item : list) {
                // equals boxes statusId, so the ids match by value, not by object identity.
                if (item.id.equals(statusId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** This status as the favourites and downloads pages keep it, with the current counts. */
    public Wallpaper currentStatus() {
        // Fields the activity does not keep are read again from the intent extras.
        Bundle bundle = getIntent().getExtras();
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.id = statusId;
        wallpaper.kind = bundle.getString("kind");
        wallpaper.title = imageTitle;
        wallpaper.description = bundle.getString("description");
        wallpaper.thumbnail = bundle.getString("thumbnail");
        wallpaper.original = imageUrl;
        wallpaper.type = mimeType;
        wallpaper.extension = fileExtension;
        wallpaper.userId = userId;
        wallpaper.user = userName;
        wallpaper.userImage = userImage;
        wallpaper.tags = bundle.getString("tags");
        wallpaper.created = bundle.getString("created");
        wallpaper.review = bundle.getBoolean("review");
        wallpaper.downloads = bundle.getInt("downloads");
        wallpaper.views = bundle.getInt("views");
        wallpaper.comment = commentsEnabled;
        wallpaper.comments = commentCount;
        // The counts are the current values, including any server replies already applied by
        // showReactionCount.
        wallpaper.like = reactionCounts[0];
        wallpaper.love = reactionCounts[1];
        wallpaper.woow = reactionCounts[2];
        wallpaper.angry = reactionCounts[3];
        wallpaper.sad = reactionCounts[4];
        wallpaper.haha = reactionCounts[5];
        return wallpaper;
    }

    /** Adds this status to the favourites, or removes it when it is there. */
    public void toggleFavorite() {
        FavoriteStorage favoriteStorage = new FavoriteStorage(getApplicationContext());
        ArrayList<Wallpaper> favorites = favoriteStorage.loadFavorites();
        // The list is rebuilt without this status. Example: with favourites [4, 9], status 9
        // leaves [4], while status 7 gives [4, 9, 7].
        ArrayList<Wallpaper> newFavorites = new ArrayList<>();
        if (favorites != null) {
            for (Wallpaper item : favorites) {
                if (!item.id.equals(statusId)) {
                    newFavorites.add(item);
                }
            }
        }
        // Add or remove is decided from the stored list, not newFavorites, which never holds this
        // status at this point.
        if (!holdsThisStatus(favorites)) {
            newFavorites.add(currentStatus());
        }
        // Saved every time, so the first favourite creates the stored list.
        favoriteStorage.saveFavorites(newFavorites);
    }

    /** Adds the downloaded file to the download history, once per status. */
    public void saveDownload(String path) {
        DownloadStorage downloadStorage = new DownloadStorage(getApplicationContext());
        ArrayList<Wallpaper> downloads = downloadStorage.loadDownloads();
        // A status already in the history keeps its first entry and path, so downloading it again
        // adds nothing.
        if (!holdsThisStatus(downloads)) {
            if (downloads == null) {
                downloads = new ArrayList<>();
            }
            Wallpaper wallpaper = currentStatus();
            // localName holds the full path of the file on external storage.
            wallpaper.localName = path;
            downloads.add(wallpaper);
            downloadStorage.saveDownloads(downloads);
        }
    }

    public void setProgressVisible(boolean value) {
        progressContainer.setVisibility(value ? View.VISIBLE : View.GONE);
        // isDownloading follows the progress overlay, so showing the overlay also stops the share
        // buttons from acting.
        isDownloading = value;
    }

    public void updateDownloadProgress(int value) {
        downloadProgressBar.setProgress(value);
        // Example: 42 shows the downloading string followed by " 42 %".
        progressLabel.setText(getResources().getString(R.string.downloading) + " " + value + " %");
    }

    /** Counts the view once per device ("<id>_view"); the server takes the id offset and Base64-encoded. */
    public void recordView() {
        // Signed out, the request goes with viewer 0 and an empty token.
        Integer viewerId = 0;
        String token = "";
        if (preferences.getString("LOGGED").equals("TRUE")) {
            viewerId = Integer.parseInt(preferences.getString("ID_USER"));
            token = preferences.getString("TOKEN_USER");
        }
        // The flag is stored before the request and never cleared, so a failed request is not sent
        // again. Both the reply and any failure are ignored.
        if (!preferences.getString(statusId + "_view").equals("true")) {
            preferences.putString(statusId + "_view", "true");
            ApiClient.getClient().create(ApiService.class).addViewStatus(VideoActivity.encodeBase64("" + (statusId + 55463938)), viewerId, token).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            });
        }
    }

    /** Counts the share once per device ("<id>_share"). */
    public void recordShare(Integer postId) {
        Integer viewerId = 0;
        String token = "";
        if (preferences.getString("LOGGED").equals("TRUE")) {
            viewerId = Integer.parseInt(preferences.getString("ID_USER"));
            token = preferences.getString("TOKEN_USER");
        }
        // Keyed by postId, not by the field, and set before the request. A failed share count is
        // not sent again.
        if (!preferences.getString(postId + "_share").equals("true")) {
            preferences.putString(postId + "_share", "true");
            ApiClient.getClient().create(ApiService.class).shareStatus(postId, viewerId, token).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            });
        }
    }

    /** Follows or unfollows the uploader; signed out, LoginActivity opens. */
    public void toggleFollow() {
        if (preferences.getString("LOGGED").equals("TRUE")) {
            // The button shows the loading text and is disabled until the reply, which keeps a
            // second tap from sending a second request.
            followButton.setText(getResources().getString(R.string.loading));
            followButton.setEnabled(false);
            ApiClient.getClient().create(ApiService.class).followUser(userId, Integer.parseInt(preferences.getString("ID_USER")), preferences.getString("TOKEN_USER")).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        // 200 sets the label to "UnFollow" and 202 to "Follow". Any other code, or
                        // an error status, leaves the loading text on an enabled button.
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
                    // A failure only enables the button again, leaving the loading text.
                    followButton.setEnabled(true);
                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /** Slides the comments panel in or out; the comments are loaded again each time. */
    public void toggleCommentsPanel() {
        // The comments are reloaded on every toggle, even when the panel is closing.
        loadComments();
        Animation panelAnimation;
        if (commentsPanel.getVisibility() == View.VISIBLE) {
            panelAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            panelAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hidden only when the slide-down ends, so the panel stays visible while it
                    // moves out.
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
                    // Made visible when the slide-up starts, so the panel can be seen moving in.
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

    public void loadComments() {
        // The spinner shows and the list and empty image hide until the reply.
        commentListProgress.setVisibility(View.VISIBLE);
        commentRecyclerView.setVisibility(View.GONE);
        emptyCommentImage.setVisibility(View.GONE);
        ApiClient.getClient().create(ApiService.class).getComments(statusId).enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                if (response.isSuccessful()) {
                    // The list is replaced, not appended to, so opening the panel repeatedly never
                    // duplicates comments.
                    commentList.clear();
                    commentList.addAll(response.body());
                    commentAdapter.notifyDataSetChanged();
                    // The server's list size replaces the count. Example: an extra of 3 with 5
                    // comments returned shows 5 in both labels.
                    commentCount = commentList.size();
                    commentsCountView.setText(commentCount + "");
                    commentBoxCountView.setText(commentCount + " " + getResources().getString(R.string.comments));
                    commentListProgress.setVisibility(View.GONE);
                    commentRecyclerView.setVisibility(commentCount != 0 ? View.VISIBLE : View.GONE);
                    emptyCommentImage.setVisibility(commentCount != 0 ? View.GONE : View.VISIBLE);
                }
                // Runs after every reply, whether or not it succeeded.
                commentRecyclerView.setNestedScrollingEnabled(false);
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                // the spinner stops and the list shows the comments it holds
                commentListProgress.setVisibility(View.GONE);
                commentRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Posts the typed comment, Base64-encoded, when signed in; signed out, LoginActivity opens. */
    public void submitComment() {
        if (preferences.getString("LOGGED").equals("TRUE")) {
            String content;
            try {
                // Base64 with DEFAULT flags wraps lines every 76 characters and adds a trailing
                // newline, so the server receives that form.
                content = Base64.encodeToString(commentInput.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this fallback to the raw text is not expected to
                // run.
                content = commentInput.getText().toString();
            }
            commentAddProgress.setVisibility(View.VISIBLE);
            // The add button is hidden while the comment posts, so it cannot be sent twice.
            commentAddButton.setVisibility(View.GONE);
            ApiClient.getClient().create(ApiService.class).addComment(preferences.getString("ID_USER"), statusId, content).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        // Only code 200 counts as posted. Any other code shows the server's
                        // message as an error and keeps the typed text.
                        if (response.body().code == 200) {
                            commentCount++;
                            commentsCountView.setText(commentCount + "");
                            commentBoxCountView.setText(commentCount + " " + getResources().getString(R.string.comments));
                            commentRecyclerView.setVisibility(View.VISIBLE);
                            emptyCommentImage.setVisibility(View.GONE);
                            Toasty.success(ImageActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                            commentInput.setText("");
                            // The new row is built from the reply's name/value pairs rather than
                            // the typed text. trusted stays "false" when the reply omits it.
                            Comment comment = new Comment();
                            comment.enabled = true;
                            comment.trusted = "false";
                            for (int i = 0; i < response.body().values.size(); i++) {
                                String name = response.body().values.get(i).name;
                                String value = response.body().values.get(i).value;
                                if (name.equals("content")) {
                                    comment.content = value;
                                } else if (name.equals("user")) {
                                    comment.user = value;
                                } else if (name.equals("trusted")) {
                                    comment.trusted = value;
                                } else if (name.equals("image")) {
                                    comment.image = value;
                                }
                            }
                            // Shows the now_time string as the creation time in place of a server
                            // time.
                            comment.created = getResources().getString(R.string.now_time);
                            commentList.add(comment);
                            commentAdapter.notifyDataSetChanged();
                            // Scrolls to the new comment, which was appended at the end.
                            commentRecyclerView.scrollToPosition(commentList.size() - 1);
                        } else {
                            Toasty.error(ImageActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The spinner hides and the add button returns on every reply, success or
                    // error.
                    commentAddProgress.setVisibility(View.GONE);
                    commentAddButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    commentAddProgress.setVisibility(View.GONE);
                    commentAddButton.setVisibility(View.VISIBLE);
                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /** The send button is enabled only while the comment holds more than blanks. */
    public class CommentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // trim() makes a comment of only spaces count as empty. For example, "  " disables the
            // button and " hi " enables it.
            commentAddButton.setEnabled(!commentInput.getText().toString().trim().isEmpty());
        }
    }

    /**
     * Highlights the named reaction (clearing the others) and stores it as this device's reaction
     * to the status; any other name, such as "none", only clears.
     */
    public void updateReactionUi(String reaction) {
        for (int i = 0; i < REACTIONS.length; i++) {
            // Calling equals on the constant copes with a null reaction, which simply matches no
            // button.
            boolean chosen = REACTIONS[i].equals(reaction);
            reactionCountViews[i].setBackground(getResources().getDrawable(chosen ? R.drawable.bg_card_count_select : R.drawable.bg_card_count));
            reactionCountViews[i].setTextColor(getResources().getColor(chosen ? R.color.white : R.color.primary_text));
            reactionButtons[i].setLiked(chosen);
            if (chosen) {
                // Only a matching name is stored. "none" or an unknown value clears the highlight
                // but leaves the stored "reaction_<id>" as it was.
                preferences.putString("reaction_" + statusId, reaction);
            }
        }
        // The total is shown from totalReactions on every call, whatever was chosen.
        reactionCountView.setText(VideoActivity.formatCount(totalReactions));
    }

    /** Withdraws this device's earlier reaction, then adds this one; the reply is its new count. */
    public void addReaction(final String reaction, Call<Integer> request) {
        // Example: with "love" stored, a like sends removeLove and then addLike. The total goes -1
        // and then +1, so it is unchanged, and each reply sets its own count. With nothing stored,
        // only the add is sent and the total rises by one.
        removeReaction(preferences.getString("reaction_" + statusId));
        // The total changes before the reply arrives and is not rolled back on failure.
        totalReactions++;
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        request.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    // The body is the reaction's new count. updateReactionUi then highlights and
                    // stores the reaction, but only after a successful reply.
                    showReactionCount(reaction, response.body());
                    updateReactionUi(reaction);
                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /** Takes one reaction back; the reply is its new count. */
    public void withdrawReaction(final String reaction, Call<Integer> request) {
        // Lowered before the reply arrives, and not restored if the request fails.
        totalReactions--;
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        request.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    showReactionCount(reaction, response.body());
                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    public void showReactionCount(String reaction, int count) {
        // reaction must be one of REACTIONS. indexOf returns -1 for any other name, and the array
        // access then throws.
        int i = Arrays.asList(REACTIONS).indexOf(reaction);
        reactionCounts[i] = count;
        reactionCountViews[i].setText(VideoActivity.formatCount(count));
    }

    /** Withdraws the named reaction on the server; "none" or "" withdraws nothing. */
    public void removeReaction(String reaction) {
        // reaction must not be null, since a switch on a null String throws NullPointerException.
        // Names outside the six cases fall through and send nothing.
        switch (reaction) {
            case "like":
                removeLike(statusId);
                break;
            case "love":
                removeLove(statusId);
                break;
            case "woow":
                removeWoow(statusId);
                break;
            case "angry":
                removeAngry(statusId);
                break;
            case "sad":
                removeSad(statusId);
                break;
            case "haha":
                removeHaha(statusId);
                break;
        }
    }

    /**
     * Each react/remove pair builds its API call and passes it to addReaction or withdrawReaction
     * under its REACTIONS name. The parameter shadows the field, and removeReaction passes the
     * field's value.
     */
    public void reactLike(Integer statusId) {
        addReaction("like", ApiClient.getClient().create(ApiService.class).addLike(statusId));
    }

    public void removeLike(Integer statusId) {
        withdrawReaction("like", ApiClient.getClient().create(ApiService.class).removeLike(statusId));
    }

    public void reactLove(Integer statusId) {
        addReaction("love", ApiClient.getClient().create(ApiService.class).addLove(statusId));
    }

    public void removeLove(Integer statusId) {
        withdrawReaction("love", ApiClient.getClient().create(ApiService.class).removeLove(statusId));
    }

    public void reactAngry(Integer statusId) {
        addReaction("angry", ApiClient.getClient().create(ApiService.class).addAngry(statusId));
    }

    public void removeAngry(Integer statusId) {
        withdrawReaction("angry", ApiClient.getClient().create(ApiService.class).removeAngry(statusId));
    }

    public void reactHaha(Integer statusId) {
        addReaction("haha", ApiClient.getClient().create(ApiService.class).addHaha(statusId));
    }

    public void removeHaha(Integer statusId) {
        withdrawReaction("haha", ApiClient.getClient().create(ApiService.class).removeHaha(statusId));
    }

    public void reactSad(Integer statusId) {
        addReaction("sad", ApiClient.getClient().create(ApiService.class).addSad(statusId));
    }

    public void removeSad(Integer statusId) {
        withdrawReaction("sad", ApiClient.getClient().create(ApiService.class).removeSad(statusId));
    }

    public void reactWoow(Integer statusId) {
        addReaction("woow", ApiClient.getClient().create(ApiService.class).addWoow(statusId));
    }

    public void removeWoow(Integer statusId) {
        withdrawReaction("woow", ApiClient.getClient().create(ApiService.class).removeWoow(statusId));
    }

    /**
     * Downloads the image to StatusVideos on external storage and hands it to the app named by the
     * last of its arguments (url, title, extension, 0, package): "com.android.all" opens the
     * chooser, "com.android.download" only tells that the image is saved. A failed download falls
     * back on the card's local file, if any.
     */
    public class ImageShareTask extends AsyncTask {
        /**
         * Set from args[4] on the background thread and read in onPostExecute on the main thread.
         */
        public String targetPackage;
        /**
         * -100 matches no percentage, so the first published value is always shown.
         */
        public int lastProgress = -100;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the overlay and sets isDownloading on the main thread before the background
            // work starts.
            setProgressVisible(true);
        }

        @Override
        public Object doInBackground(Object[] args) {
            // The argument order is fixed: 0 url, 1 title, 2 extension, 3 unused here, 4 target
            // package.
            targetPackage = (String) args[4];
            try {
                URLConnection connection = new URL((String) args[0]).openConnection();
                // Asking for identity encoding keeps the body uncompressed, so getContentLength
                // matches the bytes read and the percentage is correct.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                // The length is -1 when the server sends none, and progress is then never
                // published.
                int length = connection.getContentLength();
                String dir = Environment.getExternalStorageDirectory().toString() + "/StatusVideos/";
                new File(dir).mkdirs();
                // Example: title "a/b", status 42 and extension "jpg" give
                // StatusVideos/a_b_42.jpg. Replacing the slash keeps the title from creating
                // subfolders.
                String path = dir + ((String) args[1]).replace("/", "_") + "_" + statusId + "." + args[2];
                // A file already at that path is reused without downloading again, and the scan
                // and sharing below still run.
                if (!new File(path).exists()) {
                    InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                    OutputStream output = new FileOutputStream(path);
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    try {
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            if (length > 0) {
                                // The long total keeps total*100 from overflowing on large files.
                                // Example: 51200 of 204800 bytes publishes 25.
                                publishProgress((int) ((total * 100) / length));
                            }
                            output.write(data, 0, count);
                        }
                    } catch (Exception e) {
                        // A download cut short leaves no partial file that a later share would take
                        // for the whole one.
                        output.close();
                        // Both streams are closed before the delete and the rethrow, and the
                        // rethrown error skips setting downloadedPath.
                        input.close();
                        new File(path).delete();
                        throw e;
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
                // The file is scanned and announced so that gallery apps list it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, new ImageMediaScanListener(this));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                // Set only once the file exists in full. This is the path onPostExecute checks.
                downloadedPath = path;
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            // Repeated percentages are skipped, since many 1 KB reads map to the same value.
            int value = (Integer) progress[0];
            if (value != lastProgress) {
                lastProgress = value;
                setProgressVisible(true);
                updateDownloadProgress(value);
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // The overlay hides and isDownloading clears before the result is handled.
            setProgressVisible(false);
            if (downloadedPath != null) {
                // On success the share and the download history are recorded, then the new file is
                // sent.
                recordShare(statusId);
                saveDownload(downloadedPath);
                send(downloadedPath);
            } else if (localPath != null) {
                send(localPath);
            } else {
                Toasty.error(getApplicationContext(), getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
            }
        }

        public void send(String path) {
            // For the download target, the toast is the only result and no intent is built.
            if (targetPackage.equals("com.android.download")) {
                Toasty.success(getApplicationContext(), getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
                return;
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            // The file goes out as a content URI from the FileProvider, and the receiving app is
            // granted read access to it.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ImageActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path)));
            shareIntent.setType(mimeType);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The generic message is used unless the package has its own entry in the switch
            // below.
            int notInstalled = R.string.app_not_installed;
            switch (targetPackage) {
                case "com.whatsapp":
                    notInstalled = R.string.whatsapp_not_installed;
                    break;
                case "com.facebook.orca":
                    notInstalled = R.string.messenger_not_installed;
                    break;
                case "com.facebook.katana":
                    notInstalled = R.string.facebook_not_installed;
                    break;
                case "com.instagram.android":
                    notInstalled = R.string.instagram_not_installed;
                    break;
                case "com.twitter.android":
                    notInstalled = R.string.twitter_not_installed;
                    break;
                case "com.snapchat.android":
                    notInstalled = R.string.snapchat_not_installed;
                    break;
                case "com.bsb.hike":
                    notInstalled = R.string.hike_not_installed;
                    break;
            }
            try {
                // "com.android.all" opens the chooser. Any other value becomes the intent's
                // package, and ActivityNotFoundException then means that app is not installed.
                if (targetPackage.equals("com.android.all")) {
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via) + " " + getResources().getString(R.string.app_name)));
                } else {
                    shareIntent.setPackage(targetPackage);
                    startActivity(shareIntent);
                }
            } catch (ActivityNotFoundException e) {
                Toasty.error(getApplicationContext(), getResources().getString(notInstalled), Toast.LENGTH_SHORT, true).show();
            }
        }
    }
}
