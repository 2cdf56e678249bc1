package androidx.compose.material;

/**
 * Holder of CLASS_NAMES: class names of the bundled SDK's add-on
 * packages whose FRAMEWORK_VERSION must match the SDK's (MRGServiceImpl.checkVersionCompatibility);
 * none ships with this app.
 */
public final class MultiServices {
    public static final String[] CLASS_NAMES = {};

    private MultiServices() {
    }
}
