/*
 * Screen events for BackToHourFragment; Error wraps a throwable, which the fragment logs.
 */
package games.my.cloud.feature_tariff.back_to_hour

import games.my.cloud.base.UiEvent

sealed class BackToHourScreenEvent : UiEvent {
    data class Error(val throwable: Throwable) : BackToHourScreenEvent()
}
