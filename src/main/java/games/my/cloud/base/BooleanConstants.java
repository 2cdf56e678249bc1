package games.my.cloud.base;

/**
 * Boxed false and true constants.
 */
public final class BooleanConstants {
    /**
     * Autoboxing yields Boolean.FALSE and Boolean.TRUE, so identity comparisons with them hold.
     */
    public static final Boolean falseValue = false;
    public static final Boolean trueValue = true;
}
