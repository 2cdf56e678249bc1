/*
 * Takes the purchase list produced by a restore and either ends the restore when the list is empty
 * or queues the purchases and processes them.
 */
package games.my.mrgs.billing;

import com.android.billingclient.api.Purchase;

import executor.BackgroundExecutor;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.utils.optional.Consumer;

import java.util.List;

public final class RestoreTransactionsConsumer implements Consumer {

    public final GoogleBilling billing;

    public RestoreTransactionsConsumer(GoogleBilling billing) {
        this.billing = billing;
    }

    @Override
    public void accept(Object value) {
        GoogleBilling billing = this.billing;
        // Unchecked cast: the value passed in must be a List of Purchase, or this line throws
        // ClassCastException.
        List<Purchase> purchases = (List<Purchase>) value;
        if (purchases.isEmpty()) {
            MRGSLog.d("restoreTransaction list is empty");
            billing.isRestoring = false;
            // The delegate is notified on the background executor, and only when one is set.
            BackgroundExecutor.execute(() -> { if (billing.delegate.isPresent()) billing.delegate.get().onTransactionsRestoreCompleted(); });
        } else {
            billing.purchaseQueue.addAll(purchases);
            // The loop walks the whole queue, so purchases queued before this call are processed
            // again along with the new ones.
            for (Purchase purchase : billing.purchaseQueue) {
                billing.processPurchase(purchase);
            }
        }
    }
}
