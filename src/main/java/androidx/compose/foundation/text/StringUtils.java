package androidx.compose.foundation.text;

/**
 * String helpers of the bundled SDK (games.my.mrgs), under the package its callers import.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return m_2.h(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return m_2.i(s);
    }

    /** Hides all but the first and last two characters, e.g. for secrets in logs. */
    public static String mask(String s) {
        if (s == null) {
            return null;
        }
        if (s.length() <= 4) {
            return "****";
        }
        return s.substring(0, 2) + "****" + s.substring(s.length() - 2);
    }
}
