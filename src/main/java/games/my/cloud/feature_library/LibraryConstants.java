/*
 * Holds a boxed Boolean flag, enabled, fixed at true for the library feature.
 */
package games.my.cloud.feature_library;

public final class LibraryConstants {
    public static final Boolean enabled = true;
}
