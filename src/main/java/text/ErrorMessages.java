package text;

/** Starts a message from three parts, left open for more to be appended. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static StringBuilder h(Object first, Object second, Object third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
