/*
 * LibraryQualityHiltDialog calls this on its component to inject itself as a
 * LibraryQualityFragment.
 */
package games.my.cloud.feature_library.quality;

public interface LibraryQualityFragmentInjector {
    void injectLibraryQualityFragment(LibraryQualityFragment fragment);
}
