/*
 * Runnable that stores a kind code, a target and an argument, and on run picks a branch by kind.
 * Kind 0 treats the target as a MyGamesBilling and passes the cancelled-purchase result to its
 * delegate. Every other kind treats the target as a ResultCallback and passes the Throwable
 * argument to its onError. Both branches do nothing when the delegate or callback is null.
 */
package games.my.mrgs.billing;

import app.tornerio.support.ResultCallback;

public final class BillingTask implements Runnable {
    /**
     * Picks the branch in run: 0 for a cancelled purchase, any other value for error delivery.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public BillingTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                // The casts assume target and argument match the kind; a mismatched pair throws
                // ClassCastException when run is called.
                MyGamesBilling myGamesBilling = (MyGamesBilling) target;
                MRGSBillingEntities.MRGSBankPurchaseResult mRGSBankPurchaseResult = (MRGSBillingEntities.MRGSBankPurchaseResult) argument;
                MRGSBillingDelegate mRGSBillingDelegate = myGamesBilling.delegate;
                if (mRGSBillingDelegate != null) {
                    mRGSBillingDelegate.onReceiveCancelledPurchase(mRGSBankPurchaseResult);
                    return;
                }
                return;
            default:
                ResultCallback billingCallback = (ResultCallback) target;
                Throwable th = (Throwable) argument;
                if (billingCallback != null) {
                    billingCallback.onError(th);
                    return;
                }
                return;
        }
    }
}
