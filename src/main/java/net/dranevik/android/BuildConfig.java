package net.dranevik.android;

public final class BuildConfig {
    public static final String APPLICATION_ID = "net.dranevik.android";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = true;
    public static final String FLAVOR = "arm8";
    public static final int VERSION_CODE = 1141432;
    public static final String VERSION_NAME = "2.0.4.1141432";
}
