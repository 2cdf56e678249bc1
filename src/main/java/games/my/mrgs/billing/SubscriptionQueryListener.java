/*
 * Third step of a subscription change. It receives the user's subscription purchases and finds the
 * one holding the old product's sku. Before launching, it stores the new product's developer
 * payload under the new sku in GoogleBilling's payload store. It then schedules
 * LaunchSubscriptionUpdateRunnable through runWhenReady. A failed query, or a purchase list with
 * no purchase holding the old sku, is reported as an error against the old product and ends the
 * flow.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import app.optional.Optional;
import app.billing.DeveloperPayloadStore;

import java.util.Iterator;
import java.util.List;

public final class SubscriptionQueryListener implements PurchasesResponseListener {

    public final SubscriptionUpdateRunnable updater;
    public final SkuDetailsProduct oldProduct;
    public final SkuDetailsProduct newProduct;
    public final Activity activity;

    public SubscriptionQueryListener(SubscriptionUpdateRunnable updater, SkuDetailsProduct oldProduct, SkuDetailsProduct newProduct, Activity activity) {
        this.updater = updater;
        this.oldProduct = oldProduct;
        this.newProduct = newProduct;
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult queryResult, List<Purchase> purchases) {
        final SubscriptionUpdateRunnable updater = this.updater;
        GoogleBilling billing = updater.billing;
        SkuDetailsProduct oldProduct = this.oldProduct;
        if (queryResult.getResponseCode() == BillingResponseCode.OK) {
            String oldSku = oldProduct.sku;
            // Stays empty unless some purchase lists the old sku; when several do, the first one
            // in list order is used.
            Optional<Purchase> purchaseTmp = Optional.EMPTY;
            Iterator<Purchase> iterator = purchases.iterator();

            while (iterator.hasNext()) {
                Purchase purchase = iterator.next();
                // A purchase can cover several skus, and a match on any of them selects it.
                if (purchase.getSkus().contains(oldSku)) {
                    purchaseTmp = Optional.of(purchase);
                    break;
                }
            }

            if (!purchaseTmp.isPresent()) {
                // The query itself succeeded here, so this is reported as an MRGS error with code
                // 3 rather than a Google error.
                billing.reportError(
                        MRGSBillingError.mrgsError(3, "queryPurchases cannot return purchase token for old subscription"),
                        oldProduct
                );
                return;
            }

            Purchase oldPurchase = purchaseTmp.get();

            SkuDetailsProduct newProduct = this.newProduct;
            DeveloperPayloadStore payloads = billing.payloads;
            String sku = newProduct.sku;
            // The new product's reservedTertiary value is stored as its developer payload before
            // the flow starts.
            String developerPayload = newProduct.reservedTertiary;
            payloads.putDeveloperPayload(sku, developerPayload);
            billing.runWhenReady(new LaunchSubscriptionUpdateRunnable(updater, oldPurchase, newProduct, activity, queryResult));
        } else {
            billing.reportError(
                    MRGSBillingError.googleError(
                        queryResult.getResponseCode(), "queryPurchases with error: " + queryResult
                    ),
                    oldProduct
            );
        }
    }
}
