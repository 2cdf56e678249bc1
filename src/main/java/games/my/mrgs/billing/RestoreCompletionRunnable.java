/*
 * Tells the AmazonBilling delegate that restoring transactions has finished, reading the delegate
 * when run and calling it only if billing.delegate.hasValue() is true.
 */
package games.my.mrgs.billing;

public final class RestoreCompletionRunnable implements Runnable {

    public final AmazonBilling billing;

    public RestoreCompletionRunnable(AmazonBilling billing) {
        this.billing = billing;
    }

    @Override
    public void run() {
        if (billing.delegate.hasValue()) {
            billing.delegate.get().onTransactionsRestoreCompleted();
        }
    }
}
