/*
 * DiscountHiltComposeFragment casts its component to this to inject a DiscountFragment once.
 */
package games.my.cloud.feature_library.inapp;

public interface DiscountFragmentInjector {
    void injectDiscountFragment(DiscountFragment fragment);
}
