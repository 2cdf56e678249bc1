package androidx.compose.material;

/**
 * Holder under the short name its callers use. a_5: class names of the bundled SDK's add-on
 * packages whose FRAMEWORK_VERSION must match the SDK's (MRGServiceImpl.checkVersionCompatibility);
 * none ships with this app.
 */
public final class k0_2 {
    public static final String[] a_5 = {};

    private k0_2() {
    }
}
