package app.ui.util;

/** String building outline: a builder that already holds the two parts, to append more to. */
public final class Formatting {
    private Formatting() {
    }

    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }
}
