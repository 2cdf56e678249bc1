/*
 * Implements the billing facade on Amazon's in-app purchasing SDK: calls go out through
 * PurchasingService, and answers come back on the PurchasingListener callbacks, which turn them
 * into delegate calls run on BackgroundExecutor. Product data is cached in products, and each
 * purchase's RequestId maps to its product in pendingRequests until onPurchaseResponse takes it.
 * Bought or restored receipts are recorded in receiptIds and in the "amazon.receipt.preferences"
 * store, then sent to the server for checking; onEvent handles acceptance and onResult handles
 * refusal. Products must be loaded first, because purchases and restores both look them up in the
 * cache.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.Request;
import com.amazon.device.iap.model.RequestId;
import com.google.firebase.iid.l_2;

import app.billing.DeveloperPayloadStore;
import app.billing.MrgsBillingStatus;
import app.billing.MrgsPayLog;
import app.referrer.ProfileTask;
import executor.BackgroundExecutor;
import storage.LocalPreferences;
import common.RequestParam;
import app.optional.Optional;
import registry.ComponentRegistry;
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

public final class AmazonBilling
        extends MRGSBilling
        implements PurchasingListener, EventCallback {

    public static final String TAG = AmazonBilling.class.getSimpleName();
    /**
     * Five minutes, which is 300000 ms. It is the limit used by requestProducts when deciding
     * whether the cache can answer.
     */
    public static final long CACHE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

    public boolean autoRestore;
    /**
     * Starts empty. Each delegate lambda checks presence when it runs, not when it is queued, so
     * events raised before setDelegate are dropped.
     */
    public Optional<MRGSBillingDelegate> delegate = Optional.empty();

    /**
     * Maps sku to product. Only onProductDataResponse fills it, always with ProductInfo2, and a
     * repeated sku overwrites the earlier entry.
     */
    public final ConcurrentHashMap<String, MRGSBillingProduct> products = new ConcurrentHashMap<>();
    /**
     * Maps receipt id to a bare ProductInfo2 holding the receipt's sku. restoreTransaction clears
     * it and onPurchaseUpdatesResponse fills it.
     */
    public final ConcurrentHashMap<String, MRGSBillingProduct> restoredPurchases = new ConcurrentHashMap<>();
    /**
     * Holds each purchase request until its store answer arrives; onPurchaseResponse removes the
     * entry and uses its product when reporting a failure.
     */
    public final ConcurrentHashMap<RequestId, MRGSBillingProduct> pendingRequests =
            new ConcurrentHashMap<>();

    public final Optional<MRGSBankPurchaseResult> pendingFailures = Optional.empty();
    /**
     * Is true from the start of restoreTransaction until the last page of purchase updates, or a
     * failed page, is handled. While it is true, further restore calls are ignored.
     */
    public volatile boolean restoreRunning;
    /**
     * Holds the ids of receipts sent for a server check and not yet answered. checkReceipt adds to
     * it, onEvent and onResult remove single ids, and unexplained errors clear the whole list.
     */
    public final List<String> receiptIds = androidx.compose.ui.graphics.colorspace.SynchronizedLists.newList();
    public final l_2 transactionTracker =
            new l_2();

    /**
     * Keeps the developer payload per product id from purchase start onward. Failure reports and
     * receipt checks read it back.
     */
    public final DeveloperPayloadStore payloadStore = new DeveloperPayloadStore();

    /**
     * Registering here routes every SDK answer (user, product, purchase and update responses) to
     * this instance's callbacks.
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
        if (productsRequest == null || productsRequest.isEmpty()) {
            final MRGSBillingError error = MRGSBillingError.mrgsError(
                    3,
                    "productsRequest with empty products"
            );
            final ProductsResult result = new ProductsResult(error);

            // The error reaches the delegate on BackgroundExecutor, not on the caller's thread.
            BackgroundExecutor.execute(() -> { if (delegate.isPresent()) delegate.get().onReceiveProductsError(result); });

            return;
        }
        final HashSet<String> set = new HashSet<>();
        for (final RequestParam param : productsRequest.getItems()) {
            final String value = (String) param.second;
            set.add(value);
        }
        requestProducts(set);
    }

    /**
     * Runs its checks in a fixed order: the product is cached (else code 3 with a placeholder
     * product), there is a current activity (code 1), there is a current user, and the payload is
     * at most 255 bytes. Only then does the store purchase start. The activity is only checked;
     * the SDK call doesn't take it.
     */
    public void startPurchase(final MRGSBankPurchaseRequest purchaseRequest) {
        MRGSLog.function();

        // This is recorded before any check, so it also counts calls that fail right away.
        ComponentRegistry.get(MrgsBillingStatus.class).markBuyItemCalled();
        final Activity activity = MRGService.getInstance().getCurrentActivity();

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
        // The limit counts encoded bytes, not characters. In UTF-8, 200 Cyrillic letters take 400
        // bytes and are rejected even though the string is 200 characters long.
        if (developerPayload != null && (developerPayload.getBytes().length > 255)) {
            deliverFailedPurchase(
                    MRGSBillingError.mrgsError(
                            1,
                            "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)"),
                    product
            );
            return;
        }
        // The payload is stored before the purchase call so that the receipt check and failure
        // reports can find it later by product id.
        payloadStore.putDeveloperPayload(purchaseRequest.getProductId(), developerPayload);
        ErrorFactory.trackPurchaseStart();
        final RequestId requestId = PurchasingService.purchase(product.getSku());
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
        // A null sku is reported as code 3 with no product, so the delegate sees an empty sku in
        // the result.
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
        if (products.isEmpty()) {
            MRGSLog.d("restoreTransaction called but products list is empty");
            return;
        }
        if (restoreRunning) {
            MRGSLog.d("restoreTransaction is already running");
            return;
        }
        restoreRunning = true;
        // Clearing before the request keeps results from an earlier restore out of this one.
        restoredPurchases.clear();
        // true asks the store to begin from the start of the purchase history; later pages are
        // fetched with false in onPurchaseUpdatesResponse.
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
            // Fulfillment is reported only after the server accepts the receipt, so a refused or
            // unanswered receipt stays unfulfilled at the store.
            PurchasingService.notifyFulfillment(transactionId, FulfillmentResult.FULFILLED);
            final LocalPreferences.Editor edit =
                    LocalPreferences.open("amazon.receipt.preferences").edit();
            edit.remove(transactionId);
            edit.apply();
            receiptIds.remove(transactionId);
            // The cast holds because products is filled only with ProductInfo2 by
            // onProductDataResponse.
            final ProductInfo2 product = (ProductInfo2) getProductInfo(productId);
            if (product != null) {
                final String type = product.getType();
                // type is always one of "cons", "subs" or "noncons" when set by
                // onProductDataResponse, so only consumables skip the transactionTracker call.
                if (!type.equals("cons")) {
                    transactionTracker.c(product.transactionId, MRGSUsers.getInstance().getCurrentUserIdOptional().orElse(""));
                }
            }
            if (pendingFailures.hasValue()) {
                final MRGSBankPurchaseResult result = pendingFailures.get();
                BackgroundExecutor.execute(() -> { if (delegate.isPresent()) delegate.get().onReceiveSuccessfulPurchase(result); });
            }
        } else {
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
            final LocalPreferences.Editor edit =
                    LocalPreferences.open("amazon.receipt.preferences").edit();
            edit.remove(valString);
            edit.apply();
            receiptIds.remove(valString);
        } else {
            receiptIds.clear();
        }
        MrgsPayLog.getInstance().sendLog(errorText);
        final ProductInfo2 product = (ProductInfo2) getProductInfo(entity);
        if ((product != null)) {
            // The product's transactionId is overwritten with the id from the request, which may
            // be null, before the failure is reported.
            product.transactionId = valString;
        }
        deliverFailedPurchase(MRGSBillingError.mrgsError(status, errorText), product);
    }

    @Override
    public MRGSBillingProduct getProductInfo(final String s) {
        if (s != null && s.length() != 0 && products.containsKey(s)) {
            return products.get(s);
        }
        return null;
    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        // Returns a copy, so callers can change the list without touching the cache.
        return new ArrayList<>(products.values());
    }

    /**
     * Answers from the cache only when it is non-empty, the time check against CACHE_TIMEOUT_MS
     * passes, and every requested id is cached; otherwise it asks the store. A cached answer
     * returns every cached product, not only the requested ones, with an empty invalid list.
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
            BackgroundExecutor.execute(() -> { if (delegate.isPresent()) delegate.get().onReceiveProductsResponse(response); });
        }
    }

    /**
     * Builds a failed PurchaseResult and hands it to the delegate on BackgroundExecutor. With a
     * null product, the sku is "" and the payload lookup runs with a null key. A missing payload
     * becomes "".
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

        BackgroundExecutor.execute(() -> { if (delegate.isPresent()) delegate.get().onReceiveFailedPurchase(result); });
    }

    @Override
    public void onUserDataResponse(final UserDataResponse response) {
        MRGSLog.d(TAG + " onUserDataResponse: " + response.getRequestStatus());
    }

    /** The store's products are cached under their sku and reported with the skus it lacks. */
    @Override
    public void onProductDataResponse(final ProductDataResponse response) {
        final ProductsResult result;
        if (response.getRequestStatus() == ProductDataResponse.RequestStatus.SUCCESSFUL) {
            final ArrayList<MRGSBillingProduct> valid = new ArrayList<>();
            for (final Product item : response.getProductData().values()) {
                final ProductInfo2 product = new ProductInfo2(item.getSku());
                // CONSUMABLE maps to "cons" and SUBSCRIPTION to "subs"; every other store type
                // becomes "noncons".
                product.type = item.getProductType() == com.amazon.device.iap.model.ProductType.CONSUMABLE ? "cons"
                        : item.getProductType() == com.amazon.device.iap.model.ProductType.SUBSCRIPTION ? "subs" : "noncons";
                // Null store fields become "" so the product getters don't return null.
                product.price = item.getPrice() != null ? item.getPrice() : "";
                product.title = item.getTitle() != null ? item.getTitle() : "";
                product.description = item.getDescription() != null ? item.getDescription() : "";
                products.put(product.sku, product);
                valid.add(product);
            }
            result = ProductsResult.of(valid, new ArrayList<>(response.getUnavailableSkus()));
            BackgroundExecutor.execute(() -> { if (delegate.isPresent()) delegate.get().onReceiveProductsResponse(result); });
        } else {
            // A failed query reports code 1 with the store's status text. Products already in the
            // cache remain.
            result = new ProductsResult(MRGSBillingError.mrgsError(1, "getProductData: " + response.getRequestStatus()));
            BackgroundExecutor.execute(() -> { if (delegate.isPresent()) delegate.get().onReceiveProductsError(result); });
        }
    }

    /** A bought receipt goes to the server's receipt check; any other outcome is a failed purchase. */
    @Override
    public void onPurchaseResponse(final PurchaseResponse response) {
        // The entry is removed before the status is checked, so every answer frees its request. If
        // the id is unknown, the failure is reported with a null product.
        final MRGSBillingProduct product = pendingRequests.remove(response.getRequestId());
        if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL && response.getReceipt() != null) {
            ErrorFactory.onPurchaseSucceeded();
            // If the response has no user data, the Amazon user id is passed on as null.
            checkReceipt(response.getReceipt(), response.getUserData() != null ? response.getUserData().getUserId() : null);
        } else {
            ErrorFactory.onPurchaseFailed();
            deliverFailedPurchase(MRGSBillingError.mrgsError(1, "purchase: " + response.getRequestStatus()), product);
        }
    }

    /** A restore: every receipt that is not cancelled goes to the server's receipt check. */
    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
        if (response.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
            for (final Receipt receipt : response.getReceipts()) {
                // Cancelled receipts are skipped, so they are neither restored nor checked.
                if (!receipt.isCanceled()) {
                    restoredPurchases.put(receipt.getReceiptId(), new ProductInfo2(receipt.getSku()));
                    checkReceipt(receipt, response.getUserData() != null ? response.getUserData().getUserId() : null);
                }
            }
            // More pages: fetch the next one and return while restoreRunning stays true, so
            // completion fires once, after the last page. With two pages, completion follows the
            // second.
            if (response.hasMore()) {
                PurchasingService.getPurchaseUpdates(false);
                return;
            }
        } else {
            MRGSLog.d(TAG + " getPurchaseUpdates: " + response.getRequestStatus());
        }
        restoreRunning = false;
        BackgroundExecutor.execute(new RestoreCompletionRunnable(this));
    }

    /** Sends a receipt to the server's receipt check (answered in onEvent / onResult). */
    public void checkReceipt(final Receipt receipt, final String amazonUserId) {
        // The receipt is recorded in receiptIds and in persistent preferences, keyed by receipt id
        // with the sku as value, before the request is sent. The record is deleted only when a
        // server answer names this id.
        final String receiptId = receipt.getReceiptId();
        receiptIds.add(receiptId);
        final LocalPreferences.Editor edit =
                LocalPreferences.open("amazon.receipt.preferences").edit();
        edit.putString(receiptId, receipt.getSku());
        edit.apply();
        final MRGSBillingProduct product = getProductInfo(receipt.getSku());
        if (product instanceof ProductInfo2) {
            ((ProductInfo2) product).transactionId = receiptId;
        }
        final Request.BankCheckRequest bankRequest = new Request.BankCheckRequest(false, false);
        bankRequest.setTransactionId(receipt.getSku());
        if (product != null) {
            // Price and title are sent only when the product is in the cache.
            bankRequest.productParams.put("price", product.getPrice());
            bankRequest.productParams.put("localizedTitle", product.getTitle());
        }
        bankRequest.postParams.put("transactionReceipt", receipt.toJSON().toString());
        bankRequest.postParams.put("transactionId", receiptId);
        bankRequest.postParams.put("amazonUserId", amazonUserId);
        // A purchase started in this session supplies its stored payload; otherwise an empty
        // string is sent.
        bankRequest.postParams.put("developerPayload", payloadStore.getOriginalDeveloperPayload(receipt.getSku()).orElse(""));
        bankRequest.postParams.put("billing", "amazon");
        bankRequest.setUserId(MRGSUsers.getInstance().getCurrentUserIdOptional().orElse(""));
        MRGSTransferManager.send(bankRequest.build());
    }
}
