/*
 * Drives a payment card picker: loading maps the repository's cards to adapter items, clicking a
 * card selects it and posts Done, and deletion takes two calls, one storing the card id and one
 * deleting it and reloading.
 */
package games.my.cloud.feature_settings.payment_picker

import android.content.res.Resources
import adapters.AdapterItem
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_settings.adelegates.PaymentPickerCardItem
import games.my.cloud.feature_settings.cardIconRes
import games.my.cloud.repositories.payments.PaymentsApi
import games.my.cloud.tv.R

class PaymentPickerViewModel(
    private val paymentsRepository: PaymentsApi,
    private val resources: Resources,
) : BaseViewModel<PaymentPickerState>() {

    override val errorHandler: (Throwable) -> Unit = { events.setValue(PaymentPickerState.Error(it)) }

    val paymentItems: MutableLiveData<List<AdapterItem>> = MutableLiveData()
    /**
     * Refers to the same MutableLiveData instance as paymentItems, so callers can still write to
     * it.
     */
    val paymentItemsExposed = paymentItems
    /**
     * Set by onItemDeleted and read by onDeleteConfirm; if it is null, confirming deletes nothing
     * and only reloads.
     */
    var selectedCardId: String? = null

    fun loadPaymentData() {
        launchCatching {
            lastEvent = PaymentPickerState.Loading
            val cards = paymentsRepository.getCards(true)
            // Each card becomes one item whose title puts the card's endNumber into a string
            // resource.
            paymentItems.setValue(cards.map { card ->
                PaymentPickerCardItem(
                    card.id,
                    resources.getString(R.string.settings_payments_card_title_format, card.endNumber),
                    card.isDefault,
                    icon = cardIconRes(card),
                )
            })
            pendingEvent = null
        }
    }

    fun onItemClicked(cardId: String) {
        launchCatching {
            pendingEvent = PaymentPickerState.ItemSelected(cardId)
            paymentsRepository.selectCard(cardId)
            // Done is posted only if selectCard returns without throwing.
            events.setValue(PaymentPickerState.Done)
            pendingEvent = null
        }
    }

    // Only remembers the card; it is removed once the deletion is confirmed.
    fun onItemDeleted(cardId: String) {
        launchCatching {
            selectedCardId = cardId
        }
    }

    fun onDeleteConfirm() {
        launchCatching {
            lastEvent = PaymentPickerState.Deleting
            selectedCardId?.let { cardId ->
                paymentsRepository.deleteCard(cardId)
            }
            // Reloads the list after a deletion.
            loadPaymentData()
            pendingEvent = null
        }
    }

}
