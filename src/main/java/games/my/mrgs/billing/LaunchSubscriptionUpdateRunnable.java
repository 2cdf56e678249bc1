/*
 * Launches the Google Play billing flow that replaces the subscription in an existing purchase
 * with a new product. SubscriptionQueryListener builds it once it has found the old purchase and
 * hands it to GoogleBilling.runWhenReady. The old purchase token and the new SkuDetails go into
 * the flow parameters. A failed launch is reported through GoogleBilling.reportError against the
 * new product.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public final class LaunchSubscriptionUpdateRunnable implements Runnable {

    public final SubscriptionUpdateRunnable updater;
    public final Purchase oldPurchase;
    public final SkuDetailsProduct newProduct;
    public final Activity activity;
    public final BillingResult queryResult;

    public LaunchSubscriptionUpdateRunnable(SubscriptionUpdateRunnable updater, Purchase oldPurchase, SkuDetailsProduct newProduct, Activity activity, BillingResult queryResult) {
        this.updater = updater;
        this.oldPurchase = oldPurchase;
        this.newProduct = newProduct;
        this.activity = activity;
        this.queryResult = queryResult;
    }

    @Override
    public void run() {
        final SubscriptionUpdateRunnable updater = this.updater;
        BillingFlowParams.SubscriptionUpdateParams subscriptionParams =
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
            .setOldSkuPurchaseToken(this.oldPurchase.getPurchaseToken())
                .setReplaceSkusProrationMode(1)
                .build();
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(this.newProduct.skuDetails)
                .setSubscriptionUpdateParams(subscriptionParams)
                .build();
        GoogleBilling googleBilling = updater.billing;
        BillingResult result = googleBilling.billingClient.launchBillingFlow(this.activity, params);
        // Only a failure to start the flow is handled here; an OK result produces no further call
        // from this class.
        if (result.getResponseCode() != BillingResponseCode.OK) {
            googleBilling.reportError(
                MRGSBillingError.googleError(
                    result.getResponseCode(),
                    "launchBillingFlow with error: " + result)
                , this.newProduct);
        }
    }
}
