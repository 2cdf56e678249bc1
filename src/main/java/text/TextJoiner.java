/*
 * Joins three values' string forms, a null written as "null"; b only forwards to join.
 */
package text;

/** Joins three values into one string. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String b(Object first, Object second, Object third) {
        return join(first, second, third);
    }
}
