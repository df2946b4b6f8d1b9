package app.ui.listeners;

import telvobex.in.status.ui.Activities.EditActivity;
import app.model.ApiResponse;

public class EditSocialLinksCallback implements k.d_2<ApiResponse> {
    private final EditActivity activity;

    public EditSocialLinksCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k.b_2<ApiResponse> call, k.d0<ApiResponse> response) {
        if (response.a()){
            // Entries of any other type are skipped. If a type repeats, the last entry sets the
            // field.
            for ( int i = 0; i < response.b.values.size(); i++) {
                if (response.b.values.get(i).type.equals("facebook")){
                    activity.userFacebook =  response.b.values.get(i).url;
                    if (activity.userFacebook != null && !activity.userFacebook.isEmpty()) if (activity.userFacebook.startsWith("http://") || activity.userFacebook.startsWith("https://")) activity.facebookInput.setText(activity.userFacebook);
                }
                if (response.b.values.get(i).type.equals("twitter")){
                    activity.userTwitter =  response.b.values.get(i).url;
                    if (activity.userTwitter != null && !activity.userTwitter.isEmpty()) if (activity.userTwitter.startsWith("http://") || activity.userTwitter.startsWith("https://")) activity.twitterInput.setText(activity.userTwitter);
                }
                if (response.b.values.get(i).type.equals("instagram")){
                    activity.userInstagram =  response.b.values.get(i).url;
                    if (activity.userInstagram != null && !activity.userInstagram.isEmpty()) if (activity.userInstagram.startsWith("http://") || activity.userInstagram.startsWith("https://")) activity.instagramInput.setText(activity.userInstagram);
                }
                if (response.b.values.get(i).type.equals("email")){
                    activity.userEmail =  response.b.values.get(i).url;
                    // Email needs no scheme, only a non-null, non-empty value.
                    if (activity.userEmail != null && !activity.userEmail.isEmpty()) activity.emailInput.setText(activity.userEmail);
                }
            }
        }
        // loadingDialog is closed whether or not response.a() held.
        activity.loadingDialog.hide();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void a(k.b_2<ApiResponse> call, Throwable t) {
        activity.loadingDialog.hide();
        activity.loadingDialog.dismiss();
    }
}
