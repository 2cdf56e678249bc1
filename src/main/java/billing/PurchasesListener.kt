package billing

import app.billing2.PurchasesCollector
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * Receives the purchases of one product type for a [PurchasesCollector], adds them to its list and
 * asks it for the next type.
 */
class PurchasesListener(private val collector: PurchasesCollector) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        collector.purchases.addAll(purchases)
        collector.queryNext()
    }
}
