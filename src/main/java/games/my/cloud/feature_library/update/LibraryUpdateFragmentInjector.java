/*
 * LibraryUpdateHiltDialog calls this on its component, passing itself as a LibraryUpdateFragment.
 */
package games.my.cloud.feature_library.update;

public interface LibraryUpdateFragmentInjector {
    void injectLibraryUpdateFragment(LibraryUpdateFragment fragment);
}
