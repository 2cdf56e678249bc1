package text;

/** Joins five values into one string. */
public final class FiveValueConcat {
    private FiveValueConcat() {
    }

    public static String concat(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e).toString();
    }
}
