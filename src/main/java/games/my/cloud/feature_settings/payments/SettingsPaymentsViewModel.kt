/*
 * Backs the payments settings screen with two sources of adapter items: a paged payment history
 * and a short list about the active card. Each RepoPayment in a history page becomes a
 * PaymentHistoryItem with a display-ready name, time and price, and the flow is cached in
 * viewModelScope. loadScreenData fetches cards in a coroutine, publishes the list through
 * screenItemsData and marks lastEvent as loading while it runs.
 */
package games.my.cloud.feature_settings.payments

import adapters.AdapterItem
import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.extentions.formatPrice
import games.my.cloud.feature_settings.adelegates.PaymentHistoryCardItem
import games.my.cloud.feature_settings.adelegates.PaymentHistoryHeaderItem
import games.my.cloud.feature_settings.adelegates.PaymentHistoryItem
import games.my.cloud.feature_settings.mapCardLogo
import games.my.cloud.feature_settings.prettifyPaymentName
import games.my.cloud.feature_settings.viewDateTimeFormat
import games.my.cloud.repositories.payments.PaymentsApi
import games.my.cloud.repositories.payments.RepoPayment
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SettingsPaymentsViewModel(
    private val paymentsRepository: PaymentsApi,
    val resources: Resources
) : BaseViewModel<PaymentsState>() {

    /**
     * Replaces the screen state with an Error that wraps the throwable.
     */
    override val errorHandler: (Throwable) -> Unit = {
        stateData.value = PaymentsState.Error(it)
    }
    private val _screenItems = MutableLiveData<List<AdapterItem>>()
    val screenItemsData: MutableLiveData<List<AdapterItem>> = _screenItems
    private val _loadingFlag = MutableLiveData<Boolean>()
    val loadingFlagData: MutableLiveData<Boolean> = _loadingFlag

    /**
     * Each emitted PagingData is mapped item by item, and cachedIn lets repeat collectors share
     * pages already loaded until viewModelScope ends.
     */
    suspend fun getPaymentHistoryPagedData(): Flow<PagingData<AdapterItem>> =
        paymentsRepository.getPaymentHistoryPaged()
            .map { pagedData ->
                pagedData.map<RepoPayment, AdapterItem> { d ->
                    PaymentHistoryItem(
                        id = d.id,
                        name = d.name.prettifyPaymentName(resources),
                        time = d.time?.let { viewDateTimeFormat.value.format(it) } ?: "",
                        amount = d.amount.formatPrice()
                    )
                }
            }
            .cachedIn(viewModelScope)

    fun loadScreenData() {
        viewModelScope.launch {
            // Stays LoadingState until the list is built; if getCards throws, the reset at the end
            // is not reached.
            lastEvent = PaymentsState.LoadingState

            val items = mutableListOf<AdapterItem>()
            // The list is published empty before cards are fetched, so observers first see no
            // items.
            _screenItems.value = items
            val cards = paymentsRepository.getCards(false)
            // Only the first active card is shown; with none, the list stays empty.
            val activeCard = cards.find { it.active }
            if (activeCard != null) {
                // Indices 0, 1 and 2 on an empty list give this order: main way header, active
                // card, history header.
                items.add(
                    0,
                    PaymentHistoryHeaderItem(resources.getString(R.string.settings_payments_main_way_title))
                )
                items.add(
                    1,
                    PaymentHistoryCardItem(
                        activeCard.id,
                        resources.getString(
                            R.string.settings_payments_card_title_format,
                            activeCard.endNumber
                        ),
                        activeCard.mapCardLogo()
                    )
                )
                items.add(2, PaymentHistoryHeaderItem(resources.getString(R.string.settings_payments_history_title)))
                _screenItems.value = items
            } else {
                _screenItems.value = items
            }

            lastEvent = null
        }
    }
}
