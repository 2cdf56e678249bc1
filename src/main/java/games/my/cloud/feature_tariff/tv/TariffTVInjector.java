/*
 * Lets the TV tariff base fragment obtain member injection for a TariffTVFragment from its
 * component.
 */
package games.my.cloud.feature_tariff.tv;

public interface TariffTVInjector {
    void injectTariffTVFragment(TariffTVFragment target);
}
