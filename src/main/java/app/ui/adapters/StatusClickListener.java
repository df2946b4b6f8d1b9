/*
 * Builds an Intent for a tapped status, copies the Wallpaper's fields into extras under fixed
 * string keys, and starts the detail activity that matches its kind. The keys are the contract
 * with those screens, so a key renamed here must be renamed where it is read.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.model.Wallpaper;

import telvobex.in.status.ui.Activities.GifActivity;
import telvobex.in.status.ui.Activities.ImageActivity;
import telvobex.in.status.ui.Activities.QuoteActivity;
import telvobex.in.status.ui.Activities.VideoActivity;

/**
 * Opens a status on the detail screen of its kind, with the extras those screens read.
 */
public class StatusClickListener implements View.OnClickListener {

    public final Activity activity;
    public final Wallpaper item;

    public StatusClickListener(Activity activity, Wallpaper item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Class<?> screen;
        // item.kind must not be null, because a switch on a null String throws
        // NullPointerException. Any kind other than video, gif or image opens QuoteActivity.
        switch (item.kind) {
            case "video":
                screen = VideoActivity.class;
                break;
            case "gif":
                screen = GifActivity.class;
                break;
            case "image":
                screen = ImageActivity.class;
                break;
            default:
                screen = QuoteActivity.class;
                break;
        }
        // The calling activity serves as the context, so the new screen joins its task.
        Intent intent = new Intent(activity, screen);
        intent.putExtra("id", item.id);
        intent.putExtra("title", item.title);
        intent.putExtra("description", item.description);
        intent.putExtra("thumbnail", item.thumbnail);
        intent.putExtra("userid", item.userId);
        intent.putExtra("user", item.user);
        intent.putExtra("userimage", item.userImage);
        intent.putExtra("type", item.type);
        intent.putExtra("original", item.original);
        intent.putExtra("extension", item.extension);
        intent.putExtra("comment", item.comment);
        intent.putExtra("downloads", item.downloads);
        intent.putExtra("views", item.views);
        intent.putExtra("tags", item.tags);
        intent.putExtra("review", item.review);
        intent.putExtra("comments", item.comments);
        intent.putExtra("created", item.created);
        // The stored file of a download, played instead of the URL.
        intent.putExtra("local", item.localName);
        intent.putExtra("woow", item.woow);
        intent.putExtra("like", item.like);
        intent.putExtra("love", item.love);
        intent.putExtra("angry", item.angry);
        intent.putExtra("sad", item.sad);
        intent.putExtra("haha", item.haha);
        intent.putExtra("kind", item.kind);
        intent.putExtra("color", item.color);
        intent.putExtra("font", item.font);
        activity.startActivity(intent);
        // Called right after startActivity so that the enter and exit animations replace the
        // default transition.
        activity.overridePendingTransition(telvobex.in.status.R.anim.enter, telvobex.in.status.R.anim.exit);
    }
}
