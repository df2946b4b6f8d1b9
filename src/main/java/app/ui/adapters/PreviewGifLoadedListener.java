/*
 * Hides a given ImageView once a GIFView reports that its GIF was set, and leaves it showing when
 * setting fails.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import com.whygraphics.gifview.gif.GIFView;

public class PreviewGifLoadedListener
    implements GIFView.OnSettingGifListener
{

    /**
     * The view hidden on success. The GIFView passed to the callbacks is not touched.
     */
    public final ImageView imageView;

    @Override
    public void onFailure(GIFView gifView, Exception exception)
    {
    }

    @Override
    public void onSuccess(GIFView gifView, Exception exception)
    {
        // Only this callback acts, and it hides the image view. onFailure does nothing.
        this.imageView.setVisibility(View.GONE);
    }

    /**
     * The listener argument is not stored.
     */
    public PreviewGifLoadedListener(StatusPreviewListener listener, ImageView view)   {
        this.imageView = view;
    }
}
