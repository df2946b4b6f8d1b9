package c.d.u;

/**
 * Stand-in for the sign-in SDK's callback interface, known only by this short name
 * (implemented by app.ui.listeners.LoginCallbackListener): the SDK reports a signed-in account or
 * a cancelled sign-in.
 */
public interface g_2 {

    void onSuccess(SignIn.Account account);

    void onCancel();
}
