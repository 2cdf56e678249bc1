/*
 * Entry point of a subscription change from oldProduct to newProduct. Running it posts a
 * QuerySubscriptionsRunnable to the background executor and passes itself along, so later steps
 * reach GoogleBilling through its billing field.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import executor.BackgroundExecutor;

public final class SubscriptionUpdateRunnable implements Runnable {
    public final GoogleBilling billing;
    public final SkuDetailsProduct oldProduct;
    public final SkuDetailsProduct newProduct;
    public final Activity activity;

    public SubscriptionUpdateRunnable(GoogleBilling billing, SkuDetailsProduct oldProduct, SkuDetailsProduct newProduct, Activity activity) {
        this.billing = billing;
        this.oldProduct = oldProduct;
        this.newProduct = newProduct;
        this.activity = activity;
    }

    @Override
    public void run() {
        BackgroundExecutor.post(new QuerySubscriptionsRunnable(this, this.oldProduct, this.newProduct, this.activity));
    }
}
