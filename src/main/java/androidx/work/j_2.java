package androidx.work;

/**
 * A shared base class of several unrelated classes (the SDK's config parsers, billing connector,
 * browser events, access requests); it carries the parsers' option reader.
 */
public abstract class j_2 {
    /**
     * An option's text as a flag: "true" (any case) or "1" is true, any other text false; a
     * missing or empty option gives the default.
     */
    public static boolean m(Object value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return defaultValue;
        }
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    /** An access request's title (the mini-app access requests of app/ui/model override it); none here. */
    public String j(android.content.Context context) {
        return null;
    }

    /** An access request's kind ("user", "group"); none here. */
    public String k() {
        return null;
    }
}
