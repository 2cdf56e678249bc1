/*
 * LibraryHiltFragment casts its component to this interface in onAttach and calls it, passing
 * itself as a LibraryFragment.
 */
package games.my.cloud.feature_library;

public interface LibraryFragmentInjector {
    void injectLibraryFragment(LibraryFragment fragment);
}
