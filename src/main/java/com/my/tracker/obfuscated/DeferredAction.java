/*
 * Packs one deferred piece of work into a Runnable: the constructor stores a kind code and two
 * untyped objects, and run switches on the code to cast them and dispatch. Codes 0, 1 and 2 select
 * attribution notification, a product-error report and a batched product query. Every other code
 * removes frame-metrics tracking for an activity.
 */
package com.my.tracker.obfuscated;

import android.app.Activity;

import androidx.core.app.FrameMetricsAggregator;

import com.huawei.hms.iap.IapClient;
import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerAttribution;

import games.my.mrgs.billing.AmazonBilling;
import games.my.mrgs.billing.HuaweiBilling;
import games.my.mrgs.billing.ProductListCallback;
import games.my.mrgs.billing.MRGSBillingEntities;

import io.sentry.android.core.d_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;

// kind selects the action to run; target and argument are cast to match it.
public final class DeferredAction implements Runnable {
    /**
     * Selects the branch in run. Every value other than 0, 1 and 2 takes the default branch.
     */
    public final int kind;
    /**
     * Receiver of the action, cast according to kind. A mismatched kind and object pair fails with
     * ClassCastException only when run executes.
     */
    public final Object target;
    public final Object argument;

    public DeferredAction(final int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        final int kind = this.kind;
        final Object argument = this.argument;
        final Object target = this.target;
        switch (kind) {
            case 0:
                AttributionDispatcher.notifyListener((MyTracker.AttributionListener) target, (MyTrackerAttribution) argument);
                return;
            case 1:
                AmazonBilling amazonBilling = (AmazonBilling) target;
                MRGSBillingEntities.MRGSBankProductsResponse response = (MRGSBillingEntities.MRGSBankProductsResponse) argument;
                // With no delegate set, the error response is dropped silently.
                if (amazonBilling.delegate.isPresent()) {
                    amazonBilling.delegate.get().onReceiveProductsError(response);
                    return;
                }
                return;
            case 2:
                HuaweiBilling huaweiBilling = (HuaweiBilling) target;
                MRGSBillingEntities.MRGSBankProductsRequest request = (MRGSBillingEntities.MRGSBankProductsRequest) argument;
                int productTypeCode = HuaweiBilling.PRODUCT_TYPE_CODE;
                ProductListCallback productListCallback = new ProductListCallback(huaweiBilling, request);
                IapClient iapClient = huaweiBilling.iapClient;
                // The loader gets the request, the client and a callback bound to this billing
                // object, and queryNextBatch starts the query.
                new HuaweiBilling.ProductInfoLoader(request, iapClient, productListCallback).queryNextBatch();
                return;
            default:
                d_2 tracker = (d_2) target;
                Activity activity = (Activity) argument;
                FrameMetricsAggregator.a_2 metrics = tracker.a.a;
                // Looks for the weak reference to this exact activity instance, compared by
                // identity.
                Iterator it = metrics.c.iterator();
                while (true) {
                    if (it.hasNext()) {
                        WeakReference weakReference = (WeakReference) it.next();
                        if (weakReference.get() == activity) {
                            metrics.c.remove(weakReference);
                            // Stops at the first match, so at most one entry is removed and the
                            // iterator is not advanced after the collection changes.
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Runs whether or not a matching entry was found.
                activity.getWindow().removeOnFrameMetricsAvailableListener(metrics.d);
                return;
        }
    }
}
