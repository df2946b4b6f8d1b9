/*
 * Lets a signed-in user edit their profile: a name, an optional email and optional Facebook,
 * Twitter and Instagram links. onCreate reads the user id, name and image from the intent extras
 * and binds the views. loadProfile then shows the name and picture and asks the API for the user
 * record while a loading dialog is up. ValidationWatcher revalidates each field as it is typed,
 * and the submit button reruns all five validators in order before sending the edited values with
 * the stored id and token. Both requests hand their responses to callbacks constructed with this
 * activity.
 */
package telvobex.in.status.ui.Activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiClient;
import app.api.ApiService;
import app.storage.PreferenceStore;
import app.ui.listeners.EditNameCallback;
import app.ui.listeners.EditSocialLinksCallback;
import app.util.AppUtils;

import telvobex.in.status.R;

public class EditActivity extends AppCompatActivity {
    public EditText nameInput;
    public EditText emailInput;
    public EditText facebookInput;
    public EditText twitterInput;
    public EditText instagramInput;
    public TextInputLayout nameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout facebookLayout;
    public TextInputLayout twitterLayout;
    public TextInputLayout instagramLayout;
    public TextView nameTextView;
    public ImageView profileImageView;
    public Button submitButton;
    public ProgressDialog loadingDialog;
    public ProgressDialog saveDialog;
    public String userName, userImage, userMail;
    public String userFacebook, userTwitter, userInstagram;
    /**
     * Taken from the id intent extra; Bundle.getInt yields 0 when that extra is missing.
     */
    public int userId;
    /** Held here: Picasso keeps only a weak reference to the target of a load. */
    public Target profileTarget;

    @Override
    public void onBackPressed() {
        // Routing through the dispatcher lets any registered back callbacks see the event before
        // the default behaviour closes the screen.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar's up arrow is treated exactly like a back press.
                getOnBackPressedDispatcher().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void loadProfile() {
        nameTextView.setText(userName);

        profileTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                profileImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // On failure the launcher icon is shown, and the error drawable Picasso passes in
                // is not used.
                profileImageView.setImageResource(R.mipmap.ic_launchers);
            }

            // The placeholder handed in here is not applied, so the image view keeps its current
            // drawable until the load ends.
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        // Deliver the profile picture to the target, from the memory cache when possible
        Picasso.get().load(userImage)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .resize(100, 80)
                .into(profileTarget);

        // The dialog stays up after the request is enqueued; nothing in this class dismisses it.
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.loading_user_data));
        // This runs before bindListeners attaches the watchers in onCreate, so filling the field
        // here does not trigger validation.
        nameInput.setText(userName);
        // getUser is given userId for both of its arguments.
        ApiClient.getClient().create(ApiService.class)
                .getUser(userId, userId)
                .enqueue(new EditSocialLinksCallback(this));

    }

    /**
     * The validators run in a fixed order and the first failure returns. Only that field gets the
     * error, the focus and the keyboard: a two-letter name stops here before the email is even
     * checked.
     */
    public void submitProfile() {

        if (!validateName()) {
            return;
        }

        if (!validateEmail()) {
            return;
        }

        if (!validateFacebook()) {
            return;
        }

        if (!validateTwitter()) {
            return;
        }

        if (!validateInstagram()) {
            return;
        }

        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());

        // Unless AppUtils.isEqual reports the LOGGED preference as TRUE, the tap does nothing and
        // no dialog appears.
        if (AppUtils.isEqual(preferenceStore,
                "LOGGED", "TRUE")) {

            String storedUserId = preferenceStore.getString("ID_USER");
            String userToken = preferenceStore.getString("TOKEN_USER");


            // The dialog is shown before the request is enqueued and is not dismissed anywhere in
            // this class.
            saveDialog = ProgressDialog.show(
                    EditActivity.this, null, getString(R.string.progress_login));

            // ID_USER is stored as a string and parsed here, so a non-numeric value throws
            // NumberFormatException. The field text is sent as typed, not trimmed.
            ApiClient.getClient().create(ApiService.class)
                    .editProfile(Integer.parseInt(storedUserId), userToken, nameInput.getText().toString(), emailInput.getText().toString(),
                            facebookInput.getText().toString(), twitterInput.getText().toString(), instagramInput.getText().toString())
                    .enqueue(new EditNameCallback(this, preferenceStore));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getInt("id");
        userName = bundle.getString("name");
        userImage = bundle.getString("image");

        setContentView(R.layout.activity_edit);

        // This applies to any action bar the theme provides. After setSupportActionBar the toolbar
        // replaces it, which is why up is enabled again below without a null check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.edit_my_profile));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // bindViews must run first because loadProfile and bindListeners dereference the view
        // fields it fills.
        bindViews();

        loadProfile();
        bindListeners();
    }

    public void bindListeners() {
        emailInput.addTextChangedListener(new ValidationWatcher(emailInput));
        nameInput.addTextChangedListener(new ValidationWatcher(nameInput));
        facebookInput.addTextChangedListener(new ValidationWatcher(facebookInput));
        twitterInput.addTextChangedListener(new ValidationWatcher(twitterInput));
        instagramInput.addTextChangedListener(new ValidationWatcher(instagramInput));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProfile();
            }
        });


    }

    public void bindViews() {
        nameTextView = findViewById(R.id.text_view_name_user);
        emailInput = findViewById(R.id.edit_input_email);
        nameInput = findViewById(R.id.edit_input_name);
        facebookInput = findViewById(R.id.edit_input_facebook);
        twitterInput = findViewById(R.id.edit_input_twitter);
        instagramInput = findViewById(R.id.edit_input_instragram);

        emailLayout = findViewById(R.id.edit_input_layout_email);
        nameLayout = findViewById(R.id.edit_input_layout_name);
        facebookLayout = findViewById(R.id.edit_input_layout_facebook);
        twitterLayout = findViewById(R.id.edit_input_layout_twitter);
        instagramLayout = findViewById(R.id.edit_input_layout_instragram);

        profileImageView = findViewById(R.id.image_view_user_profile);

        submitButton = findViewById(R.id.edit_button);

    }

    /**
     * The emptiness test uses the trimmed text, but the length test counts the raw text. So "ab"
     * fails with 2 characters while " ab" passes with 3. setError shows the message, and
     * setErrorEnabled(false) clears an earlier one.
     */
    public final boolean validateName() {
        if (nameInput.getText().toString().trim().isEmpty() || nameInput.getText().length() < 3) {
            nameLayout.setError(getString(R.string.error_short_value));
            requestFocusAndShowKeyboard(nameInput);
            return false;
        } else {
            nameLayout.setErrorEnabled(false);
        }

        return true;
    }

    public final boolean validateEmail() {
        // Email is optional: a blank or whitespace-only field passes and leaves any previous error
        // untouched.
        if (emailInput.getText().toString().trim().length() == 0) {
            return true;
        }

        String email = emailInput.getText().toString().trim();

        if (email.isEmpty() || TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailLayout.setError(getString(R.string.error_mail_valide));
            requestFocusAndShowKeyboard(emailInput);
            return false;
        } else {
            emailLayout.setErrorEnabled(false);
        }

        return true;
    }

    public final boolean validateFacebook() {
        if (facebookInput.getText().toString().trim().length() == 0) {
            return true;
        }

        if (!URLUtil.isValidUrl(facebookInput.getText().toString())) {
            facebookLayout.setError(getString(R.string.invalide_url));
            requestFocusAndShowKeyboard(facebookInput);
            return false;
        } else {
            facebookLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Same rule as validateFacebook, applied to twitterInput and its layout.
     */
    public final boolean validateTwitter() {
        if (twitterInput.getText().toString().trim().length() == 0) {
            return true;
        }

        if (!URLUtil.isValidUrl(twitterInput.getText().toString())) {
            twitterLayout.setError(getString(R.string.invalide_url));
            requestFocusAndShowKeyboard(twitterInput);
            return false;
        } else {
            twitterLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Same rule as validateFacebook, applied to instagramInput and its layout.
     */
    public final boolean validateInstagram() {
        if (instagramInput.getText().toString().trim().length() == 0) {
            return true;
        }

        if (!URLUtil.isValidUrl(instagramInput.getText().toString())) {
            instagramLayout.setError(getString(R.string.invalide_url));
            requestFocusAndShowKeyboard(instagramInput);
            return false;
        } else {
            instagramLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The soft input mode is changed only when the view actually takes focus, and the mode stays
     * set on the window afterwards.
     */
    public final void requestFocusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Each watcher is bound to one field and picks that field's validator by view id after every
     * edit. An id outside the five cases does nothing.
     */
    public class ValidationWatcher implements TextWatcher {
        public View view;

        public ValidationWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.edit_input_name:
                    checkName(EditActivity.this);
                    break;
                case R.id.edit_input_email:
                    checkEmail(EditActivity.this);
                    break;
                case R.id.edit_input_facebook:
                    checkFacebook(EditActivity.this);
                    break;
                case R.id.edit_input_twitter:
                    checkTwitter(EditActivity.this);
                    break;
                case R.id.edit_input_instragram:
                    checkInstagram(EditActivity.this);
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }


    /**
     * These static wrappers let the watcher call the instance validators; the watcher ignores
     * their results.
     */
    public static boolean checkName(EditActivity activity) {
        return activity.validateName();
    }

    public static boolean checkEmail(EditActivity activity) {
        return activity.validateEmail();
    }

    public static boolean checkFacebook(EditActivity activity) {
        return activity.validateFacebook();
    }

    public static boolean checkTwitter(EditActivity activity) {
        return activity.validateTwitter();
    }

    public static boolean checkInstagram(EditActivity activity) {
        return activity.validateInstagram();
    }
}
