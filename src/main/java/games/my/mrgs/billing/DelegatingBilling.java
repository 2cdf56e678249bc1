/*
 * Forwards every billing call to one replaceable MRGSBilling held in the public billing field,
 * which starts as an UninitializedBilling, so assigning another instance redirects all later
 * calls. Callback, LifecycleListener and EventCallback methods reach the target only when it
 * implements that interface, and are otherwise dropped without error. Nothing is cached here, so
 * each call reads the field anew.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankProductsRequest;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankPurchaseRequest;

import java.util.List;

public final class DelegatingBilling extends MRGSBilling
        implements Callback, LifecycleListener, EventCallback {

    /**
     * Marked non-null, but public and freely reassigned; any call made before the real
     * implementation is stored here goes to the UninitializedBilling.
     */
    @NonNull
    public MRGSBilling billing = new UninitializedBilling();

    @Override
    public final void onResult(final int code, final String status, final String error, final MRGSMap message) {
        // A target without EventCallback simply receives nothing, with no error raised.
        if (billing instanceof EventCallback) {
            ((EventCallback) billing).onResult(code, status, error, message);
        }
    }

    @Override
    public final void autoRestoreTransactions(boolean autoRestore) {
        billing.autoRestoreTransactions(autoRestore);
    }

    @Override
    public final void onEvent(final MRGSMap data, final String place, final String demographics) {
        if (billing instanceof EventCallback) {
            ((EventCallback) billing).onEvent(data, place, demographics);
        }
    }

    @Override
    public final void buyItem(String id) {
        billing.buyItem(id);
    }

    @Override
    public final void onDone() {
        // onDone is lost when the current target is not a Callback.
        if (billing instanceof Callback) {
            ((Callback) billing).onDone();
        }
    }

    /**
     * Unchecked cast: because of erasure, a wrong T does not fail here but throws
     * ClassCastException where the caller stores the result in its chosen type.
     */
    @NonNull
    public final <T extends MRGSBilling> T getBilling() {
        return (T) billing;
    }

    @Override
    public final String getBillingName() {
        return billing.getBillingName();
    }

    @NonNull
    @Override
    public final List<MRGSBillingProduct> getLoadedProducts() {
        return billing.getLoadedProducts();
    }

    @Nullable
    @Override
    public final MRGSBillingProduct getProductInfo(@NonNull String sku) {
        return billing.getProductInfo(sku);
    }

    @Override
    public final boolean isBillingAvailable(@NonNull Context context) {
        return billing.isBillingAvailable(context);
    }

    @Override
    public final void onStart() {
        // Lifecycle events are passed on only when the current target implements
        // LifecycleListener, so a target swapped in between onStart and onStop may receive just
        // one of the pair.
        if (billing instanceof LifecycleListener) {
            ((LifecycleListener) billing).onStart();
        }
    }

    @Override
    public final void onStop() {
        if (billing instanceof LifecycleListener) {
            ((LifecycleListener) billing).onStop();
        }
    }

    @Override
    public final void openSubscriptionManager(@NonNull Activity activity) {
        billing.openSubscriptionManager(activity);
    }

    @Override
    public final void redeemPromoCode(String code) {
        billing.redeemPromoCode(code);
    }

    @Override
    public final void requestProductsInfo(@NonNull MRGSBankProductsRequest request) {
        billing.requestProductsInfo(request);
    }

    @Override
    public final void restoreTransaction() {
        billing.restoreTransaction();
    }

    @Override
    public final void setDelegate(@Nullable MRGSBillingDelegate delegate) {
        billing.setDelegate(delegate);
    }

    @Override
    public final void buyItem(String id, String payload) {
        billing.buyItem(id, payload);
    }

    @Override
    public final void isBillingAvailable(@NonNull Context context, @NonNull MRGSBillingAvailableCallback cb) {
        billing.isBillingAvailable(context, cb);
    }

    @Override
    public final void buyItem(@NonNull MRGSBankPurchaseRequest request) {
        billing.buyItem(request);
    }
}
