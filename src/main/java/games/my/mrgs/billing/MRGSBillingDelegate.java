/*
 * Billing result callbacks: one pair for a product list request and one per purchase outcome. A
 * failed product request still delivers the response object. Only the cancelled purchase may
 * arrive with a null result. Restore completion carries no data.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives the results of the billing facade.
 */
public interface MRGSBillingDelegate {
    void onReceiveProductsResponse(@NonNull MRGSBillingEntities.MRGSBankProductsResponse response);

    void onReceiveProductsError(@NonNull MRGSBillingEntities.MRGSBankProductsResponse response);

    void onReceiveSuccessfulPurchase(@NonNull MRGSBillingEntities.MRGSBankPurchaseResult result);

    void onReceiveFailedPurchase(@NonNull MRGSBillingEntities.MRGSBankPurchaseResult result);

    void onReceiveCancelledPurchase(@Nullable MRGSBillingEntities.MRGSBankPurchaseResult result);

    void onReceivePendingPurchase(@NonNull MRGSBillingEntities.MRGSBankPurchaseResult result);

    void onTransactionsRestoreCompleted();
}
