/*
 * Handles the answer to a query of owned purchases for one product. On a failed query or a missing
 * purchase it reports the error to billing and stops. Otherwise it builds a TransactionKey from
 * the order id and the current user id. An unacknowledged purchase is handed to
 * acknowledgePurchase, and delivery waits for the listener. An acknowledged one is recorded in
 * billing.purchaseTracker under that store's lock, and billing.pendingResult is then delivered.
 */
package app.bridge;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import app.billing.TransactionKey;
import app.billing.TransactionStore;
import app.optional.Optional;

import games.my.mrgs.MRGSUsers;
import games.my.mrgs.billing.AcknowledgeListener;
import games.my.mrgs.billing.GoogleBilling;
import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.billing.SkuDetailsProduct;

import java.util.List;

/**
 * A non-consumable checked by the backend: its purchase is looked up among the owned ones and
 * acknowledged (AcknowledgeListener goes on from there), or, already acknowledged, recorded and
 * delivered. (The same steps as TransferMessageHandler.onQueryPurchasesResponse, whose class R8
 * merged with unrelated callbacks.)
 */
public final class PurchaseQueryListener implements PurchasesResponseListener {
    /**
     * billing provides the client, the error reporting, the tracker and the pending result used
     * below.
     */
    public final GoogleBilling billing;
    public final SkuDetailsProduct product;

    public PurchaseQueryListener(GoogleBilling billing, SkuDetailsProduct product) {
        this.billing = billing;
        this.product = product;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // In the Play Billing library, response code 0 means OK. Any other code ends the handling
        // here and leaves purchaseTracker untouched.
        if (billingResult.getResponseCode() != 0) {
            billing.reportError(MRGSBillingError.googleError(billingResult.getResponseCode(), "queryPurchases with error: " + billingResult), product);
            return;
        }
        Optional<Purchase> found = Optional.empty();
        // The first purchase whose sku equals product.sku wins, and any later matches are ignored.
        for (Purchase candidate : list) {
            if (GoogleBilling.getPurchaseSku(candidate).equals(product.sku)) {
                found = Optional.of(candidate);
                break;
            }
        }
        if (!found.isPresent()) {
            billing.reportError(MRGSBillingError.mrgsError(1, "Couldn't find purchase."), product);
            return;
        }
        Purchase purchase = found.get();
        // The order id is used only when m_2.i accepts it; otherwise the key gets an empty order
        // id.
        String orderId = androidx.compose.foundation.text.m_2.i(purchase.getOrderId()) ? purchase.getOrderId() : "";
        // With no current user, the key's user part is empty.
        TransactionKey transactionKey = new TransactionKey(orderId, MRGSUsers.getInstance().getCurrentUserIdOptional().orElse(""));
        if (!purchase.isAcknowledged()) {
            // The acknowledgement runs asynchronously, and this method returns right away.
            // Recording and delivery for this purchase are then up to AcknowledgeListener, which
            // receives the same key and product.
            billing.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    new AcknowledgeListener(billing, transactionKey, product));
            return;
        }
        TransactionStore transactionStore = billing.purchaseTracker;
        // Locking the store serializes this add-and-save with other code that locks the same
        // store.
        synchronized (transactionStore) {
            if (androidx.compose.foundation.text.m_2.i(transactionKey.transactionId)) {
                transactionStore.transactions.add(transactionKey);
                // The whole transactions list is saved after each add.
                TransactionStore.save(transactionStore.transactions);
            }
        }
        // Delivery happens even when the key was not stored at the line above.
        billing.deliverResult(billing.pendingResult);
    }
}
