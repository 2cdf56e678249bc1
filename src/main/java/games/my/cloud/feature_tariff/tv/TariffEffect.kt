package games.my.cloud.feature_tariff.tv

import games.my.cloud.base.UiEvent

/**
 * Tariff screen effects; Error carries the failure to show.
 */
sealed class TariffEffect : UiEvent {
    object IdleEffect : TariffEffect()
    data class Error(val throwable: Throwable) : TariffEffect()

    // the TV purchase screen names the error effect ErrorEffect
    typealias ErrorEffect = Error
}
