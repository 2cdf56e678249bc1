/*
 * Keeps a local cache of tariff plans in step with the cloud API and buys plans either through
 * MRGSBilling or through server-side payment endpoints. refresh runs updatePlans, which fetches,
 * filters and converts the plans and replaces the cache, then runs loadProducts to ask the store
 * for product info; onReceiveProductsResponse writes store prices back into the cache and sets
 * productsLoaded. The class registers itself as the billing delegate, and billing callbacks report
 * results through the onPaySuccess/onPayError pair set by loadTariffs. currentSku, recorded on a
 * successful purchase, decides whether logEvent sends a subscription change.
 */
package games.my.cloud.repositories.tariff

import android.content.Context
import android.os.Bundle

import analytics.AnalyticsHolder
import analytics.b

import api.CloudApi

import app.cache.TariffPlanCached

import com.google.firebase.analytics.FirebaseAnalytics

import games.my.cloud.localdata.db.dao.TariffPlansDao
import games.my.cloud.remotedata.dto.BuyTariffRequest
import games.my.cloud.repositories.auth.AuthRepository
import games.my.mrgs.billing.MRGSBilling
import games.my.mrgs.billing.MRGSBillingDelegate
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.tracker.MRGSTracker
import games.my.mrgs.tracker.MRGSTrackerEvent
import games.my.mrgs.tracker.a_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.tornerio.core.PurchaseFailReporter

import timber.log.Timber

class TariffRepositoryImpl(
    private val authRepository: AuthRepository,
    private val cloudApi: CloudApi,
    private val localTariffPlans: TariffPlansDao,
    private val context: Context
) : TariffRepository, MRGSBillingDelegate {

    /**
     * Set true only inside the background coroutine in onReceiveProductsResponse, after every
     * valid price is written; nothing shown resets it, and it stays false when billing is
     * unavailable.
     */
    private var productsLoaded = false

    /**
     * No-ops until loadTariffs replaces them; each loadTariffs call overwrites the previous pair,
     * so only the latest caller is notified.
     */
    private var onPaySuccess: () -> Unit = {}
    private var onPayError: () -> Unit = {}

    /**
     * Empty until a purchase succeeds in this instance, so before that no change-plan request
     * matches and every purchase goes out as a plain one.
     */
    private var currentSku: String = ""

    /**
     * Maps active cached plans on the IO dispatcher; stored lines are split back on '|', e.g.
     * "Fast§HD|4K" gives ["Fast§HD", "4K"], and null lines give an empty list.
     */
    override suspend fun getTariffs(): List<RepoTariff> {
        return withContext(Dispatchers.IO) {
            localTariffPlans.getActivePlans().map { plan ->
                RepoTariff(
                    id = plan.googlePayId,
                    title = plan.name,
                    price = plan.price,
                    features = plan.lines?.split("|").orEmpty(),
                    label = plan.label,
                    discount = plan.discount,
                    promoPlan = plan.promoPlan
                )
            }
        }
    }

    override suspend fun sendSberSuccess(productId: String) {
        val accessToken = authRepository.getAccessToken2()
        cloudApi.sendSberSuccess(accessToken, productId)
    }

    /**
     * Precondition for the subscription path: the plan must already be cached, or plan!! throws a
     * NullPointerException; a missing orderId or payment url throws NoSuchMethodException.
     */
    override suspend fun buyTariffPlanDirectly(isOneTime: Boolean, productId: String): String {
        val accessToken = authRepository.getAccessToken2()

        val orderId: Long = if (!isOneTime) {
            val plan = localTariffPlans.getPlanById(productId)
            cloudApi.buyTariffRequest(
                accessToken,
                plan!!.originalId.toString(),
                BuyTariffRequest()
            ).orderId ?: throw NoSuchMethodException("Empty URL")
        } else {
            // The one-time path passes productId to the API as given, without a cache lookup.
            cloudApi.buyTariff(accessToken, productId).orderId
                ?: throw NoSuchMethodException("Empty URL")
        }

        return cloudApi.getPaymentUrl(accessToken, orderId.toString()).url
            ?: throw NoSuchMethodException("Empty URL")
    }

    /**
     * Only stores the callbacks that the billing delegate methods invoke later; nothing is loaded
     * here.
     */
    override fun loadTariffs(onSuccess: () -> Unit, onError: () -> Unit) {
        this.onPaySuccess = onSuccess
        this.onPayError = onError
    }

    override fun logEvent(changePlan: Boolean, oldSubscriptionId: String?, purchaseItemId: String) {
        // Registered before buying so the purchase callbacks reach this instance.
        MRGSBilling.getInstance().setDelegate(this)
        // Sent as a subscription change only when changePlan is set, the item is not an hour
        // package, and the old id with the prefix equals currentSku, e.g. oldSubscriptionId "pro"
        // must match "games.my.cloud.pro".
        if (changePlan && !purchaseItemId.contains("hour") && "games.my.cloud.${oldSubscriptionId}" == currentSku) {
            MRGSBilling.getInstance().buyItem(
                MRGSBillingEntities.MRGSBankPurchaseRequest(purchaseItemId).apply {
                    setOldSubscriptionId("games.my.cloud.${oldSubscriptionId}")
                }
            )
        } else {
            MRGSBilling.getInstance().buyItem(
                MRGSBillingEntities.MRGSBankPurchaseRequest(purchaseItemId)
            )
        }
    }

    override fun isLoaded(): Boolean {
        return productsLoaded
    }

    override suspend fun getHourTariffs(): List<RepoHourTariff> {
        return withContext(Dispatchers.IO) {
            localTariffPlans.getDefaultPlans().map {
                // hours uses integer division, so 90 minutes gives 1; isBasic needs the exact name
                // "Basic".
                RepoHourTariff(
                    id = it.googlePayId,
                    name = it.name,
                    price = it.price,
                    hours = it.minutes / 60,
                    isBasic = it.name == "Basic"
                )
            }
        }
    }

    /**
     * Like the subscription path of buyTariffPlanDirectly, the item must be cached; returns the
     * invoice id, not a URL.
     */
    override suspend fun buyTariffPlanSber(itemId: String): String {
        val token = authRepository.getAccessToken2()
        val plan = localTariffPlans.getPlanById(itemId)
        return cloudApi.buySber(
            token,
            plan!!.originalId.toString(),
            BuyTariffRequest()
        ).invoiceId ?: throw NoSuchMethodException("Empty URL")
    }

    override suspend fun refresh() {
        updatePlans()
    }

    /**
     * Returns early when billing is unavailable, so no prices are fetched and productsLoaded stays
     * false.
     */
    private suspend fun loadProducts() {
        MRGSBilling.getInstance().setDelegate(this)

        if (!MRGSBilling.getInstance().isBillingAvailable(context)) {
            Timber.i("Billing is not supported")
            return
        }

        val oneTimeTariffs = localTariffPlans.getBasePlans().map { it.googlePayId }
        val subscriptionTariffs = localTariffPlans.getActivePlans().map { it.googlePayId }

        val products = MRGSBillingEntities.MRGSBankProductsRequest()
        // Base plans are requested as consumables and active plans as subscriptions, plus two
        // fixed overlimit SKUs.
        products.add(oneTimeTariffs, "cons")
        products.add(subscriptionTariffs, "subs")

        products.add("games.my.cloud.overlimit", "cons")
        products.add("games.my.cloud.overlimit_night", "cons")
        MRGSBilling.getInstance().requestProductsInfo(products)
    }

    /**
     * With a null purchaseItem nothing is recorded and no callback fires; otherwise the SKU is
     * stored, two analytics events and a tracker event are sent, and then the success callback
     * runs.
     */
    override fun onReceiveSuccessfulPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        Timber.d("success purchase $result")
        val purchaseItem = result.purchaseItem
        purchaseItem?.let {
            currentSku = purchaseItem.sku
            AnalyticsHolder.analytics.b(
                Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_ID, purchaseItem.sku)
                    putString(FirebaseAnalytics.Param.AD_PLATFORM, "mobile")
                },
                "purchase"
            )

            AnalyticsHolder.analytics.b(
                Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_ID, purchaseItem.sku)
                    putString(FirebaseAnalytics.Param.AD_PLATFORM, "mobile")
                },
                "Payment"
            )

            val event: MRGSTrackerEvent = a_2("order")
            event.setCustomString1("success")
            event.setCustomString2(purchaseItem.currency)
            event.setCustomString7(purchaseItem.sku)
            MRGSTracker.trackEvent(event)
            onPaySuccess.invoke()
        }
    }

    override fun onReceiveFailedPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        Timber.b("failed $result")
        // The error callback runs only when the result carries an error; otherwise the failure is
        // just logged.
        result.error?.let {
            Timber.b("products error $it")
            PurchaseFailReporter.reportPurchaseFailure(it.errorText)
            onPayError()
        }
    }

    override fun onTransactionsRestoreCompleted() {
        Timber.d("restore completed")
    }

    override fun onReceivePendingPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult) {
        Timber.d("pending $result")
    }

    override fun onReceiveProductsError(result: MRGSBillingEntities.MRGSBankProductsResponse) {
        Timber.b("products error ${result.error}")
    }

    override fun onReceiveProductsResponse(result: MRGSBillingEntities.MRGSBankProductsResponse) {

        result.invalidItems.orEmpty()
        // invalid items are not handled
        GlobalScope.launch(Dispatchers.IO) {
        }

        val validItems = result.validItems.orEmpty()
        // Runs in GlobalScope, so this callback returns before the prices are written;
        // productsLoaded flips only after the last update.
        GlobalScope.launch(Dispatchers.IO) {
            validItems.forEach { item ->
                localTariffPlans.updatePlanPrice(item.sku, item.price)
            }
            productsLoaded = true
        }
    }

    override fun onReceiveCancelledPurchase(result: MRGSBillingEntities.MRGSBankPurchaseResult?) {
        Timber.d("cancelled $result")
        // A cancelled purchase goes to the same error callback as a failed one.
        onPayError()
    }

    private suspend fun updatePlans() {
        val accessToken = authRepository.getAccessToken2()
        val plans = cloudApi.getTariffPlans(accessToken)
        val cachedPlans = mutableListOf<TariffPlanCached>()

        plans.forEach {
            // Hidden plans are dropped unless they are promo plans (promoPlan == 1), which are
            // kept even when hidden.
            if (it.androidPayload?.isHide == true && it.params?.promoPlan != 1) return@forEach
            // Each line is encoded as mainText plus "§" and subText, with '§' stripped from
            // subText and '|' stripped from the whole line, and the lines are joined with '|';
            // lines without mainText are dropped. For example, "Fast" with "HD" gives "Fast§HD". A
            // discount is kept only for the slug "DiscountSummer2023" and stored as its price, or
            // "0" when that price is null.
            cachedPlans.add(
                TariffPlanCached(
                    googlePayId = "games.my.cloud.${it.slug}",
                    name = it.name,
                    price = it.price.orEmpty(),
                    originalId = it.androidPayload?.order ?: it.id, // fall back to id when android_payload has no order
                    minutes = it.minutes ?: 0,
                    type = it.type,
                    lines = it
                        .androidPayload
                        ?.lines
                        ?.mapNotNull { line ->
                            val subText = line.subText
                                .takeIf { text -> !text.isNullOrEmpty() }
                                ?.let { "§${it.filter { c -> c != '§' }}" }
                                ?: ""
                            ((line.mainText ?: return@mapNotNull null) + subText)
                                .filter { c -> c != '|' }
                        }?.joinToString("|"),
                    label = it.androidPayload?.label,
                    discount = it.discount
                        ?.takeIf { discount -> discount.slug == "DiscountSummer2023" }
                        ?.run { price ?: "0" },
                    promoPlan = it.params?.promoPlan == 1
                )
            )
        }

        // The cache is replaced before loadProducts so the product request reads the new SKUs;
        // store prices later overwrite the API prices stored here.
        localTariffPlans.replacePlans(cachedPlans)

        loadProducts()
    }
}
