/*
 * Reports a failed request for one Samsung billing sku. It logs the failure, removes the sku from
 * the client's pending set, and sends the error message to the pay log. When a delegate is
 * present, it also delivers a failed PurchaseResult built from the product info. If the sku has no
 * loaded product, a blank ProductInfo2 is used and the whole pending set is cleared.
 */
package games.my.mrgs.billing;

import app.billing.MrgsPayLog;
import app.optional.Optional;

public final class RequestFailTask implements Runnable {

	public final SamsungBilling client;
	public final String sku;
	public final String errorMessage;
	public final int errorCode;

	@SuppressWarnings("SameParameterValue")
	public RequestFailTask(
		final SamsungBilling client,
		final String sku,
		final String errorMessage,
		final int errorCode
	) {
		this.client = client;
		this.sku = sku;
		this.errorMessage = errorMessage;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		final SamsungBilling client = this.client;

		final String sku = this.sku;
		MrgsPayLog.logMessage("MRGSSamsungBilling", "request fail for item: " + sku);

		ProductInfo2 productInfo;
		try {
			// A NullPointerException from the lookup is handled the same way as a missing product.
			productInfo = (ProductInfo2) client.getProductInfo(sku);
			if (productInfo != null) {
				client.pendingSkus.remove(productInfo.sku);
			} else {
				productInfo = new ProductInfo2();
				client.pendingSkus.clear();
			}
		} catch (NullPointerException e) {
			productInfo = new ProductInfo2();
			client.pendingSkus.clear();
		}

		final MrgsPayLog payLog = MrgsPayLog.getInstance();
		final String errorMessage = this.errorMessage;
		payLog.sendLog(errorMessage);

		final Optional<MRGSBillingDelegate> bankPurchase = client.delegateOptional;
		if (bankPurchase.isPresent()) {
			// The failed result carries the product's primary reserved field as its raw purchase
			// data.
			PurchaseTransaction transaction = ProductInfoConverter.toProductInfo(productInfo);
			if (transaction instanceof PurchaseTransaction) {
				transaction.rawPurchaseResult = productInfo.reservedPrimary;
			}
			final MRGSBillingError error = MRGSBillingError.mrgsError(this.errorCode, errorMessage);
			final PurchaseResult result = new PurchaseResult(productInfo.sku, productInfo, transaction, error, productInfo.reservedTertiary);
			// The delegate is called directly on the thread that runs this task.
			bankPurchase.get().onReceiveFailedPurchase(result);
		}
	}

}
