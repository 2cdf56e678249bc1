/*
 * Contract TariffPickerBaseFragment casts its component to when injecting TariffPickerFragment.
 */
package games.my.cloud.feature_tariff.picker;

public interface TariffPickerInjector {
    void injectTariffPickerFragment(TariffPickerFragment fragment);
}
