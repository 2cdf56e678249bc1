/*
 * Drives plan purchases through MRGS billing: buyPlanClicked records the active plan and starts a
 * bank purchase, and the billing delegate callbacks later report the outcome. Product responses
 * fill three price LiveData by matching SKU substrings. On success it logs analytics and polls the
 * server until the current plan differs from the one recorded at purchase time, then clears
 * loading and emits Finished. planChanged and currentPlanId carry state from the click to the
 * success callback, so buyPlanClicked must run before that callback.
 */
package games.my.cloud.feature_tariff.type_picker

import android.os.Bundle
import analytics.AnalyticsHolder
import analytics.b
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.extentions.normalizeNumber
import games.my.cloud.repositories.user.UserRepository
import games.my.mrgs.billing.MRGSBilling
import games.my.mrgs.billing.MRGSBillingDelegate
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.billing.MRGSBillingProduct
import kotlinx.coroutines.delay
import app.tornerio.core.PurchaseFailReporter.reportPurchaseFailure
import timber.log.Timber

class TypeViewModel(private val userRepository: UserRepository) : BaseViewModel<PickerEvent>(),
    MRGSBillingDelegate {
    /**
     * Failures inside launchCatching blocks hide the spinner and post an Error event; postValue
     * lets this run from any thread.
     */
    override val errorHandler: (Throwable) -> Unit = {
        loadingData.value = false
        events.postValue(PickerEvent.Error(it))
    }

    private val minutesPriceData = MutableLiveData<String>()
    val minutesPrice: LiveData<String> = minutesPriceData

    private val basePriceData = MutableLiveData<String>()
    val basePrice: LiveData<String> = basePriceData

    private val annualPriceData = MutableLiveData<String>()
    val annualPrice: LiveData<String> = annualPriceData

    private val loadingData = MutableLiveData(false)

    val loading: LiveData<Boolean> = loadingData

    /**
     * Valid products from the latest response; empty until the first response arrives.
     */
    private var products: List<MRGSBillingProduct> = listOf()

    /**
     * True only when the requested plan differs from the active one; it keeps the success polling
     * loop running.
     */
    private var planChanged: Boolean = false

    private var currentPlanId = ""

    fun buyPlanClicked(planId: String) {
        launchCatching {
            lastEvent = PickerEvent.Buy(planId)
            loadingData.value = true
            // The comparison is case-sensitive. Buying the already active plan leaves this false,
            // so success emits Finished without polling.
            planChanged = !planId.equals(userRepository.getCurrentTariff().planId, ignoreCase = false)
            currentPlanId = userRepository.getCurrentTariff().planId
            // The outcome comes back through the delegate callbacks below, and each of them clears
            // loading except the success path, which clears it after polling.
            MRGSBilling.getInstance().buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest(planId))
            lastEvent = null
        }
    }

    override fun onReceiveProductsResponse(productsResponce: MRGSBillingEntities.MRGSBankProductsResponse) {
        products = productsResponce.validItems ?: listOf()
        // A SKU with "_minutes" fills minutes and one with "_annual" fills annual. A SKU with no
        // underscore at all fills base. The first match wins, and no match yields an empty string.
        minutesPriceData.value =
            products.find { it.sku.contains("_minutes") }?.price?.let { normalizeNumber(it) } ?: ""
        basePriceData.value =
            products.find { !it.sku.contains("_") }?.price?.let { normalizeNumber(it) } ?: ""
        annualPriceData.value =
            products.find { it.sku.contains("_annual") }?.price?.let { normalizeNumber(it) } ?: ""
    }

    override fun onReceiveProductsError(error: MRGSBillingEntities.MRGSBankProductsResponse) {
        Timber.w("products error ${error.error}")
    }

    /**
     * Cancelled, pending and restore callbacks all hide the spinner and refresh server data.
     */
    override fun onReceiveCancelledPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult?) {
        Timber.d("cancelled $result")
        loadingData.value = false
        launchCatching {
            userRepository.getServerDate()
        }
    }

    override fun onReceiveFailedPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        Timber.w("failed $result")
        loadingData.value = false
        // A failure without an error object is only logged.
        result.error?.let {
            Timber.w("products error $it")
            reportPurchaseFailure(it.errorText)
        }
    }

    override fun onReceivePendingPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        Timber.d("pending $result")
        loadingData.value = false
        launchCatching {
            userRepository.getServerDate()
        }
    }

    override fun onReceiveSuccessfulPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        Timber.d("success purchase $result")
        // Analytics, polling and clearing loading all run only when purchaseItem is present.
        result.purchaseItem?.let {
            AnalyticsHolder.getAnalytics().b(Bundle().apply {
                putString("item_id", it.sku)
                putString("ad_platform", "mobile")
            }, "purchase")

            // The same payload is logged a second time under a second event name.
            AnalyticsHolder.getAnalytics().b(Bundle().apply {
                putString("item_id", it.sku)
                putString("ad_platform", "mobile")
            }, "Payment")
            launchCatching {
                // Poll the server until it reports a plan other than the one active at purchase time
                while (planChanged) {
                    // Each pass waits 500 ms and then refreshes. The loop ends only once the
                    // fetched plan id differs from currentPlanId.
                    delay(500L)
                    userRepository.getServerDate()
                    if (currentPlanId != userRepository.getCurrentTariff().planId) {
                        planChanged = false
                    }
                }
                loadingData.value = false
                // Finished is sent only after polling ends, so the screen closes once the new plan
                // is reported.
                events.value = PickerEvent.Finished
            }
        }
    }

    override fun onTransactionsRestoreCompleted() {
        Timber.d("restore completed")
        loadingData.value = false
        launchCatching {
            userRepository.getServerDate()
        }
    }
}
