/*
 * Implements the billing interface on top of the Samsung in-app purchase helper: loading products,
 * buying, restoring owned items and consuming them. It passes itself as the listener for each
 * helper request. Failures go through onResult and successes through onEvent, and both continue on
 * the background executor. A purchase runs startPurchase, which validates the request and records
 * the pending product and payload. Then startPayment runs on the background executor, and finally
 * onRequestSuccess notifies the delegate and consumes the pending item. These steps share
 * pendingProductInfo, pendingSkus and payloadStore.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import com.samsung.android.sdk.iap.lib.helper.HelperUtil;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;

import app.billing.DeveloperPayloadStore;
import app.billing.MrgsBillingStatus;
import app.billing.MrgsPayLog;
import payments.SamsungOperationModes;
import app.optional.Optional;
import registry.ComponentRegistry;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class SamsungBilling extends MRGSBilling implements OnGetProductsDetailsListener,
    OnPaymentListener, OnGetOwnedListListener, OnConsumePurchasedItemsListener, EventCallback {

    /**
     * Empty until setDelegate is called with a non-null value; without a delegate, successful
     * purchases are still consumed but reported to nobody.
     */
    public Optional<MRGSBillingDelegate> delegateOptional = Optional.empty();

    /**
     * Loaded products keyed by product id; because it is a TreeMap, getLoadedProducts returns them
     * sorted by id.
     */
    public final TreeMap<String, ProductInfo2> productsById = new TreeMap<>();

    /**
     * The product of the purchase in flight. startPurchase sets it and onRequestSuccess clears it
     * after consuming, so only one purchase is tracked at a time; a second startPurchase
     * overwrites the first.
     */
    public Optional<ProductInfo2> pendingProductInfo = Optional.empty();

    // sku list for receive callback update
    public final List<String> pendingSkus = androidx.compose.ui.graphics.colorspace.SynchronizedLists.newList();

    /**
     * Developer payloads keyed by product id, written by startPurchase before the payment starts.
     */
    public final DeveloperPayloadStore payloadStore = new DeveloperPayloadStore();

    /**
     * Obtained once with the application context; its operation mode comes from the constructor
     * parameters.
     */
    public final IapHelper iapHelper;

    public SamsungBilling(MRGSSamsungBillingParams billingParams) {
        MRGSLog.d("MRGSSamsungBilling init with: " + billingParams);
        // Both checks run before the helper is touched, so a null params object or a null
        // operation mode fails construction instead of a later call.
        androidx.compose.runtime.Preconditions.checkNotNull(
            billingParams,
            "SamsungBillingParams cannot be null."
        );
        androidx.compose.runtime.Preconditions.checkNotNull(
            billingParams.getOperationMode(),
            "SamsungBillingParams#OperationMode cannot be null."
        );
        iapHelper = IapHelper.getInstance(MRGService.getAppContext());
        iapHelper.setOperationMode(SamsungOperationModes.toIapMode(billingParams.getOperationMode()));
    }

    // region overrides MRGSBilling
    @Override
    public void autoRestoreTransactions(boolean isEnabled) {
    }

    @Override
    public String getBillingName() {
        return "samsung";
    }

    @Override
    public void setDelegate(MRGSBillingDelegate delegate) {
        this.delegateOptional = Optional.ofNullable(delegate);
    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        // Returns a copy, so changes by the caller do not reach productsById.
        return new ArrayList<>(productsById.values());
    }

    @Override
    public MRGSBillingProduct getProductInfo(String id) {
        // Null when the id was never loaded; buyItem and startPurchase rely on this to reject
        // unknown SKUs.
        return productsById.get(id);
    }

    @Override
    public void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest productsRequest) {
        // The request's contents are ignored; every call loads product details through
        // loadProductsInfo.
        loadProductsInfo();
    }

    @Override
    public void buyItem(String id) {
        buyItem(id, "");
    }

    @Override
    public void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest purchaseRequest) {
        // A null request is reported as code 3 with an empty product id, the same code used for an
        // unknown SKU.
        if (purchaseRequest == null) {
            onResult(3, "MRGSBankPurchaseRequest can not be null", "", null);
            return;
        }
        startPurchase(purchaseRequest);
    }

    @Override
    public void buyItem(String id, String playerTag) {

        MRGSBillingProduct productInfo = getProductInfo(id);
        if (productInfo == null) {
            onResult(3, androidx.compose.foundation.StringConcat.concat("Invalid SKU: ", id), "", null);
            return;
        }

        // A null tag becomes an empty string, so the payload stored and sent is never null.
        final String developerPayloadStr = playerTag == null ? "" : playerTag;
        MRGSBillingEntities.MRGSBankPurchaseRequest purchaseRequest =
            new MRGSBillingEntities.MRGSBankPurchaseRequest(id, developerPayloadStr);

        startPurchase(purchaseRequest);
    }

    @Override
    public void openSubscriptionManager(Activity activity) {
        MRGSLog.d("Not supported yet for samsung billing");
    }

    @Override
    public void redeemPromoCode(String versionName) {
    }

    @Override
    public void restoreTransaction() {
        MRGSLog.function();
        ComponentRegistry.get(MrgsBillingStatus.class).markRestoreTransactionsCalled();
        // Owned items come back through this object's OnGetOwnedListListener callback.
        iapHelper.getOwnedList("all", this);
    }

    @Override
    public void isBillingAvailable(Context context, MRGSBillingAvailableCallback callback) {
        if (callback != null) {
            // The callback is invoked synchronously on the caller's thread; a null callback means
            // the check is skipped entirely.
            callback.onAvailable(isBillingAvailable(context));
        }
    }

    @Override
    public boolean isBillingAvailable(Context context) {
        int checkResult = HelperUtil.checkAppsPackage(context);
        // Any result other than 0 from HelperUtil counts as unavailable.
        return checkResult == 0;
    }
    //endregion

    //region EventCallback
    @Override
    public void onResult(int code, String message, String productId, MRGSMap mrgsMap) {
        // Failures are reported off the calling thread; the map argument is not passed on.
        BackgroundExecutor.execute(new RequestFailTask(this, productId, message, code));
    }

    @Override
    public void onEvent(MRGSMap purchaseResult, String requestId, String success) {
        // The success string is used as the product id for onRequestSuccess, and the purchase map
        // and request id are dropped.
        BackgroundExecutor.execute(() -> dispatchRequestSuccess(this, success));
    }
    //endregion

    //region callback internal
    // Lets callers outside this class report a successful request.
    public static void dispatchRequestSuccess(SamsungBilling billing, String id) {
        billing.onRequestSuccess(id);
    }

    private void startPayment(MRGSBillingEntities.MRGSBankPurchaseRequest request, String developerPayload) {
        // A null payload is sent as an empty string.
        iapHelper.startPayment(request.getProductId(), developerPayload == null ? "" : developerPayload, false, this);
    }

    private void onRequestSuccess(String id) {
        MrgsPayLog.logMessage("MRGSSamsungBilling", "request success for item: " + id);

        // The cast cannot fail, because productsById holds only ProductInfo2 values; the result is
        // null for an unknown id.
        ProductInfo2 productInfo = (ProductInfo2) getProductInfo(id);
        if (productInfo != null) {
            pendingSkus.remove(productInfo.getSku());
        } else {
            pendingSkus.clear();
        }
        if (delegateOptional.hasValue()) {
            PurchaseTransaction transaction = new PurchaseTransaction();
            // The transaction id and raw result come from the pending product, or are empty
            // strings when no purchase is pending.
            transaction.setTransactionId(pendingProductInfo.hasValue() ? pendingProductInfo.get().transactionId : "");
            transaction.setRawPurchaseResult(pendingProductInfo.hasValue() ? pendingProductInfo.get().reservedPrimary : "");

            PurchaseResult purchaseResult = new PurchaseResult(id, productInfo, transaction, productInfo.reservedTertiary);
            delegateOptional.get().onReceiveSuccessfulPurchase(purchaseResult);
        }

        // The pay log is cleared only after the delegate has been told about the purchase.
        MrgsPayLog.getInstance().clearLog();

        if (pendingProductInfo.hasValue()) {
            // The pending product is consumed by its reservedPrimary value and then cleared, so a
            // later success cannot consume it a second time.
            iapHelper.consumePurchasedItems(pendingProductInfo.get().reservedPrimary, this);
            pendingProductInfo = Optional.empty();
        }
    }

    public void startPurchase(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        MRGSLog.function();
        MrgsBillingStatus status = ComponentRegistry.get(MrgsBillingStatus.class);
        // The flag is set before validation, so it is true even when the request is rejected
        // below.
        status.buyItemCalled = true;

        ProductInfo2 productInfo = (ProductInfo2) getProductInfo(request.getProductId());
        if (productInfo == null) {
            onResult(3, "Invalid SKU: " + request.getProductId(), "", null);
            return;
        }

        // Purchases need a known current user; without one the request fails with code 2 and
        // nothing is stored.
        if (!MRGSUsers.getInstance().getCurrentUserIdOptional().isPresent()) {
            onResult(2, "[MRGS] BuyItem: Current user is unknown! Payment is not avalable!", "", null);
            return;
        }

        String developerPayloadStr = request.getDeveloperPayload().orElse("");
        // The limit counts bytes in the platform charset, not characters: on Android that is
        // UTF-8, so 200 ASCII characters (200 bytes) pass, but 130 two-byte characters (260 bytes)
        // fail with code 1.
        if (developerPayloadStr != null && developerPayloadStr.getBytes().length > 255) {
            onResult(1, "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)", request.getProductId(), null);
            return;
        }

        // The pending product and payload are recorded before the payment starts, so the success
        // callback can find them.
        pendingProductInfo = Optional.of(productInfo);
        payloadStore.putDeveloperPayload(request.getProductId(), developerPayloadStr);

        // The payment starts on the background executor, and startPurchase returns before it
        // begins.
        BackgroundExecutor.execute(() -> startPayment(request, developerPayloadStr));
    }

    public void loadProductsInfo() {
        MRGSLog.function();
        MrgsBillingStatus status = ComponentRegistry.get(MrgsBillingStatus.class);
        status.markLoadProductsCalled();
        MRGSLog.d("MRGSSamsungBilling getProductsInfoInternal");
        // Product details come back through this object's OnGetProductsDetailsListener callback.
        iapHelper.getProductsDetails("", this);
    }
    //endregion
}
