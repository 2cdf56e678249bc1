/*
 * Fetches one payment's details and turns them into label/value rows for the details list.
 * loadScreenData runs inside launchCatching, and any failure reaches errorHandler, which posts an
 * Error event for the fragment to handle. The rows are published through items, and lastEvent
 * holds the pending Init request until the rows are out.
 */
package games.my.cloud.feature_settings.payments

import android.content.res.Resources
import adapters.AdapterItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.extentions.formatPrice
import games.my.cloud.feature_settings.adelegates.PaymentHistoryDetailsItem
import games.my.cloud.feature_settings.productTypeName
import games.my.cloud.feature_settings.viewDateTimeFormat
import games.my.cloud.repositories.payments.PaymentsApi
import games.my.cloud.tv.R
import javax.inject.Inject

class SettingsPaymentsDetailsViewModel @Inject constructor(
    private val paymentsRepository: PaymentsApi,
    val resources: Resources
): BaseViewModel<PaymentsEvent>() {

    override val errorHandler: ((Throwable) -> Unit) = {
        events.value = PaymentsEvent.Error(it)
    }

    private val mutableItems = MutableLiveData<List<AdapterItem>>()
    val items: LiveData<List<AdapterItem>> = mutableItems

    fun loadScreenData(id: String) {
        launchCatching {
            // lastEvent is set to Init(id) before the fetch and cleared only after the list is
            // published, so after a failure it still holds the request with its id.
            val lastEvent = PaymentsEvent.Init(id)
            this@SettingsPaymentsDetailsViewModel.lastEvent = lastEvent
            val details = paymentsRepository.getPaymentDetails(id)

            val itemsList = mutableListOf<AdapterItem>()

            itemsList.add(PaymentHistoryDetailsItem(R.string.settings_payments_details_id, details.id))

            // The date, card and sum rows are added only when their field is non-null, while key
            // and promo always get a row, with a placeholder when the field is null. For example,
            // if created, cardNumber and amount are all null, the list has four rows: id, key,
            // promo and type.
            val humanDate = if (details.created != null) viewDateTimeFormat.value.format(details.created) else null
            if(humanDate != null) {
                itemsList.add(PaymentHistoryDetailsItem(R.string.settings_payments_details_date, humanDate))
            }
            itemsList.add(PaymentHistoryDetailsItem(R.string.settings_payments_details_key, details.key ?: Char(8211).toString()))

            itemsList.add(PaymentHistoryDetailsItem(R.string.settings_payments_details_promo, details.promoCode ?: Char(8211).toString()))

            val cardNumber = details.cardNumber
            if(cardNumber != null) {
                itemsList.add(PaymentHistoryDetailsItem(R.string.settings_payments_details_card, resources.getString(R.string.settings_payments_details_card_format, cardNumber)))
            }

            val productName = productTypeName(details.productType, resources)
            itemsList.add(PaymentHistoryDetailsItem(R.string.settings_payments_details_type, productName))
            val price = details.amount

            if (price != null) {
                itemsList.add(PaymentHistoryDetailsItem(R.string.settings_payments_details_sum, price.formatPrice()))
            }

            // The whole list is replaced in one assignment, so observers never see a partly built
            // list.
            mutableItems.value = itemsList
            this@SettingsPaymentsDetailsViewModel.lastEvent = null
        }
    }

}
