package telvobex.in.status.ui.Activities;

import android.os.Bundle;

import java.io.File;

import app.ui.listeners.UploadVideoClickListener;
import app.ui.listeners.UploadVideoSubmitListener;
import app.ui.listeners.VideoUploadCallback;
import telvobex.in.status.R;

/**
 * Uploads a video: pick it, give it a title of 3 characters or more, submit; it then waits for
 * review.
 */
public class UploadVideoActivity extends UploadFileActivity {

    /** The chosen video, copied into the cache. */
    public File selectedVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.string.upload_video_title);
        chooseButton.setOnClickListener(new UploadVideoClickListener(this));
        submitButton.setOnClickListener(new UploadVideoSubmitListener(this));
    }

    /** Opens the picker; the upload itself starts from the submit button. */
    public static void openPicker(UploadVideoActivity activity) {
        activity.pick("video/*");
    }

    @Override
    public void chosen(File file) {
        selectedVideo = file;
    }

    public void uploadVideo() {
        send(selectedVideo, new VideoUploadCallback(this));
    }
}
