/*
 * Second step of a subscription change: asks Google Play for the user's subscription purchases and
 * hands the answer to a SubscriptionQueryListener carrying the same updater, products and
 * activity.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

public final class QuerySubscriptionsRunnable implements Runnable {

    public final SubscriptionUpdateRunnable updater;
    public final SkuDetailsProduct oldProduct;
    public final SkuDetailsProduct newProduct;
    public final Activity activity;

    public QuerySubscriptionsRunnable(SubscriptionUpdateRunnable updater, SkuDetailsProduct oldProduct, SkuDetailsProduct newProduct, Activity activity) {
        this.updater = updater;
        this.oldProduct = oldProduct;
        this.newProduct = newProduct;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The query is asynchronous; run returns at once, and the next step happens only inside
        // the listener.
        this.updater.billing.billingClient.queryPurchasesAsync(
                BillingClient.SkuType.SUBS, new SubscriptionQueryListener(this.updater, this.oldProduct, this.newProduct, this.activity)
        );
    }
}
