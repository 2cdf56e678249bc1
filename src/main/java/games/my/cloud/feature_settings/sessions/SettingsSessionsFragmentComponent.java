/*
 * Declares the method SettingsSessionsHiltFragment uses to inject its fragment.
 */
package games.my.cloud.feature_settings.sessions;

public interface SettingsSessionsFragmentComponent {
    void injectSettingsSessionsFragment(SettingsSessionsFragment settingsSessionsFragment);

}
