package app.ui.util;

/**
 * Joins two values into one string (URL parts, keys).
 */
public final class UrlAppender {
    private UrlAppender() {
    }

    public static String append(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
