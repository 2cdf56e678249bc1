/*
 * LibraryUpdateTVHiltFragment calls this on its component to inject a LibraryUpdateTVFragment.
 */
package games.my.cloud.feature_library.update;

public interface LibraryUpdateTVFragmentInjector {
    void injectLibraryUpdateTVFragment(LibraryUpdateTVFragment fragment);
}
