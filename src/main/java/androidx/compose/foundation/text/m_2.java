package androidx.compose.foundation.text;

/**
 * String checks of the bundled SDK (games.my.mrgs) kept under this short name by its callers.
 */
public final class m_2 {
    public m_2() {
    }

    /** True when s is null or empty. */
    public static boolean h(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True when s holds at least one character. */
    public static boolean i(CharSequence s) {
        return !h(s);
    }
}
