package androidx.compose.runtime;

/**
 * Argument checks of the bundled SDK (games.my.mrgs), under the package its callers import.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static String checkNotEmpty(String s, String message) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return s;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
