/*
 * Records which billing calls a game has made and prints them as one block for a status report.
 * Each mark method only sets its flag to true, and nothing here resets the flags.
 */
package app.billing;

import diagnostics.StatusInfo;

/** The billing calls a game has made so far, for the integration check report. */
public final class MrgsBillingStatus extends StatusInfo {
    /**
     * Being volatile, a flag set on one thread is seen by describeState on another.
     */
    public volatile boolean loadProductsCalled;
    public volatile boolean restoreTransactionsCalled;
    public volatile boolean buyItemCalled;

    public void markLoadProductsCalled() {
        loadProductsCalled = true;
    }

    public void markRestoreTransactionsCalled() {
        restoreTransactionsCalled = true;
    }

    public void markBuyItemCalled() {
        buyItemCalled = true;
    }

    @Override
    public String describeState() {
        return "MRGSBilling{\n"
                + "\tloadProducts called: " + loadProductsCalled + "\n"
                + "\trestoreTransactions called: " + restoreTransactionsCalled + "\n"
                + "\tbuyItem called: " + buyItemCalled + "\n"
                + "}";
    }
}
