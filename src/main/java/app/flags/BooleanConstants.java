/*
 * Boxed Boolean constants; defaultValue and falseValue both hold false.
 */
package app.flags;

public final class BooleanConstants {
    public static final Boolean trueValue = true;
    public static final Boolean defaultValue = false;
    public static final Boolean falseValue = false;
}
