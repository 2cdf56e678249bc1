package games.my.mrgs;

/**
 * The store platform the SDK runs on.
 */
public enum MRGSPlatform {
    ANDROID("android"),
    AMAZON("amazon"),
    FACEBOOK_CLOUD("facebook_cloud"),
    HUAWEI("huawei"),
    SAMSUNG("samsung");

    public final String platformName;

    MRGSPlatform(String platformName) {
        this.platformName = platformName;
    }

    /** The platform of that name (case ignored). */
    public static MRGSPlatform from(String name) {
        for (MRGSPlatform platform : values()) {
            if (platform.platformName.equalsIgnoreCase(name) || platform.name().equalsIgnoreCase(name)) {
                return platform;
            }
        }
        throw new IllegalArgumentException("Unknown platform: " + name);
    }
}
