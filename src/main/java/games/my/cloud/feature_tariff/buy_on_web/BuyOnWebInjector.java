/*
 * Injection contract the dialog's component is cast to when BuyOnWebFragment attaches.
 */
package games.my.cloud.feature_tariff.buy_on_web;

public interface BuyOnWebInjector {
    void injectBuyOnWebFragment(BuyOnWebFragment fragment);
}
