package games.my.cloud.feature_settings.promocode

import games.my.cloud.base.UiEvent

sealed class PromocodeEvent : UiEvent {
	object LinkClick : PromocodeEvent()
	data class Error(val throwable: Throwable) : PromocodeEvent()
	/**
	 * Carries the code being checked; checkPromocode stores it as lastEvent.
	 */
	data class CheckRetry(val code: String) : PromocodeEvent()

	// the screen names the error event ErrorEvent
	typealias ErrorEvent = Error
}
