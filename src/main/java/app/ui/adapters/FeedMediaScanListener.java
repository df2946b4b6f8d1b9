/*
 * Implements the media-scan completion callback with no behaviour, so a finished scan changes
 * neither the feed nor any share task.
 */
package app.ui.adapters;

import android.net.Uri;

/**
 * Both the constructor and the callback are empty, and the ShareTask is not kept.
 */
public class FeedMediaScanListener implements android.media.MediaScannerConnection.OnScanCompletedListener
    {
        public FeedMediaScanListener(FeedAdapter.ShareTask task)
        {
        }

        @Override
        public void onScanCompleted(String path, Uri uri)
        {
        }
    }
