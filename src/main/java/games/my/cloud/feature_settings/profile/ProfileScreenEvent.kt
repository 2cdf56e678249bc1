/*
 * Screen events for the profile screen; only errors exist.
 */
package games.my.cloud.feature_settings.profile

import games.my.cloud.base.UiEvent

sealed class ProfileScreenEvent: UiEvent {
    data class Error(val throwable: Throwable): ProfileScreenEvent()
}
