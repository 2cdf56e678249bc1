/*
 * Holds shared boxed Boolean constants and build-time flags copied from the build configuration.
 */
package flags;

public final class BooleanConstants {
    public static final Boolean BOXED_FALSE = Boolean.FALSE;
    public static final Boolean BOXED_TRUE = Boolean.TRUE;
    public static final boolean IS_TV = config.BuildConfig.IS_TV;
    public static final boolean IS_SBER = config.BuildConfig.IS_SBER;
}
