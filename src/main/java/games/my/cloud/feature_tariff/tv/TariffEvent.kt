package games.my.cloud.feature_tariff.tv

import games.my.cloud.base.UiEvent

/**
 * One-off tariff screen events; ShowBuyEvent is skipped on first launch.
 */
sealed class TariffEvent : UiEvent {
    object ShowBuyEvent : TariffEvent()
    object ShowLoadingEvent : TariffEvent()
    data class Error(val throwable: Throwable) : TariffEvent()

    // the screens name the error event ErrorEvent
    typealias ErrorEvent = Error
}
