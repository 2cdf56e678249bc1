/*
 * Billing backend built on the cloud-gaming InAppPurchaseLibrary. Buy, product and restore calls
 * are checked first, and failures go through sendAnswer, which logs them and posts a
 * PurchaseResult on BackgroundExecutor. Work that needs the library goes through whenReady, which
 * queues a BiConsumer taking a success flag and a message, and asks the library for readiness on
 * the first call only. Products are looked up in productsBySku, and launchPurchase stores each
 * developer payload by SKU so sendAnswer can attach it. onEvent and onResult are the EventCallback
 * entries and keep pendingSkus up to date.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import com.facebook.gamingservices.cloudgaming.InAppPurchaseLibrary;
import com.google.firebase.iid.l_2;

import executor.BackgroundExecutor;
import app.ui.util.ErrorFactory;
import app.optional.Optional;
import products.StoreProduct;
import registry.ComponentRegistry;
import app.billing.DeveloperPayloadStore;
import app.billing.MrgsBillingStatus;
import app.billing.MrgsPayLog;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class FacebookCloudBilling extends MRGSBilling implements EventCallback {
    public final Context context;

    public boolean autoRestoreEnabled;
    /**
     * Starts as Optional.EMPTY, so posted tasks test isPresent instead of null; setDelegate(null)
     * returns it to empty.
     */
    public Optional<MRGSBillingDelegate> delegate;

    public final ConcurrentLinkedQueue<Object> pendingQueue;
    /**
     * Maps SKU to StoreProduct; findProduct, getLoadedProducts and restoreTransaction all read it,
     * and restoreTransaction only logs and returns while it is empty.
     */
    public final ConcurrentHashMap productsBySku;
    /**
     * Holds the last request given to launchPurchase, even one that later fails validation;
     * onResult uses its product id when no SKU is supplied.
     */
    public Optional<MRGSBillingEntities.MRGSBankPurchaseRequest> pendingRequest;
    /**
     * Consumers queued by whenReady; every add is made while synchronized on the list itself,
     * because ArrayList has no locking of its own.
     */
    public final ArrayList callbacks;
    /**
     * Set by the first whenReady call, so InAppPurchaseLibrary.onReady is requested once rather
     * than once per caller.
     */
    public volatile boolean billingReady;

    /**
     * SKUs still awaiting an answer; an answer for a known SKU removes that SKU, and an answer for
     * an unknown SKU clears the whole list.
     */
    public final List<String> pendingSkus;
    /**
     * Developer payload per SKU, written by launchPurchase and read back by sendAnswer to fill in
     * the PurchaseResult.
     */
    public final DeveloperPayloadStore payloadStore;
    /**
     * Keeps restoreTransaction calls from overlapping; set before the availability check and
     * cleared by onPurchaseChecked when readiness fails.
     */
    public volatile boolean restoring;

    public FacebookCloudBilling(Context context) {
        Optional empty = Optional.EMPTY;
        this.delegate = empty;
        this.productsBySku = new ConcurrentHashMap();
        this.pendingQueue = new ConcurrentLinkedQueue();
        this.pendingRequest = empty;
        Optional listSource = l_2.b();
        if (listSource.isPresent()) {
            MRGSList mRGSList = (MRGSList) listSource.get();
        } else {
            new MRGSList();
        }
        this.callbacks = new ArrayList();
        this.billingReady = false;
        this.pendingSkus = androidx.compose.ui.graphics.colorspace.SynchronizedLists.newList();
        this.payloadStore = new DeveloperPayloadStore();
        this.context = context;
    }

    @Override
    public final void buyItem(String str) {
        MRGSLog.function();
        // Passes an empty payload string, so the null-SKU check happens only in the two-argument
        // overload.
        buyItem(str, "");
    }

    @Override
    public final void buyItem(String str, String str2) {
        MRGSLog.function();
        // A null SKU is reported with code 3 and no product, so sendAnswer falls back to an empty
        // SKU in the result.
        if (str == null) {
            sendAnswer(MRGSBillingError.mrgsError(3, "Sku can not be null"), null);
        } else {
            launchPurchase(new MRGSBillingEntities.MRGSBankPurchaseRequest(str, str2));
        }
    }

    @Override
    public final void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest mRGSBankPurchaseRequest) {
        if (mRGSBankPurchaseRequest == null) {
            sendAnswer(MRGSBillingError.mrgsError(3, "MRGSBankPurchaseRequest can not be null"), null);
        } else {
            launchPurchase(mRGSBankPurchaseRequest);
        }
    }

    @Override
    public final void autoRestoreTransactions(boolean z) {
        MRGSLog.d("o".concat(z ? " autoRestoreTransactions is enabled" : " autoRestoreTransactions is disabled"));
        this.autoRestoreEnabled = z;
    }

    @Override
    public final String getBillingName() {
        return "facebook-cloud";
    }

    @Override
    public final List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        // Copies the map values into a new ArrayList, so callers can change the returned list
        // without affecting the product map.
        return new ArrayList(this.productsBySku.values());
    }

    @Override
    public final MRGSBillingProduct getProductInfo(String str) {
        // Gives null both for a null SKU and for a SKU that has not been loaded.
        return (MRGSBillingProduct) findProduct(str).orElse(null);
    }

    @Override
    public final boolean isBillingAvailable(Context context) {
        // Availability here means only that the library class can be loaded; the context is not
        // used.
        try {
            Class.forName("com.facebook.gamingservices.cloudgaming.InAppPurchaseLibrary");
            return true;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    @Override
    public final void isBillingAvailable(Context context, MRGSBillingAvailableCallback mRGSBillingAvailableCallback) {
        MRGSLog.function();
        // With a null callback nothing happens, and readiness is not requested.
        if (mRGSBillingAvailableCallback != null) {
            whenReady(context, new AvailableCallbackAdapter(mRGSBillingAvailableCallback));
        }
    }

    @Override
    public final void openSubscriptionManager(Activity activity) {
        MRGSLog.d("Not supported yet for facebook-cloud billing");
    }

    @Override
    public final void redeemPromoCode(String str) {
    }

    @Override
    public final void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest mRGSBankProductsRequest) {
        MRGSLog.function();
        ComponentRegistry.get(MrgsBillingStatus.class).loadProductsCalled = true;
        // The request must be non-null, since isEmpty is called on it directly; the status flag
        // above is set even for an empty request.
        if (mRGSBankProductsRequest.isEmpty()) {
            MRGSBillingError mRGSBillingErrorMrgsError = MRGSBillingError.mrgsError(3, "productsRequest with empty products");
            ProductsResult productsResult = new ProductsResult(mRGSBillingErrorMrgsError);
            // The delegate is read when the posted task runs, so the delegate present at that
            // moment gets the error.
            BackgroundExecutor.post(() -> { if (delegate.isPresent()) delegate.get().onReceiveProductsError(productsResult); });
        } else {
            ProductsRequestCallback callback = new ProductsRequestCallback(this, mRGSBankProductsRequest);
            whenReady(this.context, callback);
        }
    }

    @Override
    public final void restoreTransaction() {
        MRGSLog.function();
        ComponentRegistry.get(MrgsBillingStatus.class).restoreTransactionsCalled = true;
        // Restoring depends on the product map, so products must be loaded first.
        if (this.productsBySku.isEmpty()) {
            MRGSLog.d("restoreTransaction called but products list is empty");
        } else if (this.restoring) {
            MRGSLog.d("restoreTransaction is already running");
        } else {
            this.restoring = true;
            isBillingAvailable(this.context, new com.vk.superapp.api.internal.oauthrequests.CallbackDelegate(this));
        }
    }

    /**
     * Shared failure path. It logs the error text with the product, sends it to the pay log, then
     * builds a PurchaseResult from the SKU, the converted product, the error and the stored
     * payload, and posts it as BillingRunnable kind 1. For example, a null product gives SKU "" in
     * the result and a payload lookup with a null key, with "" used when nothing is stored.
     */
    public final void sendAnswer(MRGSBillingError mRGSBillingError, MRGSBillingProduct mRGSBillingProduct) {
        MRGSLog.function(true);
        MrgsPayLog.logRequestFailure("Answer from server " + mRGSBillingError.getErrorText(), mRGSBillingProduct);
        MrgsPayLog.getInstance().sendLog(mRGSBillingError.getErrorText());
        // Two SKU values are kept: "" for the result when there is no product, and null for the
        // payload lookup.
        String strF = mRGSBillingProduct != null ? mRGSBillingProduct.getSku() : "";
        PurchaseTransaction badProductInfoTransaction = ProductInfoConverter.toProductInfo(mRGSBillingProduct);
        String sku = mRGSBillingProduct != null ? mRGSBillingProduct.getSku() : null;
        Optional<String> originalDeveloperPayload = this.payloadStore.getOriginalDeveloperPayload(sku);
        PurchaseResult purchaseResult = new PurchaseResult(strF, mRGSBillingProduct, badProductInfoTransaction, mRGSBillingError, originalDeveloperPayload.orElse(""));
        BackgroundExecutor.post(new BillingRunnable(this, purchaseResult, 1));
    }

    @Override
    public final void setDelegate(MRGSBillingDelegate mRGSBillingDelegate) {
        MRGSLog.function();
        this.delegate = Optional.ofNullable(mRGSBillingDelegate);
    }

    /**
     * Checks run in this order, and the first failure is reported through sendAnswer before
     * returning: unknown SKU gives code 3 with a ProductInfo2 placeholder, a missing activity
     * gives code 1, an unknown user gives code 2, and an oversized payload gives code 1. Only a
     * request that passes every check stores its payload and waits for readiness.
     */
    public final void launchPurchase(MRGSBillingEntities.MRGSBankPurchaseRequest mRGSBankPurchaseRequest) {
        MRGSLog.function();
        MrgsBillingStatus mrgsBillingStatus = ComponentRegistry.get(MrgsBillingStatus.class);
        mrgsBillingStatus.buyItemCalled = true;
        // Recorded before validation, so even a rejected request becomes the SKU that onResult
        // falls back to.
        this.pendingRequest = Optional.of(mRGSBankPurchaseRequest);
        Activity currentActivity = MRGService.getInstance().getCurrentActivity();
        Optional<StoreProduct> optionalFindProduct = findProduct(mRGSBankPurchaseRequest.getProductId());
        if (!optionalFindProduct.isPresent()) {
            sendAnswer(MRGSBillingError.mrgsError(3, "Invalid SKU: " + mRGSBankPurchaseRequest.getProductId()), new ProductInfo2(mRGSBankPurchaseRequest.getProductId()));
            return;
        }
        StoreProduct mRGSBillingProductD = optionalFindProduct.get();
        if (currentActivity == null) {
            sendAnswer(MRGSBillingError.mrgsError(1, "[MRGS] BuyItem: activity is null"), mRGSBillingProductD);
            return;
        }
        if (!MRGSUsers.getInstance().getCurrentUserIdOptional().isPresent()) {
            sendAnswer(MRGSBillingError.mrgsError(2, "[MRGS] BuyItem: current user is unknown! Payment is not available!"), mRGSBillingProductD);
            return;
        }
        String str = mRGSBankPurchaseRequest.getDeveloperPayload().orElse(null);
        // The limit counts bytes in the default charset, not characters: 200 Cyrillic letters are
        // 400 UTF-8 bytes and are rejected.
        if (str != null && str.getBytes().length > 255) {
            sendAnswer(MRGSBillingError.mrgsError(1, "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)"), mRGSBillingProductD);
            return;
        }
        this.payloadStore.putDeveloperPayload(mRGSBankPurchaseRequest.getProductId(), str);
        // The consumer captures the product and request, so onPurchaseChecked can run once
        // readiness is reported.
        BiConsumer biConsumer = (BiConsumer<Boolean, String>) (bool, s) -> onPurchaseChecked(mRGSBillingProductD, mRGSBankPurchaseRequest, bool, s);
        whenReady(this.context, biConsumer);
    }

    public final Optional<StoreProduct> findProduct(String str) {
        MRGSLog.function();
        // containsKey is checked first because ConcurrentHashMap.get throws NullPointerException
        // for a null key.
        if (str == null || !this.productsBySku.containsKey(str)) {
            MRGSLog.d("getProductInfoInternal item is: null");
            return (Optional<StoreProduct>) Optional.EMPTY;
        }
        StoreProduct product = (StoreProduct) this.productsBySku.get(str);
        MRGSLog.d("getProductInfoInternal item is: " + product);
        // ofNullable covers an entry removed between containsKey and get.
        return Optional.ofNullable(product);
    }

    private void onPurchaseChecked(StoreProduct mRGSBillingProduct, MRGSBillingEntities.MRGSBankPurchaseRequest mRGSBankPurchaseRequest, Boolean bool, String str) {
        // A failed readiness check also clears restoring, then reports code 1 with the library's
        // message, or with a default message when that is null.
        if (!bool) {
            this.restoring = false;
            sendAnswer(MRGSBillingError.mrgsError(1, str == null ? "buyItem failed, case service unavailable" : str), mRGSBillingProduct);
            return;
        }
        String strF = mRGSBillingProduct.getSku();
        String str2 = mRGSBankPurchaseRequest.getDeveloperPayload().orElse(null);
        ErrorFactory.prepare();
        // The purchase reply is dropped by EmptyCallback; nothing in this method waits for the
        // outcome.
        InAppPurchaseLibrary.purchase(this.context, strF, str2, new EmptyCallback());
    }

    @Override
    public final void onEvent(MRGSMap mRGSMap, String str, String str2) {
        MRGSLog.function(true);
        MRGSLog.d("o requestSuccess answer: " + str);
        // str is only logged as the answer; str2 is the SKU the event refers to.
        Optional<StoreProduct> optionalFindProduct = findProduct(str2);
        if (!optionalFindProduct.isPresent()) {
            MRGSBillingError unknownSkuError = MRGSBillingError.mrgsError(3, "Unknown sku: " + str2);
            this.pendingSkus.clear();
            sendAnswer(unknownSkuError, new ProductInfo2(str2));
            return;
        }
        this.pendingSkus.remove(str2);
        StoreProduct mRGSBillingProductD = optionalFindProduct.get();
        MRGSLog.function(true);
        MRGSLog.function();
        // The purchase query runs through BackgroundExecutor.execute, off the thread that
        // delivered the event.
        BackgroundExecutor.execute(() -> queryPurchasesOf(this));
    }

    @Override
    public final void onResult(int i, String str, String str2, MRGSMap map) {
        if (str2 == null) {
            // Example: str2 is null and the pending request is for "gem_pack", so "gem_pack" is
            // looked up. If it is loaded, it is removed from pendingSkus and passed to sendAnswer;
            // otherwise pendingSkus is cleared and the product is null.
            str2 = this.pendingRequest.isPresent() ? this.pendingRequest.get().getProductId() : null;
        }
        Optional<StoreProduct> optionalFindProduct = findProduct(str2);
        if (optionalFindProduct.isPresent()) {
            this.pendingSkus.remove(str2);
        } else {
            this.pendingSkus.clear();
        }
        sendAnswer(MRGSBillingError.mrgsError(i, str), optionalFindProduct.isPresent() ? optionalFindProduct.get() : null);
    }

    private void queryPurchases() {
        EmptyCallback callback = new EmptyCallback();
        InAppPurchaseLibrary.getPurchases(context, callback);
    }

    public static void queryPurchasesOf(FacebookCloudBilling billing) {
        billing.queryPurchases();
    }

    /**
     * Every consumer is queued under the list lock. Only a call that finds billingReady false
     * calls onReady; later calls only queue their consumer.
     */
    public final void whenReady(Context context, BiConsumer<Boolean, String> biConsumer) {
        synchronized (this.callbacks) {
            this.callbacks.add(biConsumer);
        }
        if (this.billingReady) {
            return;
        }
        this.billingReady = true;
        InAppPurchaseLibrary.onReady(context, new EmptyCallback());
    }
}
