/*
 * Runs one of two deferred billing actions, chosen by kind. Kind 0 hands a PurchaseResultInfo to
 * HuaweiBilling.handlePurchase; any other value reports a failed purchase to a
 * FacebookCloudBilling delegate and moves its restore queue forward. The target must be of the
 * subclass the kind expects and the argument of the matching type, or the casts in run throw
 * ClassCastException.
 */
package games.my.mrgs.billing;

import com.huawei.hms.iap.entity.PurchaseResultInfo;

import executor.BackgroundExecutor;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankPurchaseResult;

public final class BillingRunnable implements Runnable {

    public final int kind;
    public final Object argument;
    public final MRGSBilling target;

    /**
     * The second parameter becomes argument, the object that run casts for the chosen kind.
     */
    public BillingRunnable(final MRGSBilling target, final Object target2, final int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = target2;
    }

    private void deliverResult() {
        ((HuaweiBilling) target).handlePurchase((PurchaseResultInfo) argument);
    }


    @Override
    public void run() {
        switch (kind) {
            case 0: {
                deliverResult();
                return;
            }
            default: {
                final FacebookCloudBilling billingTarget = (FacebookCloudBilling) target;
                final MRGSBankPurchaseResult result = (MRGSBankPurchaseResult) argument;

                if (billingTarget.delegate.hasValue()) {
                    billingTarget.delegate.get().onReceiveFailedPurchase(result);
                }

                // During a restore, each failure takes one entry off pendingQueue. When the queue
                // empties, restoring is cleared and completion is posted. For example, two queued
                // items and two failures end the restore after the second failure.
                if (billingTarget.restoring) {
                    billingTarget.pendingQueue.poll();
                    if (billingTarget.pendingQueue.isEmpty()) {
                        billingTarget.restoring = false;
                        BackgroundExecutor.execute(() -> { if (billingTarget.delegate.hasValue()) billingTarget.delegate.get().onTransactionsRestoreCompleted(); });
                    }
                }
            }
        }
    }
}
