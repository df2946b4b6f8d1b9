/*
 * Receives the media scanner's completion notice for a file handled by the video download task.
 * Neither the constructor nor onScanCompleted acts on what it is given.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import telvobex.in.status.ui.Activities.VideoActivity;

public class VideoMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public VideoMediaScanListener(VideoActivity.DownloadTask downloadTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
