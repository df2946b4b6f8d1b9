/*
 * Handles the server reply to a name change sent from the edit screen. A successful reply stores
 * the typed name under "NAME_USER", shows a success toast and closes the screen. Any other reply,
 * or a failed call, shows the no_connexion toast and leaves the screen open so the user can retry.
 */
package app.ui.listeners;

import android.widget.Toast;
import es.dmoral.toasty.Toasty;

import telvobex.in.status.R;
import telvobex.in.status.ui.Activities.EditActivity;
import app.model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.storage.PreferenceStore;

/**
 * Result of the name update. The name is stored locally only in the response.isSuccessful() branch.
 */
public class EditNameCallback implements Callback<ApiResponse> {
    private final EditActivity activity;
    private final PreferenceStore preferences;

    public EditNameCallback(EditActivity activity, PreferenceStore preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }
    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // The name is read from nameInput when the reply arrives, not taken from the request.
            // Whatever the field holds at that moment is what gets stored.
            String name = activity.nameInput.getText().toString();
            preferences.editor.putString("NAME_USER", name);
            // The write is committed before finish() below, so the new name is saved by the time
            // this screen closes.
            preferences.editor.commit();
            Toasty.success(activity.getApplicationContext(),  activity.getResources().getString(R.string.message_sended), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toasty.error(activity.getApplicationContext(), activity.getString(R.string.no_connexion),Toast.LENGTH_SHORT).show();
        }
        // saveDialog is closed on both branches. On a thrown failure it is closed before the
        // message.
        activity.saveDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A thrown failure, where no reply arrived at all, reuses the no_connexion message shown
        // for an unsuccessful reply.
        activity.saveDialog.dismiss();
        Toasty.error(activity.getApplicationContext(), activity.getString(R.string.no_connexion),Toast.LENGTH_SHORT).show();
    }
}
