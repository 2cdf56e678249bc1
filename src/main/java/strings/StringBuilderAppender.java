package strings;

/** Appends two values to a builder and returns the whole text. */
public final class StringBuilderAppender {
    private StringBuilderAppender() {
    }

    public static String appendAndBuild(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
