/*
 * The only event this screen gets: an Error holding its throwable.
 */
package games.my.cloud.feature_settings.notifications

import games.my.cloud.base.UiEvent

sealed class NotificationsSettingsState : UiEvent {
    data class Error(val throwable: Throwable) : NotificationsSettingsState()
}
