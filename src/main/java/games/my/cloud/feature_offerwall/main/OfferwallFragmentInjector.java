/*
 * Lets the fragment's Hilt component inject dependencies into an OfferwallFragment.
 */
package games.my.cloud.feature_offerwall.main;

public interface OfferwallFragmentInjector {
    void injectOfferwallFragment(OfferwallFragment fragment);
}
