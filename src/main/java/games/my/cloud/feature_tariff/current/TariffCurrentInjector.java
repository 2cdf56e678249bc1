/*
 * Contract TariffCurrentBaseFragment casts its component to when injecting TariffCurrentFragment.
 */
package games.my.cloud.feature_tariff.current;

public interface TariffCurrentInjector {
    void injectTariffCurrentFragment(TariffCurrentFragment fragment);
}
