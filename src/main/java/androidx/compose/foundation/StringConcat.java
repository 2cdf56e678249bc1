package androidx.compose.foundation;

/** A string-concatenation outline: prefix followed by value (a null value reads "null"). */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
