package androidx.compose.runtime;

/**
 * String and colour helpers the app reaches under this short name (not a Compose class); an
 * instance is also the SDK's fallback push-token initializer, which gets no token.
 */
public final class b_2 implements games.my.mrgs.notifications.internal.NotificationInitializer {
    public b_2() {
    }

    @Override
    public void initialize(android.content.Context context) {
    }

    @Override
    public void setListener(games.my.mrgs.notifications.internal.TokenResultConsumer consumer) {
    }

    /** s, or null when it is null or empty. */
    public static String h(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    /** s with its first letter upper-cased (a header or a date that starts a line). */
    public static String i(String s) {
        return s == null || s.isEmpty() ? s : s.substring(0, 1).toUpperCase(java.util.Locale.getDefault()) + s.substring(1);
    }

    /** True when s holds at least one character. */
    public static boolean m(CharSequence s) {
        return s != null && s.length() > 0;
    }

    /** The relative luminance of color, 0 (black) to 1 (white). */
    public static float n(int color) {
        return (float) androidx.core.graphics.ColorUtils.calculateLuminance(color);
    }

    /** True for a light color, one that needs dark icons on it. */
    public static boolean l(int color) {
        return n(color) >= 0.5f;
    }
}
