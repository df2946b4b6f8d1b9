/*
 * Shows one user's profile and keeps it in step with the server and the stored sign-in. onCreate
 * reads the "id", "name" and "image" extras, binds the views and gives each button a listener
 * object that is handed this activity. It then places a UserFragment for the user's statuses.
 * onResume calls refresh, which compares the viewer's id with userId to choose between the follow
 * and edit buttons, then sends two requests whose replies set the badge, the follow label and the
 * users list. refresh and toggleFollow both disable followButton while their request runs, and
 * every reply or failure enables it again.
 */
package telvobex.in.status.ui.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import app.feed.fragments.UserFragment;
import app.model.ApiResponse;
import app.model.Banner;
import app.model.KeyValue;
import app.storage.PreferenceStore;
import app.ui.listeners.UserBackClickListener;
import app.ui.listeners.UserEditClickListener;
import app.ui.listeners.UserFollowClickListener;
import app.ui.listeners.UserFollowDialogListener;
import app.ui.listeners.UserFollowingClickListener;
import app.ui.listeners.UserReloadClickListener;
import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import telvobex.in.status.R;

/**
 * A user's profile: picture, name, verified badge, follow button (edit button on the own
 * profile), the accounts the user follows and, in UserFragment, the user's statuses. Opened with
 * the extras "id" (int), "name" and "image".
 */
public class UserActivity extends AppCompatActivity {

    /**
     * Set once from the "id" extra. refresh compares it with viewerId to tell whether this is the
     * viewer's own profile, and sends it with both requests.
     */
    public int userId;
    /**
     * Starts as the "name" extra. On the own profile, refresh replaces it with the stored
     * NAME_USER before showing it.
     */
    public String userName;
    public String userImage;
    /** The accounts this user follows, the rows of the "Following" dialog. */
    public List<Banner> users = new ArrayList<>();
    public AlertDialog.Builder dialogBuilder;
    /**
     * Holds the sign-in state, the viewer's id and token, and the own name. It is created in
     * onCreate, before any listener is attached, and every later read goes through it.
     */
    public PreferenceStore preferenceStore;
    public Toolbar toolbar;
    public ImageView profileImage;
    public ImageView verifiedBadge;
    public TextView nameText;
    /**
     * Its label is either "Follow" or "UnFollow". It is set from the server's "follow" value in
     * refresh, or from the code toggleFollow gets back.
     */
    public Button followButton;
    public Button followingButton;
    public Button editButton;
    /**
     * Shown only after getUser fails or answers with an error status. Each refresh hides it again
     * at the start.
     */
    public Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt gives 0 when "id" is absent, so such a profile is requested as user 0.
        userId = bundle.getInt("id");
        userName = bundle.getString("name");
        userImage = bundle.getString("image");
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_user);
        preferenceStore = new PreferenceStore(getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        profileImage = findViewById(R.id.image_view_user_profile);
        verifiedBadge = findViewById(R.id.image_view_user_verified);
        nameText = findViewById(R.id.text_view_name_user);
        followButton = findViewById(R.id.button_follow_user);
        followingButton = findViewById(R.id.button_following_user);
        editButton = findViewById(R.id.button_edit_user);
        retryButton = findViewById(R.id.button_try_again_user);

        // Each listener is handed the activity itself. What a click does is decided in those
        // classes, which can reach this class's public fields and methods.
        toolbar.setNavigationOnClickListener(new UserBackClickListener(this));
        followButton.setOnClickListener(new UserFollowClickListener(this));
        followingButton.setOnClickListener(new UserFollowingClickListener(this));
        editButton.setOnClickListener(new UserEditClickListener(this));
        retryButton.setOnClickListener(new UserReloadClickListener(this));

        // The picture is loaded only here; refresh never touches profileImage. A picture changed
        // on the own profile therefore shows only when the activity is created again.
        AppUtils.loadImage(Picasso.get(), userImage, R.drawable.profile, R.drawable.profile).into(profileImage);

        // The fragment receives the user id under "user" and the type "user". Using replace rather
        // than add keeps a single fragment in the frame, even when onCreate runs again after the
        // activity is recreated.
        UserFragment fragment = new UserFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("user", userId);
        arguments.putString("type", "user");
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_user, fragment).commit();
    }

    /** Back from a sign-in or an edit, the profile is read again. */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs straight after the first onCreate, so this call is both the first
        // load and every later reload.
        refresh();
    }

    /** The signed-in user's id, or -1 when signed out. */
    public int viewerId() {
        // Both keys are read on every call, so a sign-in made in another screen counts as soon as
        // this one resumes. For example, LOGGED "TRUE" with ID_USER "7" gives 7; any other LOGGED
        // value gives -1.
        return preferenceStore.getString("LOGGED").equals("TRUE") ? Integer.parseInt(preferenceStore.getString("ID_USER")) : -1;
    }

    /**
     * Reads the profile's values (trusted, followed by the viewer) and the accounts the user
     * follows. The own profile gets the edit button instead of the follow button, and the name as
     * last stored (at sign-in or edit).
     */
    public void refresh() {
        // When the viewer is signed out, viewerId is -1, so the profile counts as the viewer's own
        // only if userId is also -1.
        boolean own = viewerId() == userId;
        if (own) {
            // The stored name replaces the extra, so a name changed in the edit screen shows when
            // the user comes back and onResume runs this again.
            userName = preferenceStore.getString("NAME_USER");
        }
        followButton.setVisibility(own ? View.GONE : View.VISIBLE);
        editButton.setVisibility(own ? View.VISIBLE : View.GONE);
        nameText.setText(userName);
        toolbar.setTitle(userName);
        retryButton.setVisibility(View.GONE);
        // Disabled until getUser answers, so the label reflects the server before a tap can act on
        // it. Both callbacks enable it again.
        followButton.setEnabled(false);
        ApiService api = ApiClient.getClient().create(ApiService.class);
        // Sends the viewer's id, or -1 when signed out. The "follow" value in the reply is read as
        // whether that viewer follows this user.
        api.getUser(userId, viewerId()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    // Only the "trusted" and "follow" names act; other pairs are skipped. If a
                    // pair is missing, its view is left as it was: the badge keeps its current
                    // visibility and the button its last label.
                    for (KeyValue value : response.body().values) {
                        if (value.name.equals("trusted")) {
                            // Any value other than the exact string "true" hides the badge.
                            verifiedBadge.setVisibility(value.value.equals("true") ? View.VISIBLE : View.GONE);
                        }
                        if (value.name.equals("follow")) {
                            followButton.setText(value.value.equals("true") ? "UnFollow" : "Follow");
                        }
                    }
                } else {
                    // An error status shows the retry button but leaves the previous badge and
                    // label in place.
                    retryButton.setVisibility(View.VISIBLE);
                }
                followButton.setEnabled(true);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                retryButton.setVisibility(View.VISIBLE);
                followButton.setEnabled(true);
            }
        });
        // Runs alongside getUser with no ordering between their replies. The list is cleared and
        // refilled in place rather than reassigned, so anything holding this list object sees the
        // new rows. On failure or an error status the earlier contents stay.
        api.getFollowing(userId).enqueue(new Callback<List<Banner>>() {
            @Override
            public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
                if (response.isSuccessful()) {
                    users.clear();
                    users.addAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Banner>> call, Throwable t) {
            }
        });
    }

    /** Follows or unfollows this user (code 200: now following, 202: not); signed out, opens the sign-in. */
    public void toggleFollow() {
        // The sign-in state is read at tap time, not taken from the last refresh.
        if (preferenceStore.getString("LOGGED").equals("TRUE")) {
            followButton.setEnabled(false);
            // Sends this user's id with the viewer's id and token. The server decides whether this
            // follows or unfollows, and the returned code picks the label.
            ApiClient.getClient().create(ApiService.class)
                    .followUser(userId, Integer.parseInt(preferenceStore.getString("ID_USER")), preferenceStore.getString("TOKEN_USER"))
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            if (response.isSuccessful()) {
                                // Any other code, or an error status, leaves the label unchanged;
                                // the button is re-enabled either way.
                                if (response.body().code.equals(200)) {
                                    followButton.setText("UnFollow");
                                } else if (response.body().code.equals(202)) {
                                    followButton.setText("Follow");
                                }
                            }
                            followButton.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            followButton.setEnabled(true);
                        }
                    });
        } else {
            // Nothing is sent while signed out. Coming back from the sign-in screen runs onResume,
            // and its refresh updates the buttons for the newly signed-in viewer.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /** The "Following" dialog, as the following button shows it. */
    public void showFollowDialog() {
        // Calls the dialog listener directly, passing followingButton as the clicked view, so the
        // dialog opens without a real click. The dialog's rows come from users as the last
        // getFollowing reply left it.
        new UserFollowDialogListener(this).onClick(followingButton);
    }
}
