package androidx.compose.foundation;

/** A string-concatenation outline: prefix followed by value (a null value reads "null"). */
public final class f_2 {
    private f_2() {
    }

    public static String b(String prefix, Object value) {
        return prefix + value;
    }
}
