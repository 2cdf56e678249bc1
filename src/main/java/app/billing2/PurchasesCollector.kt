/*
 * Collects purchases one product type at a time by draining a queue of types. Each query's results
 * go to a PurchasesListener that is given this collector. Once the queue is empty, the shared
 * purchases list is handed to callback.
 */
package app.billing2

import billing.PurchasesListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import games.my.mrgs.utils.optional.Consumer
import java.util.LinkedList

class PurchasesCollector(
        private val billingClient: BillingClient,
        productTypes: List<String>
) {
    var callback: Consumer<List<Purchase>>? = null
    val purchases = ArrayList<Purchase>()
    /**
     * LinkedList(productTypes) copies the caller's list into a queue, so poll consumes the types
     * front to back without changing the original.
     */
    private val productTypes = LinkedList(productTypes)

    fun queryNext() {
        // poll returns null once every type has been consumed, and that ends the sequence. Because
        // types are removed, calling again afterwards goes straight to the callback, and nothing
        // is delivered if callback is null.
        val next = productTypes.poll()
        if (next != null)
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(next).build(),
                    PurchasesListener(this)
            )
        else
            callback?.accept(purchases)
    }
}
