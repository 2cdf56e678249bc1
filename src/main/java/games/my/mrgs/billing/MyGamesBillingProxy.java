/*
 * Forwards MRGSBilling calls to a replaceable backend held in delegate, which starts as
 * UninitializedBilling. Each override passes its arguments unchanged and returns the backend's
 * result, so behaviour depends wholly on whichever backend is assigned when the call is made.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public final class MyGamesBillingProxy extends MRGSMyGamesBilling {

    /**
     * Public and non-final so the backend can be replaced; each call reads the field anew, so
     * calls made after a replacement reach the new backend.
     */
    public MRGSBilling delegate = new UninitializedBilling();

    @Override // games.my.mrgs.billing.MRGSBilling
    public final void autoRestoreTransactions(boolean z) {
        this.delegate.autoRestoreTransactions(z);
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final void buyItem(String str) {
        this.delegate.buyItem(str);
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final String getBillingName() {
        return this.delegate.getBillingName();
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final List<MRGSBillingProduct> getLoadedProducts() {
        return this.delegate.getLoadedProducts();
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final MRGSBillingProduct getProductInfo(String str) {
        return this.delegate.getProductInfo(str);
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final boolean isBillingAvailable(Context context) {
        return this.delegate.isBillingAvailable(context);
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final void openSubscriptionManager(Activity activity) {
        this.delegate.openSubscriptionManager(activity);
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final void redeemPromoCode(String str) {
        this.delegate.redeemPromoCode(str);
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest mRGSBankProductsRequest) {
        this.delegate.requestProductsInfo(mRGSBankProductsRequest);
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final void restoreTransaction() {
        this.delegate.restoreTransaction();
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final void setDelegate(MRGSBillingDelegate mRGSBillingDelegate) {
        // The listener is handed to the current backend and not kept by the proxy, so after a
        // replacement it must be set again on the new backend.
        this.delegate.setDelegate(mRGSBillingDelegate);
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final void buyItem(String str, String str2) {
        this.delegate.buyItem(str, str2);
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final void isBillingAvailable(Context context, MRGSBilling.MRGSBillingAvailableCallback mRGSBillingAvailableCallback) {
        this.delegate.isBillingAvailable(context, mRGSBillingAvailableCallback);
    }

    @Override // games.my.mrgs.billing.MRGSBilling
    public final void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest mRGSBankPurchaseRequest) {
        this.delegate.buyItem(mRGSBankPurchaseRequest);
    }
}
