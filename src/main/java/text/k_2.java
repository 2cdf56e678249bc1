package text;

/** Joins five values into one string. */
public final class k_2 {
    private k_2() {
    }

    public static String b(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e).toString();
    }
}
