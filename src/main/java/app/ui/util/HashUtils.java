package app.ui.util;

/** Helpers for building toString texts. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Appends the field value and the closing character, and returns the whole text. */
    public static String appendField(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }
}
