/*
 * Contract the generated component fulfils so the TV tariff-purchase base can request member
 * injection of its fragment.
 */
package games.my.cloud.feature_tariff.tv;

public interface BuyTariffTVInjector {
    void injectBuyTariffTVFragment(BuyTariffTVFragment target);
}
