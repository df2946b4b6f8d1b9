/*
 * Runs a two-step sign-in: the button's LoginHandler calls SignIn.signIn, and login then posts the
 * returned account's name, email and image to the backend through the Retrofit ApiService. On a
 * successful reply whose own code is 200, the id, token and name values are written through the
 * shared PreferenceStore editor, LOGGED is set, all of it is committed at once and the screen
 * closes. Any other reply, or a network failure, dismisses the progress dialog and shows an error
 * toast without writing anything.
 */
package telvobex.in.status.ui.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.ApiResponse;
import app.model.KeyValue;
import app.storage.PreferenceStore;
import app.ui.listeners.LoginCallbackListener;
import c.d.u.SignIn;
import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvobex.in.status.R;

/**
 * Signs in through the sign-in service, then the backend, which finds or creates the account;
 * stores the session (LOGGED, ID_USER, TOKEN_USER, NAME_USER) and finishes. A cancelled or failed
 * sign-in leaves the user signed out.
 */
public class LoginActivity extends AppCompatActivity {

    public Button loginButton;
    public ProgressDialog loginDialog;
    public PreferenceStore preferenceStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Created before the button listener is attached, so any login reply finds the store ready
        // to write through.
        preferenceStore = new PreferenceStore(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.login));
        setSupportActionBar(toolbar);
        // The up arrow this shows arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loginButton = findViewById(R.id.button_login);
        loginButton.setOnClickListener(new LoginHandler(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sends the up arrow through the back dispatcher, so it is handled the same way as the
            // back key.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sends the account to the backend and keeps the session it answers. */
    public void login(SignIn.Account account) {
        // Kept in a field so either callback can dismiss it when the request ends.
        loginDialog = ProgressDialog.show(this, null, getString(R.string.progress_login));
        ApiClient.getClient().create(ApiService.class)
                .login(account.name, account.email, account.image)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        loginDialog.dismiss();
                        // Both the HTTP status and the body's own code must succeed; a 2xx reply
                        // carrying any other code falls through to the error toast.
                        if (response.isSuccessful() && response.body().code.equals(200)) {
                            // Only the names id, token and name are kept and other entries are
                            // ignored; if a name repeats, the last value wins because each
                            // putString on the same editor overwrites the one before.
                            for (KeyValue value : response.body().values) {
                                if (value.name.equals("id")) {
                                    preferenceStore.editor.putString("ID_USER", value.value);
                                }
                                if (value.name.equals("token")) {
                                    preferenceStore.editor.putString("TOKEN_USER", value.value);
                                }
                                if (value.name.equals("name")) {
                                    preferenceStore.editor.putString("NAME_USER", value.value);
                                }
                            }
                            // Set even when the reply lacked id or token, so it marks a successful
                            // exchange rather than a complete set of values.
                            preferenceStore.editor.putString("LOGGED", "TRUE");
                            // commit writes synchronously, so the values are stored before finish
                            // closes the screen.
                            preferenceStore.editor.commit();
                            finish();
                        } else {
                            Toasty.error(getApplicationContext(), getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // Dismissed before the toast, so a failed request never leaves the dialog
                        // showing.
                        loginDialog.dismiss();
                        Toasty.error(getApplicationContext(), getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The sign-in button starts the sign-in service; its answer comes back here. */
    public static class LoginHandler implements View.OnClickListener {
        /**
         * Held so the sign-in result can start the backend request on this screen.
         */
        public final LoginActivity activity;

        public LoginHandler(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The listener is handed this handler, whose onSuccess and onCancel take the result.
            SignIn.signIn(new LoginCallbackListener(this));
        }

        public void onSuccess(SignIn.Account account) {
            activity.login(account);
        }

        /**
         * Only shows a toast: nothing is stored and the screen stays open for another try.
         */
        public void onCancel() {
            Toasty.error(activity.getApplicationContext(), activity.getString(R.string.login_cancelled), Toast.LENGTH_SHORT).show();
        }
    }
}
