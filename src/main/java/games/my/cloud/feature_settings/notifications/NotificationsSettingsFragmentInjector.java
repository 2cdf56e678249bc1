/*
 * Injection entry the notifications fragment's component is cast to in onAttach.
 */
package games.my.cloud.feature_settings.notifications;

public interface NotificationsSettingsFragmentInjector {
    void inject(NotificationsSettingsFragment fragment);
}
