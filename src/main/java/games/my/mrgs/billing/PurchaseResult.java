/*
 * Outcome of one purchase as handed to the delegate: product id, product, transaction, an optional
 * error and the developer payload. isError is true exactly when error is set. One constructor
 * covers success; the two with an error cover failure without and with a transaction.
 * AmazonBilling.deliverFailedPurchase uses the five-argument form, and
 * UninitializedBilling.notifyFailure uses the error-only one.
 */
package games.my.mrgs.billing;

import games.my.mrgs.MRGSError;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankPurchaseResult;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankTransaction;

public final class PurchaseResult implements MRGSBankPurchaseResult {

    public final String productId;
    public final MRGSBillingProduct purchaseItem;
    /**
     * Stays null when the error-only constructor is used.
     */
    public MRGSBankTransaction transaction;

    /**
     * Null for a successful purchase; isError and getError read this field.
     */
    public MRGSError error;

    public final String developerPayload;

    public PurchaseResult(
            final String productId,
            final MRGSBillingProduct purchaseItem,
            final PurchaseTransaction transaction,
            final String developerPayload) {
        this.productId = productId;
        this.purchaseItem = purchaseItem;
        this.transaction = transaction;
        this.developerPayload = developerPayload;
    }

    /**
     * Leaves transaction null; used when a purchase fails before any transaction exists.
     */
    public PurchaseResult(
            final String productId,
            final MRGSBillingProduct purchaseItem,
            final MRGSBillingError error,
            final String developerPayload) {
        this.productId = productId;
        this.purchaseItem = purchaseItem;
        this.error = error;
        this.developerPayload = developerPayload;
    }

    public PurchaseResult(final String productId,
                          final MRGSBillingProduct purchaseItem,
                          final PurchaseTransaction transaction,
                          final MRGSBillingError error,
                          final String developerPayload) {
        this.productId = productId;
        this.purchaseItem = purchaseItem;
        this.transaction = transaction;
        this.error = error;
        this.developerPayload = developerPayload;
    }

    @Override
    public MRGSBillingProduct getPurchaseItem() {
        return purchaseItem;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public String getDeveloperPayload() {
        // A null payload is returned as "", so callers never get null here.
        return developerPayload != null ? developerPayload : "";
    }

    @Override
    public MRGSError getError() {
        return error;
    }

    @Override
    public boolean isError() {
        return error != null;
    }

    @Override
    public MRGSBankTransaction getTransaction() {
        return transaction;
    }

    @Override
    public String toString() {
        return "MRGSBankPurchaseResult{" +
                "productIdentifier='" +
                productId + '\'' +
                ", purchaseItem=" +
                purchaseItem +
                ", transaction=" +
                transaction +
                ", error=" +
                error +
                ", developerPayload='" +
                developerPayload + '\'' +
                '}';
    }
}
