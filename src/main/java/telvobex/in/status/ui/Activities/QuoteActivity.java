/*
 * Shows one quote status built from its Intent extras and lets the viewer react, share, save,
 * favourite and follow the uploader. onCreate reads every extra into fields and binds the six
 * reaction buttons and counts through index-aligned arrays. It wires listeners that receive the
 * activity itself and starts three requests: the uploader's follow state, the related statuses and
 * a one-time view count. Reactions pass through addReaction, removeReaction and withdrawReaction
 * into sendReaction, whose server answer replaces the shown count, while the current choice is
 * kept in the "reaction_<id>" preference. Shares, copies and saves all go through recordShare,
 * which reports each quote at most once per device.
 */
package telvobex.in.status.ui.Activities;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import app.model.Wallpaper;
import app.status.dialog.StatusDialog;
import app.storage.DownloadStorage;
import app.storage.FavoriteStorage;
import app.storage.PreferenceStore;
import app.ui.adapters.FeedAdapter;
import app.ui.listeners.QuoteAdListener;
import app.ui.listeners.QuoteAllShareListener;
import app.ui.listeners.QuoteAngryReactionListener;
import app.ui.listeners.QuoteClearReactionListener;
import app.ui.listeners.QuoteCopyListener;
import app.ui.listeners.QuoteDownloadClickListener;
import app.ui.listeners.QuoteDownloadListener;
import app.ui.listeners.QuoteFacebookShareListener;
import app.ui.listeners.QuoteFavoriteLikeListener;
import app.ui.listeners.QuoteFollowCallback;
import app.ui.listeners.QuoteHahaReactionListener;
import app.ui.listeners.QuoteHikeShareListener;
import app.ui.listeners.QuoteInstagramShareListener;
import app.ui.listeners.QuoteInterstitialListener;
import app.ui.listeners.QuoteLikeReactionListener;
import app.ui.listeners.QuoteListCallback;
import app.ui.listeners.QuoteLoveReactionListener;
import app.ui.listeners.QuoteMessengerShareListener;
import app.ui.listeners.QuoteReloadClickListener;
import app.ui.listeners.QuoteSadReactionListener;
import app.ui.listeners.QuoteShareClickListener;
import app.ui.listeners.QuoteShowReactionsListener;
import app.ui.listeners.QuoteTwitterShareListener;
import app.ui.listeners.QuoteUserOpenListener;
import app.ui.listeners.QuoteWhatsAppShareListener;
import app.ui.listeners.QuoteWoowReactionListener;
import app.util.AppUtils;

import telvobex.in.status.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
 * A quote status: its text (Base64 in the "title" extra) shown decoded in its font on its colour,
 * the uploader, six reactions, shares of the text, save, favourite and related statuses. A card
 * opens it with the extras GifActivity and VideoActivity read, and "font".
 */
public class QuoteActivity extends AppCompatActivity {

    /** The reactions in the order of reactionButtons, reactionCounts and counts. */
    public static final List<String> REACTIONS = Arrays.asList("like", "love", "woow", "angry", "sad", "haha");

    public LikeButton whatsappButton, messengerButton, facebookButton, instagramLikeButton, twitterLikeButton,
            allLikeButton, hikeLikeButton, copyLikeButton, saveButton, reactButton, clearReactionButton;
    /**
     * Index i of reactionButtons, reactionCounts and counts always refers to REACTIONS.get(i);
     * sendReaction and setReaction rely on that alignment.
     */
    public LikeButton[] reactionButtons = new LikeButton[6];
    public TextView[] reactionCounts = new TextView[6];
    public int[] counts = new int[6];
    /**
     * Starts as the sum of the six counts at opening and moves by one per add or remove request
     * before any answer arrives; the server's per-reaction counts never recompute it.
     */
    public int reactionTotal;
    public TextView reactionCountText;
    public View reactionPanel, reactionsLoadingLayout;
    public Button followButton;
    public ImageView trustedBadge;
    public RecyclerView quoteRecycler;
    /**
     * Copied from the Intent extras; getInt gives 0 for any extra that is missing.
     */
    public int quoteId, userId, font, downloads, views;
    /**
     * title keeps the quote in its Base64 form for asWallpaper; quoteText holds the decoded text
     * used for display, sharing, copying and saving.
     */
    public String title, quoteText, color, userName, userImage, sourceFrom;
    public PreferenceStore preferenceStore;
    public int pendingAction;
    public InterstitialAd interstitialAd;
    /**
     * The list handed to quoteAdapter for the related statuses.
     */
    public List<Wallpaper> quotes = new ArrayList<>();
    public FeedAdapter quoteAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        // getExtras() is used without a null check, so the activity must be started with extras.
        Bundle extras = getIntent().getExtras();
        sourceFrom = extras.getString("from");
        quoteId = extras.getInt("id");
        title = extras.getString("title");
        font = extras.getInt("font");
        color = extras.getString("color");
        userId = extras.getInt("userid");
        userName = extras.getString("user");
        userImage = extras.getString("userimage");
        downloads = extras.getInt("downloads");
        views = extras.getInt("views");
        preferenceStore = new PreferenceStore(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The quote text travels Base64-encoded in title; its font is assets/font_<font>.ttf and
        // its colour a hex value without '#'.
        quoteText = new String(Base64.decode(title, Base64.DEFAULT), StandardCharsets.UTF_8);
        TextView quoteView = findViewById(R.id.text_view_quote_activity_quote);
        quoteView.setText(quoteText);
        // The font number picks the asset, so font 3 loads font_3.ttf; the colour extra gets '#'
        // prepended before parsing.
        quoteView.setTypeface(Typeface.createFromAsset(getAssets(), "font_" + font + ".ttf"));
        quoteView.setBackgroundColor(Color.parseColor("#" + color));
        AppUtils.loadImage(Picasso.get(), userImage, R.drawable.profile, R.drawable.profile).into((ImageView) findViewById(R.id.circle_image_view_activity_quote_user));
        ((TextView) findViewById(R.id.text_view_activity_quote_name_user)).setText(userName);

        // Both id arrays are listed in REACTIONS order, so the loop below can pair them by index.
        int[] buttonIds = {R.id.like_button_like_activity_quote, R.id.like_button_love_activity_quote, R.id.like_button_woow_activity_quote,
                R.id.like_button_angry_activity_quote, R.id.like_button_sad_activity_quote, R.id.like_button_haha_activity_quote};
        int[] countIds = {R.id.text_view_like_activity_quote, R.id.text_view_love_activity_quote, R.id.text_view_woow_activity_quote,
                R.id.text_view_angry_activity_quote, R.id.text_view_sad_activity_quote, R.id.text_view_haha_activity_quote};
        // Reads each reaction's count from the extra named after it and totals them: like 3 and
        // love 2 with the others at 0 give reactionTotal 5, which is shown once setReaction runs
        // further down.
        for (int i = 0; i < 6; i++) {
            reactionButtons[i] = findViewById(buttonIds[i]);
            reactionCounts[i] = findViewById(countIds[i]);
            counts[i] = extras.getInt(REACTIONS.get(i));
            reactionCounts[i].setText(VideoActivity.formatCount(counts[i]));
            reactionTotal += counts[i];
        }
        // Must be bound before the setReaction call below, which writes the total into it.
        reactionCountText = findViewById(R.id.text_view_reaction_count);
        reactionPanel = findViewById(R.id.card_view_reactions);
        reactionsLoadingLayout = findViewById(R.id.linear_layout_reactions_loading);
        reactButton = findViewById(R.id.like_button_reaction_activity_quote);
        clearReactionButton = findViewById(R.id.like_button_clear_activity_quote);
        whatsappButton = findViewById(R.id.like_button_whatsapp_activity_quote);
        messengerButton = findViewById(R.id.like_button_messenger_activity_quote);
        facebookButton = findViewById(R.id.like_button_facebook_activity_quote);
        instagramLikeButton = findViewById(R.id.like_button_instagram_activity_quote);
        twitterLikeButton = findViewById(R.id.like_button_twitter_activity_quote);
        allLikeButton = findViewById(R.id.like_botton_share_activity_quote);
        hikeLikeButton = findViewById(R.id.like_button_hike_activity_quote);
        copyLikeButton = findViewById(R.id.like_button_copy_activity_quote);
        saveButton = findViewById(R.id.like_button_save_activity_quote);
        followButton = findViewById(R.id.button_follow_user_activity);
        trustedBadge = findViewById(R.id.image_view_status_verified);
        quoteRecycler = findViewById(R.id.recycler_view_status_load_more);

        reactionButtons[0].setOnLikeListener(new QuoteLikeReactionListener(this));
        reactionButtons[1].setOnLikeListener(new QuoteLoveReactionListener(this));
        reactionButtons[2].setOnLikeListener(new QuoteWoowReactionListener(this));
        reactionButtons[3].setOnLikeListener(new QuoteAngryReactionListener(this));
        reactionButtons[4].setOnLikeListener(new QuoteSadReactionListener(this));
        reactionButtons[5].setOnLikeListener(new QuoteHahaReactionListener(this));
        reactButton.setOnLikeListener(new QuoteShowReactionsListener(this));
        clearReactionButton.setOnLikeListener(new QuoteClearReactionListener(this));
        LikeButton favoriteButton = findViewById(R.id.like_button_fav_activity_quote);
        // The heart starts filled only when a stored favourite has this quote's id.
        favoriteButton.setLiked(indexOf(new FavoriteStorage(this).loadFavorites()) >= 0);
        favoriteButton.setOnLikeListener(new QuoteFavoriteLikeListener(this));

        whatsappButton.setOnAnimationEndListener(new QuoteWhatsAppShareListener(this));
        messengerButton.setOnAnimationEndListener(new QuoteMessengerShareListener(this));
        facebookButton.setOnAnimationEndListener(new QuoteFacebookShareListener(this));
        instagramLikeButton.setOnAnimationEndListener(new QuoteInstagramShareListener(this));
        twitterLikeButton.setOnAnimationEndListener(new QuoteTwitterShareListener(this));
        allLikeButton.setOnAnimationEndListener(new QuoteAllShareListener(this));
        hikeLikeButton.setOnAnimationEndListener(new QuoteHikeShareListener(this));
        copyLikeButton.setOnAnimationEndListener(new QuoteCopyListener(this));
        saveButton.setOnAnimationEndListener(new QuoteDownloadListener(this));
        findViewById(R.id.text_view_save_activity_quote).setOnClickListener(new QuoteDownloadClickListener(this));
        findViewById(R.id.text_view_share_activity_quote).setOnClickListener(new QuoteShareClickListener(this));
        findViewById(R.id.text_view_reload_activity_quote).setOnClickListener(new QuoteReloadClickListener(this));
        findViewById(R.id.relative_layout_dialog_top).setOnClickListener(new QuoteUserOpenListener(this));
        followButton.setOnClickListener(view -> toggleFollow());

        // Created and loaded once here; reloadInterstitialAd asks for a fresh ad on this same
        // object.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id_interstitial));
        interstitialAd.setAdListener(new QuoteInterstitialListener(this));
        reloadInterstitialAd();

        // Signed out, the viewer is -1 and the button shows for every uploader; signed in, it
        // waits disabled for QuoteFollowCallback and stays hidden on the viewer's own quotes.
        Integer viewerId = -1;
        // LOGGED must be exactly "TRUE"; ID_USER is then parsed as a number and becomes the viewer
        // id sent with getUser.
        if (preferenceStore.getString("LOGGED").equals("TRUE")) {
            followButton.setEnabled(false);
            viewerId = Integer.parseInt(preferenceStore.getString("ID_USER"));
        }
        // viewerId is unboxed for the comparison, so a signed-in viewer looking at their own quote
        // leaves the button's visibility unchanged.
        if (viewerId != userId) {
            followButton.setVisibility(View.VISIBLE);
        }
        ApiClient.getClient().create(ApiService.class).getUser(userId, viewerId).enqueue(new QuoteFollowCallback(this));

        // Restores this device's earlier reaction from "reaction_<id>"; with "none" or any other
        // non-reaction value nothing is highlighted, and the total is written either way.
        setReaction(preferenceStore.getString("reaction_" + quoteId));

        StatusDialog.Builder builder = new StatusDialog.Builder(this);
        // The dialog is anchored to the related list and uses dialog_view as its layout.
        builder.anchor = quoteRecycler;
        builder.layoutId = R.layout.dialog_view;
        quoteAdapter = new FeedAdapter(quotes, new ArrayList<Category>(), this, builder.build());
        quoteRecycler.setLayoutManager(new LinearLayoutManager(this));
        quoteRecycler.setAdapter(quoteAdapter);
        reload();

        // Only the exact value "FALSE" loads the banner; any other value of SUBSCRIBED leaves it
        // unloaded.
        if (preferenceStore.getString("SUBSCRIBED").equals("FALSE")) {
            AdView adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new QuoteAdListener(this, adView));
        }
        // Runs last, after the views and preferences are ready; recordView sends at most one view
        // per quote from this device.
        recordView();
    }

    /** Back and Up lead to the main screen when a "from" extra came with the quote. */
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so it follows the same rule about the "from" extra.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Related statuses in the chosen languages, shown by QuoteListCallback. */
    public void reload() {
        // Reads the language stored at the moment of the call, so a reload after a language change
        // fetches the new set.
        ApiClient.getClient().create(ApiService.class).getStatusesByLanguage(preferenceStore.getString("LANGUAGE_DEFAULT")).enqueue(new QuoteListCallback(this));
    }

    public void reloadInterstitialAd() {
        // Each call requests a new ad for the InterstitialAd created in onCreate.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * True at most once per AD_MOB_TIME seconds, and only while SUBSCRIBED is "FALSE". The first
     * call only records the starting time.
     */
    public boolean shouldShowInterstitial() {
        // For any SUBSCRIBED value other than "FALSE" the answer is false and the stored time is
        // left alone.
        if (!preferenceStore.getString("SUBSCRIBED").equals("FALSE")) {
            return false;
        }
        // Writing and parsing use the same pattern, so the stored time reads back correctly at
        // whole-second precision; the gap is taken in milliseconds and then divided by 1000.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = format.format(new Date());
        String last = preferenceStore.getString("LAST_DATE_ADS");
        if (last.equals("")) {
            preferenceStore.putString("LAST_DATE_ADS", now);
            return false;
        }
        try {
            // Strictly greater: with AD_MOB_TIME at 60, a gap of 61 s returns true and restarts
            // the clock at now, while 60.9 s divides down to 60, returns false and keeps the old
            // time.
            if ((new Date().getTime() - format.parse(last).getTime()) / 1000 > Integer.parseInt(getString(R.string.AD_MOB_TIME))) {
                preferenceStore.putString("LAST_DATE_ADS", now);
                return true;
            }
        } catch (ParseException e) {
            // An unparsable stored time is logged and yields false without being replaced, so
            // every later call also ends here.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the quote's text straight to the package: "com.android.all" through the chooser,
     * "com.android.copy" to the clipboard. A missing app is named in a toast.
     */
    public void shareToApp(String targetPackage) {
        // The share is reported before the target is tried, so it counts even when the app turns
        // out to be missing or the chooser is dismissed.
        recordShare(quoteId);
        // The copy pseudo-package never builds an intent: it puts the decoded text on the
        // clipboard under the label "quote" and returns.
        if (targetPackage.equals("com.android.copy")) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("quote", quoteText));
            Toasty.success(getApplicationContext(), getString(R.string.quote_copied), Toast.LENGTH_SHORT, true).show();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, quoteText);
        if (targetPackage.equals("com.android.all")) {
            // The chooser intent replaces the plain one and is titled with share_via followed by
            // the app name.
            share = Intent.createChooser(share, getString(R.string.share_via) + " " + getString(R.string.app_name));
        } else {
            // Pinning the package makes startActivity throw ActivityNotFoundException when that
            // app is absent, and the catch below turns it into a toast.
            share.setPackage(targetPackage);
        }
        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toasty.error(getApplicationContext(), getString(notInstalled(targetPackage)), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Each known share target has its own not-installed message; any other package, including the
     * all and copy pseudo-packages, falls back to app_not_installed.
     */
    public int notInstalled(String targetPackage) {
        switch (targetPackage) {
            case "com.whatsapp":
                return R.string.whatsapp_not_installed;
            case "com.facebook.orca":
                return R.string.messenger_not_installed;
            case "com.facebook.katana":
                return R.string.facebook_not_installed;
            case "com.instagram.android":
                return R.string.instagram_not_installed;
            case "com.twitter.android":
                return R.string.twitter_not_installed;
            case "com.bsb.hike":
                return R.string.hike_not_installed;
            default:
                return R.string.app_not_installed;
        }
    }

    /**
     * Code 5007: writes the text to StatusVideos/quote_<id>.txt and lists the quote in the
     * downloads once, which keep only entries whose file exists.
     */
    public void saveQuote() {
        // One file per quote id under the external storage root, so saving the same quote again
        // overwrites the file with the same text.
        String path = Environment.getExternalStorageDirectory() + "/StatusVideos/quote_" + quoteId + ".txt";
        try {
            // If the folder still does not exist afterwards, opening the stream throws and the
            // error branch runs.
            new File(path).getParentFile().mkdirs();
            FileOutputStream output = new FileOutputStream(path);
            output.write(quoteText.getBytes(StandardCharsets.UTF_8));
            output.close();
        } catch (IOException e) {
            // On failure the share is not recorded and the downloads list is untouched.
            Toasty.error(getApplicationContext(), getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
            return;
        }
        recordShare(quoteId);
        DownloadStorage downloadStorage = new DownloadStorage(getApplicationContext());
        ArrayList<Wallpaper> saved = downloadStorage.loadDownloads();
        // indexOf also returns -1 for a null list, which is then replaced by a new one before the
        // entry is added; an existing entry for this id is left as it is.
        if (indexOf(saved) < 0) {
            saved = saved == null ? new ArrayList<Wallpaper>() : saved;
            Wallpaper quote = asWallpaper();
            // localName holds the full path just written.
            quote.localName = path;
            saved.add(quote);
            downloadStorage.saveDownloads(saved);
        }
        Toasty.success(getApplicationContext(), getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
    }

    /** Code 5010: adds the quote to the favourites, or takes it out when it is there. */
    public void toggleFavorite() {
        FavoriteStorage favoriteStorage = new FavoriteStorage(getApplicationContext());
        ArrayList<Wallpaper> favorites = favoriteStorage.loadFavorites();
        // A null list is treated as empty.
        favorites = favorites == null ? new ArrayList<Wallpaper>() : favorites;
        // Entries match on id alone, so the first toggle adds one entry and the next removes it.
        int index = indexOf(favorites);
        if (index < 0) {
            favorites.add(asWallpaper());
        } else {
            favorites.remove(index);
        }
        favoriteStorage.saveFavorites(favorites);
    }

    /** Where this quote is in a stored list; -1 when absent or when nothing was stored yet. */
    public int indexOf(List<Wallpaper> list) {
        // The null check sits in the loop condition, so a null list skips the loop and yields -1;
        // the first entry with a matching id wins.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).id.equals(quoteId)) {
                return i;
            }
        }
        return -1;
    }

    /** This quote as the feed cards show it from the favourites and downloads. */
    public Wallpaper asWallpaper() {
        Wallpaper quote = new Wallpaper();
        quote.id = quoteId;
        quote.kind = "quote";
        // Stored as the Base64 title, not the decoded text, so it matches the form this screen
        // receives in the "title" extra.
        quote.title = title;
        quote.font = font;
        quote.color = color;
        quote.userId = userId;
        quote.user = userName;
        quote.userImage = userImage;
        quote.downloads = downloads;
        quote.views = views;
        // Reaction counts are taken as they stand now, including any server answers received since
        // opening.
        quote.like = counts[0];
        quote.love = counts[1];
        quote.woow = counts[2];
        quote.angry = counts[3];
        quote.sad = counts[4];
        quote.haha = counts[5];
        return quote;
    }

    /**
     * The twelve react and remove wrappers only fix the reaction name and pass the id through.
     * addReaction reads the stored reaction under that id, while setReaction and withdrawReaction
     * always use quoteId.
     */
    public void reactLike(Integer id) {
        addReaction(id, "like");
    }

    public void removeLike(Integer id) {
        removeReaction(id, "like");
    }

    public void reactLove(int id) {
        addReaction(id, "love");
    }

    public void removeLove(int id) {
        removeReaction(id, "love");
    }

    public void reactWoow(int id) {
        addReaction(id, "woow");
    }

    public void removeWoow(int id) {
        removeReaction(id, "woow");
    }

    public void reactAngry(int id) {
        addReaction(id, "angry");
    }

    public void removeAngry(int id) {
        removeReaction(id, "angry");
    }

    public void reactSad(int id) {
        addReaction(id, "sad");
    }

    public void removeSad(int id) {
        removeReaction(id, "sad");
    }

    public void reactHaha(int id) {
        addReaction(id, "haha");
    }

    public void removeHaha(int id) {
        removeReaction(id, "haha");
    }

    /** Clears this device's reaction: withdrawn on the server, no longer highlighted or stored. */
    public void clearReaction() {
        // The withdrawal is sent before the highlight is cleared; setReaction("none") stores
        // nothing, so "none" is written explicitly to drop the old choice.
        withdrawReaction(preferenceStore.getString("reaction_" + quoteId));
        setReaction("none");
        preferenceStore.putString("reaction_" + quoteId, "none");
    }

    /**
     * Withdraws the reaction stored for this quote, then adds the new one; the server's count
     * replaces the shown one, and on success the new reaction is highlighted and stored.
     */
    public void addReaction(Integer id, String reaction) {
        // Switching from love to like: withdrawReaction sends removeLove and lowers the total,
        // then the total rises again and addLike is sent, leaving the total unchanged. Both
        // requests run at once, and each answer replaces only its own count.
        withdrawReaction(preferenceStore.getString("reaction_" + id));
        reactionTotal++;
        sendReaction(id, reaction, true);
    }

    public void removeReaction(Integer id, String reaction) {
        // The total is lowered at once, before the server answers, and the stored reaction is left
        // as it was.
        reactionTotal--;
        sendReaction(id, reaction, false);
    }

    /** Does nothing for "none", "" or any other value that is not one of the six reactions. */
    public void withdrawReaction(String reaction) {
        // Values outside REACTIONS are ignored, so on this path only the six names reach
        // sendReaction.
        if (REACTIONS.contains(reaction)) {
            removeReaction(quoteId, reaction);
        }
    }

    public void sendReaction(Integer id, final String reaction, final boolean add) {
        ApiService api = ApiClient.getClient().create(ApiService.class);
        Call<Integer> call;
        // Any name other than the first five goes to the haha endpoints; the callers shown only
        // pass the six names in REACTIONS.
        switch (reaction) {
            case "like":
                call = add ? api.addLike(id) : api.removeLike(id);
                break;
            case "love":
                call = add ? api.addLove(id) : api.removeLove(id);
                break;
            case "woow":
                call = add ? api.addWoow(id) : api.removeWoow(id);
                break;
            case "angry":
                call = add ? api.addAngry(id) : api.removeAngry(id);
                break;
            case "sad":
                call = add ? api.addSad(id) : api.removeSad(id);
                break;
            default:
                call = add ? api.addHaha(id) : api.removeHaha(id);
                break;
        }
        // The loading overlay is shown for each request and hidden by whichever answer or failure
        // arrives.
        reactionsLoadingLayout.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    int index = REACTIONS.indexOf(reaction);
                    // The server's integer replaces the count for this reaction alone;
                    // reactionTotal is not recalculated from it.
                    counts[index] = response.body();
                    reactionCounts[index].setText(VideoActivity.formatCount(counts[index]));
                    // Only an add highlights and stores the reaction; a successful remove changes
                    // the count and leaves the highlights as they are.
                    if (add) {
                        setReaction(reaction);
                    }
                }
                reactionsLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // On failure the counts and highlights stay as they were, although reactionTotal
                // has already moved.
                reactionsLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Highlights the named reaction alone and stores it for this quote; any other value clears
     * every highlight and stores nothing. Refreshes the total.
     */
    public void setReaction(String reaction) {
        // At most one index can match, since the six names differ; the match gets the selected
        // background, white text and a liked button.
        for (int i = 0; i < 6; i++) {
            boolean chosen = REACTIONS.get(i).equals(reaction);
            reactionCounts[i].setBackgroundResource(chosen ? R.drawable.bg_card_count_select : R.drawable.bg_card_count);
            reactionCounts[i].setTextColor(getResources().getColor(chosen ? R.color.white : R.color.primary_text));
            reactionButtons[i].setLiked(chosen);
            if (chosen) {
                // Writing here means every successful add, and the restore in onCreate, leaves the
                // name in "reaction_<quoteId>".
                preferenceStore.putString("reaction_" + quoteId, reaction);
            }
        }
        // The total comes from the local counter and is rewritten on every call.
        reactionCountText.setText(VideoActivity.formatCount(reactionTotal));
    }

    /** Signed out, opens LoginActivity; signed in, follows or unfollows the uploader (200 / 202). */
    public void toggleFollow() {
        // When signed out, no request is sent and the button is not touched.
        if (!preferenceStore.getString("LOGGED").equals("TRUE")) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The button is disabled while the request runs, so repeated taps do not send several
        // follow toggles.
        followButton.setText(getString(R.string.loading));
        followButton.setEnabled(false);
        ApiClient.getClient().create(ApiService.class).followUser(userId, Integer.parseInt(preferenceStore.getString("ID_USER")), preferenceStore.getString("TOKEN_USER")).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    // Any other code leaves the loading text on the button, which is still
                    // re-enabled below.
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
                // On failure the button is re-enabled with the loading text still shown.
                followButton.setEnabled(true);
            }
        });
    }

    /** Counts one share per quote and device on the server ("<id>_share"). */
    public void recordShare(Integer id) {
        // The flag is written before the request and the callbacks ignore the result, so a failed
        // report is never retried from this device.
        if (!preferenceStore.getString(id + "_share").equals("true")) {
            preferenceStore.putString(id + "_share", "true");
            ApiClient.getClient().create(ApiService.class).shareStatus(id, signedInId(), preferenceStore.getString("TOKEN_USER")).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            });
        }
    }

    /** Counts one view per quote and device on the server ("<id>_view"). */
    public void recordView() {
        if (!preferenceStore.getString(quoteId + "_view").equals("true")) {
            preferenceStore.putString(quoteId + "_view", "true");
            // The id is offset by a fixed constant and Base64-encoded by
            // VideoActivity.encodeBase64 before sending; as in recordShare, the flag is set first.
            ApiClient.getClient().create(ApiService.class).addViewStatus(VideoActivity.encodeBase64("" + (quoteId + 55463938)), signedInId(), preferenceStore.getString("TOKEN_USER")).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                }
            });
        }
    }

    /** The signed-in user's id, 0 when signed out. */
    public Integer signedInId() {
        // ID_USER is parsed only when LOGGED is exactly "TRUE"; the 0 sent for signed-out viewers
        // differs from the -1 that onCreate sends to getUser.
        return preferenceStore.getString("LOGGED").equals("TRUE") ? Integer.parseInt(preferenceStore.getString("ID_USER")) : 0;
    }
}
