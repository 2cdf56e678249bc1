/*
 * Carries a discount-loading failure to the screen as a UI event.
 */
package games.my.cloud.feature_library.inapp

import games.my.cloud.base.UiEvent

sealed class DiscountState : UiEvent {

    data class Error(
        val throwable: Throwable
    ) : DiscountState()

}
