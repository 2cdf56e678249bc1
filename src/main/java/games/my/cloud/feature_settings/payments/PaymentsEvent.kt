/*
 * UI events for payments: an init with an id, or a wrapped throwable.
 */
package games.my.cloud.feature_settings.payments

import games.my.cloud.base.UiEvent

sealed class PaymentsEvent : UiEvent {
    data class Init(val id: String) : PaymentsEvent()
    data class Error(val throwable: Throwable) : PaymentsEvent()
}
