package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.RequestId;
import com.google.firebase.iid.l_2;

import app.billing.DeveloperPayloadStore;
import app.billing.MrgsBillingStatus;
import app.billing.MrgsPayLog;
import app.referrer.ProfileTask;
import executor.BackgroundExecutor;
import common.PreferenceStore;
import common.RequestParam;
import app.optional.Optional;
import registry.ComponentRegistry;
import tasks.PurchaseResultTask;
import app.ui.util.ErrorFactory;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankProductsRequest;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankPurchaseRequest;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankPurchaseResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Amazon Appstore billing backend. It registers itself as the PurchasingService listener and
 * receives the server's receipt-validation outcomes through EventCallback (onEvent on success,
 * onResult on failure).
 */
public final class AmazonBilling
        extends MRGSBilling
        implements PurchasingListener, EventCallback {

    public static final String TAG = AmazonBilling.class.getSimpleName();
    /**
     * Five minutes, which is 300000 ms.
     */
    public static final long CACHE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

    public boolean autoRestore;
    public Optional<MRGSBillingDelegate> delegate = Optional.empty();

    public final ConcurrentHashMap<String, MRGSBillingProduct> products = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MRGSBillingProduct> restoredPurchases = new ConcurrentHashMap<>();
    /**
     * Links each RequestId returned by PurchasingService.purchase to the product it was issued
     * for, so the asynchronous purchase response can be matched back to it.
     */
    public final ConcurrentHashMap<RequestId, MRGSBillingProduct> pendingRequests =
            new ConcurrentHashMap<>();

    public final Optional<MRGSBankPurchaseResult> pendingFailures = Optional.empty();
    /**
     * Set before purchase updates are requested; while it is true, further restoreTransaction
     * calls return early.
     */
    public volatile boolean restoreRunning;
    public final List<String> receiptIds = androidx.compose.ui.graphics.colorspace.d_2.a();
    public final l_2 transactionTracker =
            new l_2();

    public final DeveloperPayloadStore payloadStore = new DeveloperPayloadStore();

    /**
     * Each instance registers itself as soon as it is constructed, so store callbacks can arrive
     * before any other setup is done.
     */
    public AmazonBilling(final Context context) {
        PurchasingService.registerListener(context, this);
    }

    @Override
    public String getBillingName() {
        return "amazon";
    }

    @Override
    public boolean isBillingAvailable(final Context context) {
        try {
            Class.forName("com.amazon.device.iap.PurchasingService");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void openSubscriptionManager(final Activity activity) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.amazon.com/yourmembershipsandsubscriptions"));
        activity.startActivity(intent);
    }

    @Override
    public void redeemPromoCode(final String promoCode) {
    }

    @Override
    public void autoRestoreTransactions(final boolean autoRestore) {
        MRGSLog.d(TAG + " autoRestoreTransactions is " + (autoRestore ? "enabled" : "disabled"));
        this.autoRestore = autoRestore;
    }

    @Override
    public void requestProductsInfo(final MRGSBankProductsRequest productsRequest) {
        MRGSLog.function();
        // A null or empty request is answered with error code 3, delivered on a background thread,
        // and no store query is made.
        if (productsRequest == null || productsRequest.isEmpty()) {
            final MRGSBillingError error = MRGSBillingError.mrgsError(
                    3,
                    "productsRequest with empty products"
            );
            final ProductsResult result = new ProductsResult(error);

            BackgroundExecutor.execute(new com.my.tracker.obfuscated.q1_2(1, this, result));

            return;
        }
        // Request item values are taken as SKUs; duplicate ids collapse in the set. The cast
        // assumes every param value is a String.
        final HashSet<String> set = new HashSet<>();
        for (final RequestParam param : productsRequest.getItems()) {
            final String value = (String) param.second;
            set.add(value);
        }
        requestProducts(set);
    }

    /**
     * Checks run in order: product not loaded, no activity, no user, payload too large. Each
     * failure goes through deliverFailedPurchase, and nothing is sent to the store.
     */
    public void startPurchase(final MRGSBankPurchaseRequest purchaseRequest) {
        MRGSLog.function();

        // Marked before any validation, so rejected attempts also count as called.
        ComponentRegistry.get(MrgsBillingStatus.class).markBuyItemCalled();
        final Activity activity = MRGService.getInstance().getCurrentActivity();

        // Only products already in the cache can be bought; otherwise the failure carries a bare
        // ProductInfo2 holding just the requested id.
        final MRGSBillingProduct product = getProductInfo(purchaseRequest.getProductId());
        if (product == null) {
            deliverFailedPurchase(
                    MRGSBillingError.mrgsError(
                            3,
                            "Invalid SKU: " + purchaseRequest.getProductId()
                    ),
                    new ProductInfo2(purchaseRequest.getProductId())
            );
            return;
        }

        if (activity == null) {
            deliverFailedPurchase(
                    MRGSBillingError.mrgsError(1, "[MRGS] BuyItem: activity is null"),
                    product
            );
            return;
        }
        if (!MRGSUsers.getInstance().getCurrentUserIdOptional().isPresent()) {
            deliverFailedPurchase(MRGSBillingError.unknownUserError(), product);
            return;
        }
        final String developerPayload = purchaseRequest.getDeveloperPayload().orElse(null);
        // The limit counts bytes in the platform default charset, not characters: 128 two-byte
        // characters make 256 bytes and fail.
        if (developerPayload != null && (developerPayload.getBytes().length > 255)) {
            deliverFailedPurchase(
                    MRGSBillingError.mrgsError(
                            1,
                            "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)"),
                    product
            );
            return;
        }
        // Stored under the requested product id before the store call, so a later result can
        // recover the payload.
        payloadStore.putDeveloperPayload(purchaseRequest.getProductId(), developerPayload);
        ErrorFactory.trackPurchaseStart();
        final RequestId requestId = PurchasingService.purchase(product.getSku());
        // Recorded after the request is issued; the returned id is the key used to match the
        // response.
        pendingRequests.put(requestId, product);
    }

    @Override
    public void setDelegate(final MRGSBillingDelegate delegate) {
        MRGSLog.function();
        this.delegate = Optional.of(delegate);
    }

    @Override
    public void isBillingAvailable(final Context context, final MRGSBillingAvailableCallback callback) {
        if (callback != null) {
            callback.onAvailable(isBillingAvailable(context));
        }
    }

    @Override
    public void buyItem(final String sku, final String developerPayload) {
        MRGSLog.function();
        // A null SKU fails with code 3 and a null product, so the result carries an empty SKU.
        if (sku == null) {
            deliverFailedPurchase(
                    MRGSBillingError.mrgsError(3, "Sku can not be null"),
                    null
            );
        } else {
            startPurchase(new MRGSBankPurchaseRequest(sku, developerPayload));
        }
    }

    @Override
    public void buyItem(final String sku) {
        MRGSLog.function();
        buyItem(sku, null);
    }

    @Override
    public void buyItem(final MRGSBankPurchaseRequest purchaseRequest) {
        if (purchaseRequest == null) {
            deliverFailedPurchase(
                    MRGSBillingError.mrgsError(3, "MRGSBankPurchaseRequest can not be null"),
                    null
            );
        } else {
            startPurchase(purchaseRequest);
        }
    }

    @Override
    public void restoreTransaction() {
        MRGSLog.function();
        ComponentRegistry.get(MrgsBillingStatus.class).markRestoreTransactionsCalled();
        // Restore is skipped entirely until some products have been loaded.
        if (products.isEmpty()) {
            MRGSLog.d("restoreTransaction called but products list is empty");
            return;
        }
        if (restoreRunning) {
            MRGSLog.d("restoreTransaction is already running");
            return;
        }
        // The flag is raised before the asynchronous call, and results from any earlier restore
        // are discarded.
        restoreRunning = true;
        restoredPurchases.clear();
        // Passing true asks for the full purchase history, not only the changes since the last
        // call.
        PurchasingService.getPurchaseUpdates(true);
    }

    @Override
    public void onEvent(final MRGSMap data, final String s, final String productId) {
        MrgsPayLog.logMessage("AmazonBilling ", "request success for item: " + productId);
        MrgsPayLog.getInstance().clearLog();
        final Object value = data.getFromPath("POST", "transactionId");
        String transactionId = null;
        if (value != null) {
            transactionId = value.toString();
        }
        if (transactionId != null) {
            PurchasingService.notifyFulfillment(transactionId, FulfillmentResult.FULFILLED);
            final PreferenceStore.Editor edit =
                    (PreferenceStore.Editor) PreferenceStore.open("amazon.receipt.preferences").edit();
            edit.remove(transactionId);
            edit.apply();
            receiptIds.remove(transactionId);
            final ProductInfo2 product = (ProductInfo2) getProductInfo(productId);
            if (product != null) {
                final String type = product.getType();
                // Any type other than "cons" is recorded with the product's transaction id and the
                // current user id, or "" when there is no user.
                if (!type.equals("cons")) {
                    transactionTracker.c(product.transactionId, (String) MRGSUsers.getInstance().getCurrentUserIdOptional().orElse(""));
                }
            }
            if (pendingFailures.hasValue()) {
                final MRGSBankPurchaseResult result = pendingFailures.get();
                BackgroundExecutor.execute(new ProfileTask(1, this, result));
            }
        } else {
            // Without a transaction id, the whole in-memory receipt list is cleared and the
            // purchase is reported failed with code 3.
            receiptIds.clear();
            deliverFailedPurchase(MRGSBillingError.mrgsError(3, "Unknown receiptId"), getProductInfo(productId));
        }
    }

    @Override
    public void onResult(
            int status,
            String errorText,
            final String entity,
            final MRGSMap params) {
        MrgsPayLog.logMessage("AmazonBilling ", "request fail for item: " + entity);
        final Object value = params != null ? params.getFromPath("POST", "transactionId") : null;
        final String valString = value != null ? value.toString() : null;

        if (errorText.startsWith("[SrvAns]") && valString != null) {
            final PreferenceStore.Editor edit =
                    (PreferenceStore.Editor) PreferenceStore.open("amazon.receipt.preferences").edit();
            edit.remove(valString);
            edit.apply();
            receiptIds.remove(valString);
        } else {
            receiptIds.clear();
        }
        MrgsPayLog.getInstance().sendLog(errorText);
        final ProductInfo2 product = (ProductInfo2) getProductInfo(entity);
        if ((product != null)) {
            // The transaction id, possibly null, is written onto the cached product before the
            // failure is delivered.
            product.transactionId = valString;
        }
        deliverFailedPurchase(MRGSBillingError.mrgsError(status, errorText), product);
    }

    @Override
    public MRGSBillingProduct getProductInfo(final String s) {
        // Null, empty or unloaded ids return null instead of throwing.
        if (s != null && s.length() != 0 && products.containsKey(s)) {
            return products.get(s);
        }
        return null;
    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        // Returns a snapshot copy; later cache changes do not affect it.
        return new ArrayList<>(products.values());
    }

    /**
     * Queries the store unless the cache is non-empty, passes the time check and holds every
     * requested id. A cached answer lists all loaded products, not only the requested ones, with
     * no invalid items.
     */
    public void requestProducts(final HashSet<String> needleProductIds) {
        ComponentRegistry.get(MrgsBillingStatus.class).markLoadProductsCalled();
        boolean requestData;

        if (!products.isEmpty()
                && System.currentTimeMillis() <= CACHE_TIMEOUT_MS + 0L) {
            requestData = false;
            for (final String needleProductId : needleProductIds) {
                if (!products.containsKey(needleProductId)) {
                    requestData = true;
                    break;
                }
            }
        } else {
            requestData = true;
        }
        if (requestData) {
            PurchasingService.getProductData(needleProductIds);
        } else {
            final ProductsResult response = ProductsResult.of(new ArrayList<>(products.values()),
                    Collections.<String>emptyList());
            BackgroundExecutor.execute(new com.vk.superapp.stats.a_2(1, this, response));
        }
    }

    /**
     * Builds a failure result with an empty SKU when product is null. The payload is looked up by
     * SKU and defaults to "". Delivery always happens on a background thread.
     */
    public void deliverFailedPurchase(
            final MRGSBillingError error,
            final MRGSBillingProduct product) {
        MRGSLog.function(true);
        MrgsPayLog.logRequestFailure("Answer from server " + error.getErrorText(), product);

        final String sku = product != null ? product.getSku() : "";
        final PurchaseTransaction transaction = ProductInfoConverter.toProductInfo(product);

        Optional<String> payloadOptional = payloadStore.getOriginalDeveloperPayload(product != null ? product.getSku() : null);
        final PurchaseResult result = new PurchaseResult(sku, product, transaction, error, payloadOptional.orElse(""));

        BackgroundExecutor.execute(new PurchaseResultTask(1, this, result));
    }

}
