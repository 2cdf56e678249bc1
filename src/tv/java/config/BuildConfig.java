package config;

/**
 * Build flavour flags of the cloud app (what the build system would generate): this is the smart-TV
 * flavour (Maven profile tv), compiled instead of src/main/java/config/BuildConfig.java.
 */
public final class BuildConfig {
    public static final boolean IS_TV = true;
    public static final boolean IS_SBER = false;
    public static final boolean IS_SDK = false;
    public static final boolean IS_REWARD_DISABLED = false;
}
