/*
 * Asks the Google billing client for owned in-app purchases and passes the answer to a
 * PurchasesQueryListener bound to the same client and product.
 */
package games.my.mrgs.billing;

public final class QueryPurchasesTask implements Runnable {

	public final GoogleBilling client;
	public final SkuDetailsProduct product;

	public QueryPurchasesTask(GoogleBilling client, SkuDetailsProduct product) {
		this.client = client;
		this.product = product;
	}

	@Override
	public void run() {
		final GoogleBilling client = this.client;

		final PurchasesQueryListener listener = new PurchasesQueryListener(client, this.product);
		client.billingClient.queryPurchasesAsync("inapp", listener);
	}

}
