/*
 * Events the buy-on-web view model sends: an error, idle once polling ends, or a payment link with
 * its plan id.
 */
package games.my.cloud.feature_tariff.buy_on_web

import games.my.cloud.base.UiEvent

sealed class BuyOnWebEvent : UiEvent {
    class ErrorEvent(val throwable: Throwable): BuyOnWebEvent()

    object IdleEvent : BuyOnWebEvent()

    class OpenLinkEvent(val url: String, val planId: String) : BuyOnWebEvent()
}
