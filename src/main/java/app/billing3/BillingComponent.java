/*
 * Builds the two halves of billing at once: a BillingExecutors that holds the HTTP client and
 * config, and a PurchaseUpdateProcessor that is bound to the context and callback.
 */
package app.billing3;

import android.content.Context;

import http.HttpClient;

public final class BillingComponent extends androidx.work.j_2 {
    public final BillingExecutors executors;
    public final PurchaseUpdateProcessor receiver;

    public BillingComponent(Context context,
                            HttpClient httpClient,
                            games.my.mrgs.internal.ModuleMarker billingConfig,
                            BillingCallback billingCallback) {
        executors = new BillingExecutors(httpClient, billingConfig);
        receiver = new PurchaseUpdateProcessor(context, billingCallback);
    }
}
