/*
 * Component type cast in onAttach to inject the payments details fragment.
 */
package games.my.cloud.feature_settings.payments;

public interface SettingsPaymentsDetailsFragmentInjector {
    void injectSettingsPaymentsDetailsFragment(SettingsPaymentsDetailsFragment fragment);
}
