package games.my.cloud.feature_tariff.buy_on_web

sealed class BuyOnWebEvent {
    class ErrorEvent(val throwable: Throwable): BuyOnWebEvent()

    object IdleEvent : BuyOnWebEvent()

    /**
     * planId is a plain parameter, so observers cannot read it.
     */
    class OpenLinkEvent(val url: String, planId: String) : BuyOnWebEvent()
}
