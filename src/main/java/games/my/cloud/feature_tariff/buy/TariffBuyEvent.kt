/*
 * Screen events from the purchase view model: close after payment, or failure.
 */
package games.my.cloud.feature_tariff.buy

import games.my.cloud.base.UiEvent

sealed class TariffBuyEvent : UiEvent {
    object CloseEvent : TariffBuyEvent()
    data class Error(val throwable: Throwable) : TariffBuyEvent()
}
