package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import app.optional.Optional;
import games.my.mrgs.MRGSLog;

import java.util.Collections;
import java.util.List;

public final class UninitializedBilling extends MRGSBilling {

    /**
     * Starts empty, so failures raised before setDelegate reach no one.
     */
    public Optional<MRGSBillingDelegate> delegate = (Optional<MRGSBillingDelegate>) Optional.EMPTY;

    public static void warnNotInitialized() {
        MRGSLog.d("billing wasn't initialized");
    }

    @Override
    public String getBillingName() {
        MRGSLog.function();
        warnNotInitialized();
        return "unknown";
    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        warnNotInitialized();
        return Collections.emptyList();
    }

    @Override
    public MRGSBillingProduct getProductInfo(final String sku) {
        MRGSLog.function();
        warnNotInitialized();
        return null;
    }

    @Override
    public boolean isBillingAvailable(final Context context) {
        MRGSLog.function();
        warnNotInitialized();
        return false;
    }

    @Override
    public void openSubscriptionManager(final Activity activity) {
        MRGSLog.function();
        warnNotInitialized();
    }

    @Override
    public void redeemPromoCode(final String promoCode) {
        MRGSLog.function();
        warnNotInitialized();
        // The promo code is reported as a failed purchase with the code in the sku slot and an
        // empty payload.
        notifyFailure(promoCode, "");
    }

    @Override
    public void autoRestoreTransactions(final boolean autoRestore) {
        MRGSLog.function();
        warnNotInitialized();
    }

    @Override
    public void requestProductsInfo(final MRGSBillingEntities.MRGSBankProductsRequest productsRequest) {
        MRGSLog.function();
        warnNotInitialized();
        // The null check on the field guards against a caller assigning null directly, since the
        // field is public.
        if ((delegate != null) && delegate.hasValue()) {
            final MRGSBillingError error = MRGSBillingError.mrgsError(0, "billing wasn't initialized");
            delegate.get().onReceiveProductsError(new ProductsResult(error));
        }
    }

    @Override
    public void setDelegate(final MRGSBillingDelegate delegate) {
        MRGSLog.function();
        warnNotInitialized();
        this.delegate = Optional.of(delegate);
    }

    @Override
    public void isBillingAvailable(
            final Context context,
            final MRGSBilling.MRGSBillingAvailableCallback available) {
        MRGSLog.function();
        warnNotInitialized();
        if (available != null) {
            available.onAvailable(false);
        }
    }

    @Override
    public void buyItem(final String sku, final String developerPayload) {
        MRGSLog.function();
        warnNotInitialized();
        // This overload passes the caller's payload through; the other buyItem overloads report
        // "".
        notifyFailure(sku, developerPayload);
    }

    @Override
    public void buyItem(final MRGSBillingEntities.MRGSBankPurchaseRequest purchaseRequest) {
        MRGSLog.function();
        warnNotInitialized();
        notifyFailure(purchaseRequest.getProductId(), "");
    }

    @Override
    public void buyItem(final String sku) {
        MRGSLog.function();
        warnNotInitialized();
        notifyFailure(sku, "");
    }

    /**
     * Builds the result with the error-only constructor, so the delegate sees no product and a
     * null transaction.
     */
    public void notifyFailure(final String sku, final String developerPayload) {
        if ((delegate != null) && delegate.hasValue()) {
            final MRGSBillingError error = MRGSBillingError.mrgsError(0, "billing wasn't initialized");
            delegate.get().onReceiveFailedPurchase(new PurchaseResult(sku, null, error, developerPayload));
        }
    }

    @Override
    public void restoreTransaction() {
        MRGSLog.function();
        warnNotInitialized();
    }

}
