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

    /**
     * Build flavour flags, as config.BuildConfig sets them.
     */
    public static final boolean IS_TV = config.BuildConfig.IS_TV;
    public static final boolean IS_SDK = config.BuildConfig.IS_SDK;
    public static final boolean IS_SBER = config.BuildConfig.IS_SBER;
    /**
     * Only the TV flavour sells plans on the web alone; no list feature is switched off here.
     */
    public static final boolean TV_ONLY = config.BuildConfig.IS_TV;
    public static final boolean disabled = false;
}
