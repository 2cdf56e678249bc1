/*
 * Lists the payment picker screen's states; ItemSelected carries the chosen card id and Error
 * carries the caught failure.
 */
package games.my.cloud.feature_settings.payment_picker

import games.my.cloud.base.UiEvent

sealed class PaymentPickerState : UiEvent {
    object Loading : PaymentPickerState()
    object Done : PaymentPickerState()
    object Deleting : PaymentPickerState()
    data class ItemSelected(val cardId: String) : PaymentPickerState()
    data class Error(val throwable: Throwable) : PaymentPickerState()
}
