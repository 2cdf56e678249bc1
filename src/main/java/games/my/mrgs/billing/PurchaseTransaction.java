/*
 * Transaction record built from a Google Play Billing Purchase by fromPurchase, or filled in
 * through setters. The transaction id is chosen one of three ways. The two test product ids get
 * MrgsUtils.randomIdHash() followed by the current Unix time. When m_2.h(orderId) is true, the id
 * is md5Hex of product id, purchase time and purchase token. All other purchases use the order id.
 * The three first-for flags always return false.
 */
package games.my.mrgs.billing;

import com.android.billingclient.api.Purchase;

import app.tornerio.core.MrgsUtils;

public final class PurchaseTransaction implements MRGSBillingEntities.MRGSBankTransaction {

    public static PurchaseTransaction fromPurchase(final Purchase purchase) {
        final PurchaseTransaction transaction = new PurchaseTransaction();
        // Only the first sku is used; a purchase whose sku list is empty throws
        // IndexOutOfBoundsException here.
        final String productId = purchase.getSkus().get(0);
        final boolean testPurchase = "android.test.purchased".equals(productId)
                || "android.test.reward".equals(productId);

        String transactionId;
        if (testPurchase) {
            transactionId = MrgsUtils.randomIdHash() + MrgsUtils.currentUnixTime();
        } else if (androidx.compose.foundation.text.m_2.h(purchase.getOrderId())) {
            // The product id starts a builder via a_2.a, the purchase time and token are appended
            // in that order, and md5Hex turns the text into the id.
            transactionId =
                    MrgsUtils.md5Hex(com.adcolony.sdk.a_2.a(productId)
                            .append(purchase.getPurchaseTime())
                            .append(purchase.getPurchaseToken())
                            .toString());
        } else {
            transactionId = purchase.getOrderId();
        }
        transaction.setTransactionId(transactionId);
        transaction.setRawPurchaseResult(purchase.getOriginalJson());
        transaction.setSignature(purchase.getSignature());
        // Overrides the default of 1 with the count the purchase reports.
        transaction.quantity = purchase.getQuantity();
        return transaction;
    }

    /**
     * Stays 1 when the record is filled through setters rather than fromPurchase.
     */
    public int quantity = 1;
    public String transactionId;
    public String signature;
    public String rawPurchaseResult;

    @Override
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(final String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String getRawPurchaseResult() {
        return rawPurchaseResult;
    }

    public void setRawPurchaseResult(final String rawPurchaseResult) {
        this.rawPurchaseResult = rawPurchaseResult;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    public void setSignature(final String signature) {
        this.signature = signature;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public boolean isFirstForApplication() {
        return false;
    }

    @Override
    public boolean isFirstForDevice() {
        return false;
    }

    @Override
    public boolean isFirstForUser() {
        return false;
    }

}
