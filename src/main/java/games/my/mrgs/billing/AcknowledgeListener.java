/*
 * Handles the Google Play result of acknowledging a purchase for a GoogleBilling client. On
 * success it may add the transaction to the client's shared transaction store and persist the
 * store, then deliver the client's pending result. On failure it reports a Google error, carrying
 * the response code, against the product.
 */
package games.my.mrgs.billing;

import androidx.compose.foundation.text.m_2;

import app.billing.TransactionKey;
import app.billing.TransactionStore;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

	public final GoogleBilling client;
	public final TransactionKey purchase;
	public final SkuDetailsProduct product;

	public AcknowledgeListener(
		final GoogleBilling client,
		final TransactionKey purchase,
		final SkuDetailsProduct product
	) {
		this.client = client;
		this.purchase = purchase;
		this.product = product;
	}

	@Override
	public void onAcknowledgePurchaseResponse(final BillingResult result) {
		final GoogleBilling client = this.client;
		if (result.getResponseCode() == BillingResponseCode.OK) {
			final TransactionKey purchase = this.purchase;
			final TransactionStore tracker = client.purchaseTracker;
			// Locking the store makes the add and the save one step for any other code that
			// synchronizes on the same store.
			synchronized (tracker) {
				// Only transactions with an id are stored
				if (m_2.i(purchase.transactionId)) {
					tracker.transactions.add(purchase);
					// The whole list is saved after each add, so the persisted copy holds this
					// purchase before the result is delivered.
					TransactionStore.save(tracker.transactions);
				}
			}
			// Delivery runs on every OK response, whether or not the transaction was stored, and
			// only after the store update.
			client.deliverResult(client.pendingResult);
		} else {
			// The message embeds the BillingResult's string form, and the error pairs it with the
			// numeric response code.
			final String text = "onAcknowledgePurchaseResponse with error: " + result;
			final MRGSBillingError error = MRGSBillingError.googleError(result.getResponseCode(), text);
			client.reportError(error, this.product);
		}
	}

}
