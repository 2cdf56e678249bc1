package config;

/**
 * Build flavour flags of the cloud app (what the build system would generate): this build is the
 * mobile one, outside the smart-TV store flavour.
 */
public final class BuildConfig {
    public static final boolean IS_TV = false;
    public static final boolean IS_SBER = false;
    public static final boolean IS_SDK = false;
    public static final boolean IS_REWARD_DISABLED = false;
}
