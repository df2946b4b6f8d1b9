package com.whygraphics.gifview.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for GIFView (com.whygraphics.gifview; not served). setGifResource("url:" + url)
 * reads the URL's bytes on a background thread, decodes the first frame with BitmapFactory and,
 * back on the main thread, shows it and reports success or failure to the
 * listener set at that moment. A newer setGifResource call makes the older result be dropped.
 * No animation: only the first frame shows.
 */
public class GIFView extends ImageView {

    private static final String URL_PREFIX = "url:";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnSettingGifListener listener;
    private int loadCount;

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(String resource) {
        final int load = ++loadCount;
        new Thread(() -> {
            Bitmap frame = null;
            Exception error = null;
            try {
                frame = firstFrame(resource);
            } catch (Exception e) {
                error = e;
            }
            final Bitmap shown = frame;
            final Exception failure = error;
            mainHandler.post(() -> deliver(load, shown, failure));
        }, "GIFView-load").start();
    }

    public void setOnSettingGifListener(OnSettingGifListener listener) {
        this.listener = listener;
    }

    private static Bitmap firstFrame(String resource) throws IOException {
        // Only the url: prefix is read; GIFView also accepts asset: resources, which fail here.
        if (resource == null || !resource.startsWith(URL_PREFIX)) {
            throw new IllegalArgumentException("not a url: resource: " + resource);
        }
        byte[] bytes;
        try (InputStream in = new URL(resource.substring(URL_PREFIX.length())).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        }
        Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (frame == null) {
            throw new IOException("cannot decode an image from " + resource);
        }
        return frame;
    }

    private void deliver(int load, Bitmap frame, Exception error) {
        if (load != loadCount) {
            return;
        }
        if (frame != null) {
            // Shows only the first frame; GIFView would animate every frame.
            setImageBitmap(frame);
        }
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onSuccess(this, null);
        } else {
            listener.onFailure(this, error);
        }
    }

    public interface OnSettingGifListener {
        void onFailure(GIFView view, Exception e);

        void onSuccess(GIFView view, Exception e);
    }
}
