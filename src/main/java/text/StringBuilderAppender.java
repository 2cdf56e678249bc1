package text;

/** Appends two values to a builder and returns the whole text. */
public final class StringBuilderAppender {
    private StringBuilderAppender() {
    }

    public static String d(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
