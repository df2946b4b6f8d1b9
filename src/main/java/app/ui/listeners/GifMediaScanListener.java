/*
 * Receives the media scanner's completion notice for a file handled by the GIF share-download
 * task. Neither the constructor nor onScanCompleted acts on what it is given.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import telvobex.in.status.ui.Activities.GifActivity;

public class GifMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public GifMediaScanListener(GifActivity.ShareDownloadTask shareDownloadTask) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
