package telvobex.in.status.ui.Activities;

import android.os.Bundle;

import java.io.File;

import app.ui.listeners.UploadImageClickListener;
import app.ui.listeners.UploadImageSubmitListener;
import app.ui.listeners.ImageUploadCallback;
import telvobex.in.status.R;

/**
 * Uploads an image: pick it, give it a title of 3 characters or more, submit; it then waits for
 * review.
 */
public class UploadImageActivity extends UploadFileActivity {

    public File selectedImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.string.upload_image_title);
        chooseButton.setOnClickListener(new UploadImageClickListener(this));
        submitButton.setOnClickListener(new UploadImageSubmitListener(this));
    }

    public static void pickImage(UploadImageActivity activity) {
        activity.pick("image/*");
    }

    @Override
    public void chosen(File file) {
        selectedImage = file;
    }

    public void uploadImage() {
        send(selectedImage, new ImageUploadCallback(this));
    }
}
