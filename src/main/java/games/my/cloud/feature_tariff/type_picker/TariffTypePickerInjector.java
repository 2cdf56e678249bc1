/*
 * Injection contract through which the type picker dialog base has its TariffTypePickerFragment
 * populated by the component.
 */
package games.my.cloud.feature_tariff.type_picker;

public interface TariffTypePickerInjector {
    void injectTariffTypePickerFragment(TariffTypePickerFragment target);
}
