/*
 * Serves three unrelated callbacks that each cast the shared owner and data fields to their own
 * types. bind resolves every index in an IndexedSource to a receiver key from the owner's pager
 * state. c binds a Sentry transaction to a scope only when the scope has none.
 * onQueryPurchasesResponse finds the purchase matching a product's SKU in a Google Play purchase
 * query. It acknowledges that purchase if needed; otherwise it records its transaction key and
 * calls e. Which types owner and data hold decides which callback may be invoked without a
 * ClassCastException.
 */
package app.bridge;

import android.util.SparseArray;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import app.billing.TransactionKey;
import app.billing.TransactionStore;
import app.dispatch2.IndexedSource;
import dispatch.ItemDispatch;
import app.optional.Optional;

import games.my.mrgs.MRGSUsers;
import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.billing.a0_2;
import games.my.mrgs.billing.l0_2;

import io.sentry.SentryLevel;
import io.sentry.i0_2;
import io.sentry.n1_2;
import io.sentry.o1_2;

import java.util.Iterator;
import java.util.List;

public final class TransferMessageHandler implements ItemDispatch.ItemBinder, PurchasesResponseListener, o1_2 {
    /**
     * Holds a PagerState2, a c_2 or an a0_2, depending on the callback served; data holds an i0_2
     * or an l0_2.
     */
    public final Object owner;
    public final Object data;

    public TransferMessageHandler(Object obj, Object obj2) {
        this.owner = obj;
        this.data = obj2;
    }

    @Override
    public final void bind(Object obj, IndexedSource indexedSource) {
        PagerState2 pagerState2 = (PagerState2) this.owner;
        Receiver receiver = (Receiver) obj;
        SparseArray<Receiver.ReceiverKey> mappings = pagerState2.receiverKeys;
        // The capacity equals the number of indices, and each index adds one entry.
        SparseArray sparseArray = new SparseArray(indexedSource.size());
        for (int i = 0; i < indexedSource.size(); i++) {
            int key = indexedSource.get(i);
            Receiver.ReceiverKey receiverKey = (Receiver.ReceiverKey) mappings.get(key);
            // Throws NullPointerException when an index has no mapped receiver key, so every index
            // must be present in receiverKeys.
            receiverKey.getClass();
            // SparseArray.append is cheapest when keys arrive in ascending order, but it still
            // places out-of-order keys correctly.
            sparseArray.append(key, receiverKey);
        }
        receiver.getClass();
    }

    @Override
    public final void c(n1_2 scopeHolder) {
        io.sentry.android.core.internal.gestures.c_2 gestureTracker = (io.sentry.android.core.internal.gestures.c_2) this.owner;
        i0_2 sentryTransaction = (i0_2) this.data;
        gestureTracker.getClass();
        // Checking and setting b under the lock on n stops two threads from both binding; the
        // nested lock on the same monitor is reentrant and cannot deadlock.
        synchronized (scopeHolder.n) {
            if (scopeHolder.b == null) {
                synchronized (scopeHolder.n) {
                    scopeHolder.b = sentryTransaction;
                }
                return;
            }
            // An already bound transaction stays in place; the new one is only logged at DEBUG
            // level.
            gestureTracker.c.getLogger().c(SentryLevel.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.", sentryTransaction.getName());
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        a0_2 googleBilling = (a0_2) this.owner;
        l0_2 skuDetailsProduct = (l0_2) this.data;
        googleBilling.getClass();
        // Any code other than 0, the billing library's OK code, is reported through m with the
        // product, and the lookup stops.
        if (billingResult.getResponseCode() != 0) {
            googleBilling.m(MRGSBillingError.a(billingResult.getResponseCode(), "queryPurchases with error: " + billingResult), skuDetailsProduct);
            return;
        }
        String sku = skuDetailsProduct.a;
        Iterator iterator = list.iterator();
        Optional purchaseFromList;
        // Linear scan keeping the first purchase whose a0_2.j value equals the SKU; for [A, B]
        // where only B matches, B is chosen.
        while (true) {
            if (!iterator.hasNext()) {
                purchaseFromList = Optional.EMPTY;
                break;
            }
            Object next = iterator.next();
            if (a0_2.j((Purchase) next).equals(sku)) {
                purchaseFromList = Optional.of(next);
                break;
            }
        }
        // An empty list or no match is reported with error code 1.
        if (!purchaseFromList.isPresent()) {
            googleBilling.m(MRGSBillingError.b(1, "Couldn't find purchase."), skuDetailsProduct);
            return;
        }
        Purchase purchase = (Purchase) purchaseFromList.get();
        // The order id is kept only when m_2.i accepts it; otherwise an empty string is used.
        String orderId = androidx.compose.foundation.text.m_2.i(purchase.getOrderId()) ? purchase.getOrderId() : "";
        // The key pairs the order id with the value g("") yields from the current user id
        // optional.
        TransactionKey transactionKey = new TransactionKey(orderId, (String) MRGSUsers.getInstance().getCurrentUserIdOptional().g(""));
        // An unacknowledged purchase is acknowledged first; the t_2 listener gets the key and
        // product, and nothing is recorded here.
        if (!purchase.isAcknowledged()) {
            googleBilling.e.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new games.my.mrgs.billing.t_2(googleBilling, transactionKey, skuDetailsProduct));
            return;
        }
        TransactionStore transactionStore = googleBilling.g;
        // Locking the store keeps the add and the save together; keys whose transactionId fails
        // m_2.i are skipped.
        synchronized (transactionStore) {
            if (androidx.compose.foundation.text.m_2.i(transactionKey.transactionId)) {
                transactionStore.transactions.add(transactionKey);
                TransactionStore.saveTransactions(transactionStore.transactions);
            }
        }
        googleBilling.e(googleBilling.m);
    }
}
