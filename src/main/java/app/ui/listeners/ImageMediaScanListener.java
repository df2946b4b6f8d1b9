/*
 * Gives media scans a completion callback. The constructor stores no field, so the listener keeps
 * no link to the ImageShareTask or its activity.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import telvobex.in.status.ui.Activities.ImageActivity;

/**
 * Media scan completion listener built from an ImageShareTask; completing a scan has no effect
 * here.
 */
public class ImageMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public ImageMediaScanListener(ImageActivity.ImageShareTask callback) {
    }

    /**
     * path and uri are ignored, and nothing is posted back when the scan ends.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
