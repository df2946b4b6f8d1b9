/*
 * Passes each sign-in result from the c.d.u.g_2 callback to the login activity's handler, the
 * account on success or a bare cancel call.
 */
package app.ui.listeners;

import c.d.u.SignIn;
import telvobex.in.status.ui.Activities.LoginActivity;

public class LoginCallbackListener implements c.d.u.g_2 {
    public final LoginActivity.LoginHandler handler;

    public LoginCallbackListener(LoginActivity.LoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(SignIn.Account account) {
        handler.onSuccess(account);
    }

    @Override
    public void onCancel() {
        handler.onCancel();
    }
}
