/*
 * Handles the purchases query made for one product on Google billing. On an OK result it takes the
 * first purchase that PurchaseSkuFilter accepts for the product's sku and starts consuming it
 * through a ConsumeListener. When no purchase matches, or the query itself fails, an error is
 * reported to the GoogleBilling client against the product.
 */
package games.my.mrgs.billing;

import callbacks.ConsumeListener;
import filters.PurchaseSkuFilter;
import app.optional.Optional;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class PurchasesQueryListener implements PurchasesResponseListener {

	public final GoogleBilling client;
	public final SkuDetailsProduct product;

	public PurchasesQueryListener(
		final GoogleBilling client,
		final SkuDetailsProduct product
	) {
		this.client = client;
		this.product = product;
	}

	@Override
	public void onQueryPurchasesResponse(
		final BillingResult result,
		final List<Purchase> purchases
	) {
		final GoogleBilling client = this.client;
		if (result.getResponseCode() == BillingResponseCode.OK) {
			final String sku = product.sku;
			final PurchaseSkuFilter filter = new PurchaseSkuFilter(client);
			Optional<Purchase> purchaseOptional = Optional.EMPTY;
			// Only the first accepted purchase is consumed; later matches for the same sku are
			// left alone.
			for (final Purchase candidate : purchases) {
				if (filter.test(candidate, sku)) {
					purchaseOptional = Optional.ofNullable(candidate);
					break;
				}
			}
			if (!purchaseOptional.isPresent()) {
				// A missing match is reported as MRGS error code 1 rather than as a Google error.
				final MRGSBillingError mrgsBillingError = MRGSBillingError.mrgsError(1, "Couldn't find purchase.");
				client.reportError(mrgsBillingError, product);
				return;
			}
			final Purchase purchase = purchaseOptional.get();
			final ConsumeParams consumeParams = ConsumeParams.newBuilder()
				.setPurchaseToken(purchase.getPurchaseToken())
				.build();
			final ConsumeListener listener = new ConsumeListener(client, product);
			// consumeAsync returns at once, and the outcome arrives in ConsumeListener.
			client.billingClient.consumeAsync(consumeParams, listener);
		} else {
			final MRGSBillingError mrgsBillingError = MRGSBillingError.googleError(result.getResponseCode(), "queryPurchases with debugMessage: " + result);
			client.reportError(mrgsBillingError, product);
		}
	}

}
