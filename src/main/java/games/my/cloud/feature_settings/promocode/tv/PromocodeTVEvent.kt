/*
 * Events the TV promocode view model publishes: loading and empty states, an Error wrapping any
 * throwable, a typed Fail for rejected codes, and hour or monthly successes that carry the granted
 * amount as a string.
 */
package games.my.cloud.feature_settings.promocode.tv

import games.my.cloud.base.UiEvent
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVEvent.Companion.PromocodeTVFailType

sealed class PromocodeTVEvent : UiEvent {
    object Loading : PromocodeTVEvent()
    object Empty : PromocodeTVEvent()
    data class Error(val throwable: Throwable) : PromocodeTVEvent()
    /**
     * text is only non-empty for OTHER, where it holds the repository's message.
     */
    data class Fail(val failType: PromocodeTVFailType, val text: String) : PromocodeTVEvent()
    data class SuccessHour(val amount: String) : PromocodeTVEvent()
    data class SuccessMonth(val amount: String) : PromocodeTVEvent()

    companion object {
        enum class PromocodeTVFailType {
            OTHER,
            DOESNOT_EXIST,
            CANT_BE_ACTIVATED
        }
    }
}
