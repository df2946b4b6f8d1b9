package telvobex.in.status.ui.Activities;

import android.os.Bundle;

import java.io.File;

import app.ui.listeners.UploadGifClickListener;
import app.ui.listeners.UploadGifSubmitListener;
import app.ui.listeners.GifUploadCallback;
import telvobex.in.status.R;

/**
 * Uploads a GIF: pick it, give it a title of 3 characters or more, submit; it then waits for
 * review.
 */
public class UploadGifActivity extends UploadFileActivity {

    public File selectedFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.string.upload_gif_title);
        chooseButton.setOnClickListener(new UploadGifClickListener(this));
        submitButton.setOnClickListener(new UploadGifSubmitListener(this));
    }

    public static void openPicker(UploadGifActivity activity) {
        activity.pick("image/gif");
    }

    @Override
    public void chosen(File file) {
        selectedFile = file;
    }

    public void upload() {
        send(selectedFile, new GifUploadCallback(this));
    }
}
