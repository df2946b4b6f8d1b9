package c.d.u;

/**
 * Stand-in for the sign-in SDK's callback interface, known only by this short name
 * (implemented by app.ui.listeners.LoginCallbackListener, which implements no method).
 */
public interface g_2 {
}
