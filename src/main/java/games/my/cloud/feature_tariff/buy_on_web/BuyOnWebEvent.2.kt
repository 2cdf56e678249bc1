package games.my.cloud.feature_tariff.buy_on_web

import games.my.cloud.base.UiEvent

/**
 * Each event is a UI event that a LiveData observer can forward.
 */
sealed class BuyOnWebEvent : UiEvent {
    object IdleEvent : BuyOnWebEvent()
    data class Error(val throwable: Throwable) : BuyOnWebEvent()
    /**
     * Holds both the link to open and the plan it is for.
     */
    data class OpenLink(val url: String, val planId: String) : BuyOnWebEvent()
}
