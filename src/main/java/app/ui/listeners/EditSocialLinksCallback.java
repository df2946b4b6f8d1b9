/*
 * Fills the edit screen's social-link and email inputs from the server's list of named values once
 * the load request returns. Each entry in the body's values is matched by name against four fixed
 * keys. The raw value is always kept on the activity, but it is shown in its input only when it
 * passes a check. The loading dialog is closed on a failed call too.
 */
package app.ui.listeners;

import telvobex.in.status.ui.Activities.EditActivity;
import app.model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditSocialLinksCallback implements Callback<ApiResponse> {
    private final EditActivity activity;

    public EditSocialLinksCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()){
            // Entries whose name matches none of the four keys are skipped. If a key repeats, the
            // later entry wins the activity field, while the input keeps the last value that
            // passed its check.
            for ( int i = 0; i < response.body().values.size(); i++) {
                if (response.body().values.get(i).name.equals("facebook")){
                    activity.userFacebook =  response.body().values.get(i).value;
                    if (activity.userFacebook != null && !activity.userFacebook.isEmpty()) if (activity.userFacebook.startsWith("http://") || activity.userFacebook.startsWith("https://")) activity.facebookInput.setText(activity.userFacebook);
                }
                if (response.body().values.get(i).name.equals("twitter")){
                    activity.userTwitter =  response.body().values.get(i).value;
                    if (activity.userTwitter != null && !activity.userTwitter.isEmpty()) if (activity.userTwitter.startsWith("http://") || activity.userTwitter.startsWith("https://")) activity.twitterInput.setText(activity.userTwitter);
                }
                if (response.body().values.get(i).name.equals("instagram")){
                    activity.userInstagram =  response.body().values.get(i).value;
                    if (activity.userInstagram != null && !activity.userInstagram.isEmpty()) if (activity.userInstagram.startsWith("http://") || activity.userInstagram.startsWith("https://")) activity.instagramInput.setText(activity.userInstagram);
                }
                if (response.body().values.get(i).name.equals("email")){
                    activity.userMail =  response.body().values.get(i).value;
                    // The email has no prefix check, so any non-empty value is shown.
                    if (activity.userMail != null && !activity.userMail.isEmpty()) activity.emailInput.setText(activity.userMail);
                }
            }
        }
        // loadingDialog is closed whether or not response.isSuccessful() held.
        activity.loadingDialog.hide();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        activity.loadingDialog.hide();
        activity.loadingDialog.dismiss();
    }
}
