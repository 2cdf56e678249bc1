/*
 * Defines the billing API that every store implementation follows, and hands out one shared
 * DelegatingBilling through getInstance, which callers use for purchases, restores and product
 * queries. The only concrete logic besides the singleton is notifyMRGSAboutConsume. It builds a
 * nested MRGSMap request for the BankFinishReceipt action and passes it to MRGSTransferManager.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankProductsRequest;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankPurchaseRequest;
import games.my.mrgs.internal.MRGSTransferManager;

import java.util.List;

public abstract class MRGSBilling {

    public static final String BILLING_FACEBOOK_CLOUD = "facebook-cloud";
    public static final String BILLING_HUAWEI = "huawei";
    public static final String BILLING_GOOGLE = "google";
    public static final String BILLING_AMAZON = "amazon";
    public static final String BILLING_SAMSUNG = "samsung";
    public static final String BILLING_UNKNOWN = "unknown";

    /**
     * Declared as DelegatingBilling, so the casts to DelegatingBilling in MRGSBillingModule hold
     * for whatever getInstance returns.
     */
    public static volatile DelegatingBilling instance;

    /**
     * Uses double-checked locking. The volatile field is read once into a local. Only when it is
     * null does the thread lock the class and check again, so concurrent first calls create a
     * single DelegatingBilling.
     */
    public static MRGSBilling getInstance() {
        DelegatingBilling result = instance;
        if (result == null) {
            synchronized (MRGSBilling.class) {
                result = instance;
                if (result == null) {
                    instance = result = new DelegatingBilling();
                }
            }
        }
        return result;
    }

    /**
     * Reports availability through the callback, unlike the boolean overload below, which answers
     * directly.
     */
    public abstract void isBillingAvailable(@NonNull Context context, @NonNull MRGSBillingAvailableCallback callback);

    public abstract boolean isBillingAvailable(@NonNull Context context);

    public abstract void setDelegate(@NonNull MRGSBillingDelegate delegate);

    public abstract void autoRestoreTransactions(boolean value);

    public abstract void buyItem(@NonNull MRGSBankPurchaseRequest request);

    public abstract void buyItem(@NonNull String productId, @Nullable String developerPayload);

    public abstract void buyItem(@NonNull String productId);

    public abstract void redeemPromoCode(@NonNull String promoCode);

    public abstract void restoreTransaction();

    public abstract void openSubscriptionManager(@NonNull Activity activity);

    public abstract void requestProductsInfo(@NonNull MRGSBankProductsRequest request);

    public abstract List<MRGSBillingProduct> getLoadedProducts();

    @Nullable
    public abstract MRGSBillingProduct getProductInfo(@NonNull String productId);

    public abstract @NonNull String getBillingName();

    /**
     * Final, so every implementation sends the same receipt-finish request. Both arguments are
     * checked with m_2.h before anything is built; if either check holds, the call logs an error
     * and returns without sending.
     */
    public final void notifyMRGSAboutConsume(String sku, String orderId) {
        MRGSLog.function(true);
        if (androidx.compose.foundation.text.m_2.h(sku)) {
            MRGSLog.error("#notifyMRGSAboutConsume failed, cause: sku cannot be null or empty.");
            return;
        }
        if (androidx.compose.foundation.text.m_2.h(orderId)) {
            MRGSLog.error("#notifyMRGSAboutConsume failed, cause: transactionId cannot be null or empty.");
            return;
        }

        // The map has three sections: GET carries the action name, POST the receipt fields, and
        // SENDING_PARAMS the transfer flags, here SEND_NOW and SECURE, both true.
        MRGSMap params = new MRGSMap();
        params.put("GET", new MRGSMap("action", "BankFinishReceipt"));

        MRGSMap post = new MRGSMap();
        // The sku is sent under transactionIdentifier and the orderId under transactionId.
        post.put("transactionIdentifier", sku);
        post.put("transactionId", orderId);
        post.put("platform", "Android");
        params.put("POST", post);

        MRGSMap sendingParams = new MRGSMap();
        sendingParams.put("SEND_NOW", true);
        sendingParams.put("SECURE", true);
        params.put("SENDING_PARAMS", sendingParams);

        MRGSTransferManager.send(params);
    }

    public interface MRGSBillingAvailableCallback {
        void onAvailable(boolean availability);
    }
}
