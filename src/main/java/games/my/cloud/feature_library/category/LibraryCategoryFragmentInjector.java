/*
 * LibraryCategoryHiltFragment casts its component to this and calls it once on attach.
 */
package games.my.cloud.feature_library.category;

public interface LibraryCategoryFragmentInjector {
    void injectLibraryCategoryFragment(LibraryCategoryFragment fragment);
}
