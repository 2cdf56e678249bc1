/*
 * Contract the dialog's component is cast to when DeviceWarningFragment is injected on attach.
 */
package games.my.cloud.feature_tariff.device_warning;

public interface DeviceWarningInjector {
    void injectDeviceWarningFragment(DeviceWarningFragment fragment);
}
