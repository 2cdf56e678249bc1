package androidx.compose.runtime;

/**
 * Argument checks of the bundled SDK (games.my.mrgs) kept under this short name by its callers.
 */
public final class f_2 {
    private f_2() {
    }

    /** Throws IllegalArgumentException with message when s is null or empty. */
    public static String h(String s, String message) {
        return Preconditions.checkNotEmpty(s, message);
    }

    /** Throws NullPointerException with message when value is null. */
    public static <T> T g(T value, String message) {
        return Preconditions.checkNotNull(value, message);
    }
}
