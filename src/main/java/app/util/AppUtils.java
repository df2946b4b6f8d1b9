package app.util;

/**
 * Small helpers shared by the screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
