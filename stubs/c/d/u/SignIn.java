package c.d.u;

/**
 * Stand-in for the sign-in SDK (its callback is g_2): signs in the account a test or the run gives
 * it in {@link #account}; with none given, the sign-in is cancelled.
 */
public class SignIn {

    /** The account the SDK hands over: name, e-mail and picture. */
    public static class Account {
        public final String name;
        public final String email;
        public final String image;

        public Account(String name, String email, String image) {
            this.name = name;
            this.email = email;
            this.image = image;
        }
    }

    /** The account the next sign-in gives; null: the user cancels it. */
    public static Account account;

    public static void signIn(g_2 callback) {
        if (account == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(account);
        }
    }
}
