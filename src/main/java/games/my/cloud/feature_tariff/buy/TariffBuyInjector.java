/*
 * Contract that the fragment's component is cast to, so TariffBuyBaseFragment can inject
 * TariffBuyFragment.
 */
package games.my.cloud.feature_tariff.buy;

public interface TariffBuyInjector {
    void injectTariffBuyFragment(TariffBuyFragment fragment);
}
