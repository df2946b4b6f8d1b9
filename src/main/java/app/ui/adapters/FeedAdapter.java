/*
 * Drives a mixed feed: each Wallpaper's viewType picks the row kind, and binding dispatches on the
 * holder, so nested lists and the slider only refresh while status cards are fully bound. A quote
 * card shares its text directly. Other cards run a ShareTask that downloads the file, stores it
 * among downloads and hands it to another app. Each share is counted once per device on the
 * server. The constructor also hooks the StatusDialog preview and loads an interstitial, which
 * shouldShowAd rations using times kept in PreferenceStore.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.api.ApiService;
import app.feed.fragments.FollowFragment;
import app.model.Banner;
import app.model.Category;
import app.model.Post;
import app.model.Wallpaper;
import app.status.dialog.StatusDialog;
import app.storage.DownloadStorage;
import app.storage.PreferenceStore;
import app.util.AppUtils;
import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvobex.in.status.R;

/**
 * The rows of a feed, one per item, by the item's viewType: 0 a plain header, 1 the home header
 * (categories and a "more" tile), 2 a status card, 6 a native ad slot, 7 the followed accounts,
 * 8 the banner slider. Holding a card previews it in the StatusDialog.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backs every row; a position indexes into this list for binding, sharing and the preview
     * listener.
     */
    public final List<Wallpaper> items;
    public final List<Category> categories;
    public final Activity context;
    public final StatusDialog dialog;
    /** Downloads: the preview plays the stored file. */
    public final boolean offline;
    /**
     * Null unless the followings constructor was used, yet a viewType 7 row needs it.
     */
    public final List<Banner> followings;
    /**
     * Null unless a banners constructor was used, yet a viewType 8 row needs it.
     */
    public final List<Post> banners;
    public final InterstitialAd interstitialAd;

    // The preview's player, made by DialogBindTask for each video and released by
    // StatusPreviewListener when the finger lifts.
    public SimpleExoPlayerView playerView;
    public ImageView controllerButton;
    public boolean playWhenReady;
    public DefaultBandwidthMeter bandwidthMeter;
    public DefaultDataSourceFactory dataSourceFactory;
    public Timeline.Window window;
    public DefaultTrackSelector trackSelector;
    public SimpleExoPlayer player;

    /**
     * Without banners or followings, items must not use viewType 7 or 8.
     */
    public FeedAdapter(List<Wallpaper> items, List<Category> categories, Activity context, StatusDialog dialog) {
        this(items, categories, context, dialog, false, null, null);
    }

    public FeedAdapter(List<Wallpaper> items, List<Category> categories, Activity context, StatusDialog dialog, List<Post> banners) {
        this(items, categories, context, dialog, false, null, banners);
    }

    /** The flag has no reader. */
    public FeedAdapter(List<Wallpaper> items, List<Category> categories, Activity context, StatusDialog dialog, boolean flag) {
        this(items, categories, context, dialog, false, null, null);
    }

    /**
     * Only offline is passed on; the first boolean reaches no field.
     */
    public FeedAdapter(List<Wallpaper> items, List<Category> categories, Activity context, StatusDialog dialog, boolean flag, boolean offline) {
        this(items, categories, context, dialog, offline, null, null);
    }

    public FeedAdapter(List<Wallpaper> items, List<Category> categories, Activity context, StatusDialog dialog, boolean flag, boolean offline, List<Banner> followings) {
        this(items, categories, context, dialog, offline, followings, null);
    }

    private FeedAdapter(List<Wallpaper> items, List<Category> categories, Activity context, StatusDialog dialog, boolean offline, List<Banner> followings, List<Post> banners) {
        this.items = items;
        this.categories = categories;
        this.context = context;
        this.dialog = dialog;
        this.offline = offline;
        this.followings = followings;
        this.banners = banners;
        // Replaces any listener the dialog already had, so the dialog serves this adapter. The
        // listener reads the same items list.
        dialog.listener = new StatusPreviewListener(this, dialog, context, items);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ad_unit_id_interstitial));
        // The first interstitial is requested here, so one may be ready by the first share.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Values other than 0, 1, 6, 7 and 8 fall to the default branch and become status cards.
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_header, parent, false)) {
                };
            case 1:
            case 7:
                RecyclerView list = (RecyclerView) inflater.inflate(R.layout.item_list, parent, false);
                list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // The nested adapter keeps a reference to the outer list, so a rebind only has to
                // notify it.
                list.setAdapter(viewType == 1 ? new CategoriesAdapter(categories, context) : new SubscribeAdapter(followings, context));
                return new RecyclerView.ViewHolder(list) {
                };
            case 6:
                return new AdViewHolder(inflater.inflate(R.layout.item_ad, parent, false));
            case 8:
                ViewPager slider = (ViewPager) inflater.inflate(R.layout.item_slider, parent, false);
                slider.setAdapter(new BannerAdapter(banners, context));
                return new RecyclerView.ViewHolder(slider) {
                };
            default:
                return new StatusHolder(inflater.inflate(R.layout.item_status, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch tests the holder and its view rather than the viewType; a header row matches no
        // branch and binds nothing.
        if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // The ad is created and requested once per holder; a recycled holder keeps its ad
            // instead of loading a new one.
            if (adHolder.nativeAd == null) {
                adHolder.nativeAd = new NativeAd(context, context.getString(R.string.FACEBOOK_ADS_NATIVE_PLACEMENT_ID));
                adHolder.nativeAd.setAdListener(new FeedNativeAdListener(adHolder, adHolder.itemView));
                adHolder.nativeAd.loadAd();
            }
        } else if (holder.itemView instanceof RecyclerView) {
            ((RecyclerView) holder.itemView).getAdapter().notifyDataSetChanged();
        } else if (holder.itemView instanceof ViewPager) {
            ((ViewPager) holder.itemView).getAdapter().notifyDataSetChanged();
        } else if (holder instanceof StatusHolder) {
            bindStatus((StatusHolder) holder, position);
        }
    }

    /**
     * Every visibility and every listener is set on each bind, because holders are recycled across
     * quote, image, gif and video items.
     */
    public void bindStatus(StatusHolder holder, int position) {
        Wallpaper item = items.get(position);
        AppUtils.loadImage(Picasso.get(), item.userImage, R.drawable.profile, R.drawable.profile).into(holder.userImage);
        holder.user.setText(item.user);
        holder.views.setText(formatCount(item.views));
        holder.downloads.setText(formatCount(item.downloads));
        // kind must not be null. Only "quote" shows text; every other kind shows a thumbnail.
        boolean quote = item.kind.equals("quote");
        holder.thumbnail.setVisibility(quote ? View.GONE : View.VISIBLE);
        holder.title.setVisibility(quote ? View.GONE : View.VISIBLE);
        holder.quote.setVisibility(quote ? View.VISIBLE : View.GONE);
        if (quote) {
            // Quote text arrives as Base64 of UTF-8, the same encoding recordShare decodes. Unlike
            // CommentAdapter, there is no fallback here.
            holder.quote.setText(new String(Base64.decode(item.title, Base64.DEFAULT), StandardCharsets.UTF_8));
            // item.font names an asset file: a font value of 3 loads "font_3.ttf".
            holder.quote.setTypeface(Typeface.createFromAsset(context.getAssets(), "font_" + item.font + ".ttf"));
            // color is hex without its #, so "FF0000" becomes "#FF0000" before parsing.
            holder.quote.setBackgroundColor(Color.parseColor("#" + item.color));
            holder.whatsapp.setOnClickListener(new ShareWhatsAppQuoteClickListener(this, position));
            holder.share.setOnClickListener(new ShareAllQuoteClickListener(this, position));
        } else {
            holder.title.setText(item.title);
            AppUtils.loadImage(Picasso.get(), item.thumbnail, R.drawable.bg_transparant, R.drawable.bg_transparant).into(holder.thumbnail);
            if (item.kind.equals("gif")) {
                // Each button gets its own new ShareTask, because an AsyncTask can execute only
                // once.
                holder.whatsapp.setOnClickListener(new ShareWhatsAppGifClickListener(this, position, new ShareTask()));
                holder.share.setOnClickListener(new ShareAllGifClickListener(this, position, new ShareTask()));
            } else {
                // Kinds other than "quote", "gif" and "video" are shared as images.
                holder.whatsapp.setOnClickListener(item.kind.equals("video")
                        ? new ShareWhatsAppVideoClickListener(this, position, new ShareTask())
                        : new ShareWhatsAppImageClickListener(this, position, new ShareTask()));
                holder.share.setOnClickListener(new ShareAllClickListener(this, position, new ShareTask()));
            }
        }
        holder.itemView.setOnClickListener(new StatusClickListener(context, item));
        holder.userImage.setOnClickListener(new StatusUserClickListener(context, item));
        // Registers the card with the dialog so that a long press previews the item at this
        // position.
        dialog.addLongClickView(holder.itemView, position);
    }

    /** 7832 gives "7.8k": at most one decimal, with the suffixes of FollowFragment.UNIT_SUFFIXES. */
    public static String formatCount(long value) {
        // MIN_VALUE has no positive counterpart, so it is moved up by one before being negated.
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + formatCount(-value);
        if (value < 1000) return Long.toString(value);
        Map.Entry<Long, String> e = FollowFragment.UNIT_SUFFIXES.floorEntry(value);
        // Dividing by a tenth of the floor threshold keeps one extra digit: 7832 divided by 100
        // gives 78 tenths.
        long truncated = value / (e.getKey() / 10);
        // A decimal shows only below 100 tenths and only when it is not zero. So 78 prints 7.8 and
        // 70 prints 7, while 123456 gives 1234 tenths and prints 123.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + e.getValue() : (truncated / 10) + e.getValue();
    }

    /**
     * An interstitial goes before a share only for a user who has not subscribed, and at most once
     * every AD_MOB_TIME seconds.
     */
    public boolean shouldShowAd() {
        PreferenceStore prefs = new PreferenceStore(context);
        // Only a stored "FALSE" lets ads through; an unwritten key or any other value returns
        // false.
        if (!prefs.getString("SUBSCRIBED").equals("FALSE")) {
            return false;
        }
        // The same pattern both writes and parses the stamp, in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = format.format(new Date());
        // The first call only starts the clock: it stores the current time and shows nothing, so
        // the first ad waits a full interval.
        if (prefs.getString("LAST_DATE_ADS").equals("")) {
            prefs.putString("LAST_DATE_ADS", now);
            return false;
        }
        try {
            // Elapsed seconds must exceed AD_MOB_TIME strictly. With 60, a share after 60 s shows
            // nothing and one after 61 s shows an ad.
            if ((new Date().getTime() - format.parse(prefs.getString("LAST_DATE_ADS")).getTime()) / 1000
                    > Integer.parseInt(context.getString(R.string.AD_MOB_TIME))) {
                // The stamp moves only when an ad is due, so the interval counts from the last ad,
                // not the last share.
                prefs.putString("LAST_DATE_ADS", now);
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** After an interstitial closed: requests the next one. */
    public static void loadNextInterstitial(FeedAdapter feed) {
        // Requests a new ad on the same object so that a later share can show one.
        feed.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shares a quote's text to the package ("com.android.all": a chooser) and counts the share. */
    public void recordShare(Integer position, String targetPackage) {
        // A quote share needs no download: the decoded text goes straight into a plain-text
        // intent.
        Wallpaper item = items.get(position);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, new String(Base64.decode(item.title, Base64.DEFAULT), StandardCharsets.UTF_8));
        send(share, targetPackage);
        // The share is counted even when send found no app to handle it.
        countShare(item);
    }

    public void send(Intent share, String targetPackage) {
        // "com.android.all" is a marker rather than a real package; it wraps the intent in a
        // chooser instead of targeting one app.
        if (targetPackage.equals("com.android.all")) {
            share = Intent.createChooser(share, context.getString(R.string.share_via));
        } else {
            share.setPackage(targetPackage);
        }
        try {
            context.startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toasty.error(context, context.getString(R.string.app_not_installed), Toast.LENGTH_SHORT, true).show();
        }
    }

    /** One share per item and device reaches the server. */
    public void countShare(Wallpaper item) {
        PreferenceStore prefs = new PreferenceStore(context);
        // The key is the item id plus "_share", for example 42_share. It is written before the
        // call, so a second share of the same item stops here whatever the call's outcome.
        if (prefs.getString(item.id + "_share").equals("true")) {
            return;
        }
        prefs.putString(item.id + "_share", "true");
        // Guests send user 0 with a blank token.
        Integer userId = 0;
        String token = "";
        if (AppUtils.isEqual(prefs, "LOGGED", "TRUE")) {
            userId = AppUtils.getInt(prefs, "ID_USER");
            token = prefs.getString("TOKEN_USER");
        }
        // The result is not read; the local flag is already set either way.
        ApiClient.getClient().create(ApiService.class).shareStatus(item.id, userId, token).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
            }
        });
    }

    /**
     * Downloads a status (url, title, extension, position, target package) into StatusVideos,
     * keeps it among the downloads and sends it to the package. The item is busy meanwhile.
     */
    public class ShareTask extends AsyncTask<Object, Void, String> {
        /**
         * Set in doInBackground and read in onPostExecute, which runs after it on the main thread.
         */
        public Wallpaper item;
        public String targetPackage;

        @Override
        protected String doInBackground(Object... params) {
            // Position is read against items when the task runs, so if the list changed after
            // binding, another item is picked.
            item = items.get((Integer) params[3]);
            targetPackage = (String) params[4];
            item.isBusy = true;
            File dir = new File(Environment.getExternalStorageDirectory(), "StatusVideos");
            dir.mkdirs();
            // Slashes in the title become underscores so the name stays a single file: title
            // "a/b", id 7 and extension mp4 give "a_b_7.mp4".
            File file = new File(dir, ((String) params[1]).replace("/", "_") + "_" + item.id + "." + params[2]);
            try {
                // An existing file is reused without downloading, so sharing the same item again
                // is served from disk.
                if (!file.exists()) {
                    URLConnection connection = new URL((String) params[0]).openConnection();
                    // Asks for an unencoded body so the bytes written are the file itself.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                        byte[] data = new byte[8192];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                    }
                }
            } catch (IOException e) {
                // A download cut short leaves no partial file that a later share would take for
                // the whole one.
                file.delete();
                return null;
            }
            // Lets the media index see the new file; FeedMediaScanListener receives the result
            // together with this task.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, new FeedMediaScanListener(this));
            return file.getPath();
        }

        @Override
        protected void onPostExecute(String path) {
            // This runs on the main thread, so the flag is cleared and the views refreshed whether
            // the download worked or not.
            item.isBusy = false;
            // A new bind gives the buttons new tasks: a task runs once.
            notifyDataSetChanged();
            if (path == null) {
                Toasty.error(context, context.getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
                return;
            }
            // Only a finished download counts as a share, since a failed one returned above.
            countShare(item);
            DownloadStorage storage = new DownloadStorage(context);
            List<Wallpaper> downloads = storage.loadDownloads();
            // A null result is treated as an empty list.
            if (downloads == null) {
                downloads = new ArrayList<>();
            }
            boolean stored = false;
            for (Wallpaper download : downloads) {
                // Matching by id means sharing an already stored item adds no duplicate entry.
                stored |= download.id.equals(item.id);
            }
            if (!stored) {
                // localName is set only for a newly stored item; a stored match keeps its own.
                item.localName = path;
                downloads.add(item);
                storage.saveDownloads(downloads);
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            // The file goes out as a content URI from the authority made of the package name plus
            // ".provider", with read permission granted below.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path)));
            // item.type serves as the MIME type of the stream.
            share.setType(item.type);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            send(share, targetPackage);
        }
    }

    /** A status card. */
    public static class StatusHolder extends RecyclerView.ViewHolder {
        public final ImageView userImage;
        public final TextView user;
        public final ImageView thumbnail;
        public final TextView quote;
        public final TextView title;
        public final TextView views;
        public final TextView downloads;
        public final Button whatsapp;
        public final Button share;

        public StatusHolder(View view) {
            super(view);
            userImage = view.findViewById(R.id.image_view_item_status_user);
            user = view.findViewById(R.id.text_view_item_status_user);
            thumbnail = view.findViewById(R.id.image_view_item_status_thumbnail);
            quote = view.findViewById(R.id.text_view_item_status_quote);
            title = view.findViewById(R.id.text_view_item_status_title);
            views = view.findViewById(R.id.text_view_item_status_views);
            downloads = view.findViewById(R.id.text_view_item_status_downloads);
            whatsapp = view.findViewById(R.id.button_item_status_whatsapp);
            share = view.findViewById(R.id.button_item_status_share);
        }
    }

    /** A native ad slot: empty until its ad loads. */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until the first bind creates it, then kept with the holder across recycling.
         */
        public NativeAd nativeAd;

        public AdViewHolder(View view) {
            super(view);
        }

        /**
         * container must be a ViewGroup; an AdChoicesView is added to it before it is made
         * visible.
         */
        public void showNativeAd(NativeAd ad, View container) {
            ((ViewGroup) container).addView(new AdChoicesView(container.getContext(), ad, true));
            container.setVisibility(View.VISIBLE);
        }
    }
}
