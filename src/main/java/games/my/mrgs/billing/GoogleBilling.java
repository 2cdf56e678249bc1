/*
 * Connects the app's billing API to the Play Billing client. Products are loaded in per-type
 * batches into a shared cache. Purchases are launched, their updates from onPurchasesUpdated are
 * processed one by one, and purchased items are sent for a server check whose answer comes back
 * through onEvent or onResult. Any call that needs the billing service goes through runWhenReady:
 * it queues the task in pendingTasks and starts a connection, and onBillingSetupFinished later
 * posts the queued tasks. Every delegate callback is posted through BackgroundExecutor. During a
 * restore, purchaseQueue and isRestoring let drainPurchaseQueue report completion once the queue
 * is empty.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.compose.foundation.text.m_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.IntentCallbacks;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.Request;
import games.my.mrgs.utils.MRGSJson;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.billing2.PurchasesCollector;
import app.bridge.PurchaseQueryListener;
import app.ui.util.ErrorFactory;

import executor.BackgroundExecutor;
import common.RequestParam;

import app.optional.Optional;

import app.billing.DeveloperPayloadStore;
import app.billing.MrgsBillingStatus;
import app.billing.MrgsPayLog;
import app.billing.TransactionKey;
import app.billing.TransactionStore;

import registry.ComponentRegistry;

import app.tornerio.core.MrgsUtils;

/**
 * Owns one BillingClient and acts as that client's purchase listener and setup listener. The
 * single-thread executor is used only to start connections. All other work is handed to
 * BackgroundExecutor.
 */
public final class GoogleBilling extends MRGSBilling implements Callback, PurchasesUpdatedListener, BillingClientStateListener, LifecycleListener, EventCallback {

    /**
     * Product cache keyed by sku. It is filled only at the end of ProductsLoader.loadNextBatch
     * with SkuDetailsProduct values, and findProduct casts every value back to that type.
     */
    public final ConcurrentHashMap products = new ConcurrentHashMap();

    /**
     * Tasks waiting for a connection. onBillingSetupFinished empties this queue whether or not
     * setup succeeded.
     */
    public final ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<Runnable>();
    /**
     * Restore bookkeeping. It is cleared when a restore query starts, and drainPurchaseQueue
     * removes one entry for each result delivered while isRestoring is set.
     */
    public final ConcurrentLinkedQueue<Purchase> purchaseQueue = new ConcurrentLinkedQueue<Purchase>();

    public final BillingClient billingClient;

    /**
     * Request most recently started by buyItem or startPurchase. Callbacks that arrive without a
     * sku use it to name the product: onResult, and a cancel or failure that has no purchase list.
     */
    public Optional<MRGSBillingEntities.MRGSBankPurchaseRequest> pendingRequest = Optional.EMPTY;
    /**
     * Result built in processPurchase for a purchase that has no fresh transaction record and so
     * goes to the server check.
     */
    public Optional<MRGSBillingEntities.MRGSBankPurchaseResult> pendingResult = Optional.EMPTY;

    /**
     * When true, restoreTransaction runs right after each products response is handed to the
     * delegate.
     */
    public boolean autoRestore;
    /**
     * Set by connect and cleared by both setup callbacks. Together with isConnected it stops
     * overlapping startConnection calls.
     */
    public boolean isConnecting;
    /**
     * True only after a setup that returned OK. A disconnect clears it.
     */
    public boolean isConnected;
    /**
     * Set by restoreTransaction and cleared by drainPurchaseQueue once purchaseQueue is empty.
     * While it is set, a further restoreTransaction call is ignored.
     */
    public volatile boolean isRestoring;

    /**
     * Every callback checks presence first, so results are dropped silently while no delegate is
     * set.
     */
    public Optional<MRGSBillingDelegate> delegate = Optional.EMPTY;
    public final ExecutorService executor;

    /**
     * Skus whose server check is in flight. processPurchase sends no second check for a sku listed
     * here. onEvent and onResult remove a known sku, or clear the whole list for an unknown one.
     */
    public final List<String> pendingSkus = androidx.compose.ui.graphics.colorspace.SynchronizedLists.newList();
    /**
     * Developer payloads stored per product id at startPurchase. They are read back to fill every
     * purchase, cancel and failure result.
     */
    public final DeveloperPayloadStore payloads = new DeveloperPayloadStore();

    /**
     * Stored transaction records with user ids and timestamps. processPurchase uses them to decide
     * whether a purchase was already handled.
     */
    public final TransactionStore purchaseTracker = new TransactionStore();

    /**
     * Builds the client with pending purchases enabled and this object as listener, but does not
     * connect. A connection starts later, through runWhenReady or onStart.
     */
    public GoogleBilling() {


        MRGSLog.d("MRGSGoogleBilling init");

        executor = Executors.newSingleThreadExecutor();

        billingClient = BillingClient.newBuilder(MRGService.getAppContext())
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }


    @Override
    public String getBillingName() {
        return "google";
    }

    @Override
    public boolean isBillingAvailable(Context context) {

        // Reports current readiness only. Unlike the callback overload, it never starts a
        // connection.
        MRGSLog.function();
        return isBillingReady();

    }

    @Override
    public void isBillingAvailable(Context context, MRGSBillingAvailableCallback onBillingAvailable) {

        // If already ready, the callback runs at once on the caller's thread. Otherwise it is
        // deferred through runWhenReady, which also connects. After setup it reports
        // isBillingReady(), which is false if setup failed.
        if (isBillingReady()) {
            if (onBillingAvailable != null) {
                onBillingAvailable.onAvailable(isBillingReady());
            }
            return;
        }

        runWhenReady(() -> { if (onBillingAvailable != null) onBillingAvailable.onAvailable(isBillingReady()); });

    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {

        MRGSLog.function();

        // Returns a snapshot copy, so callers cannot change the cache through it.
        return new ArrayList<MRGSBillingProduct>(products.values());

    }

    @Override
    public MRGSBillingProduct getProductInfo(String productId) {

        Optional<SkuDetailsProduct> productOpt = findProduct(productId);
        // Returns null when the sku is not cached, for example before requestProductsInfo has
        // finished.
        return productOpt.orElse(null);

    }

    ////---- buyItem

    @Override
    public void buyItem(String productId) {

        MRGSLog.function();
        // Same as a purchase with an empty developer payload.
        buyItem(productId, "");

    }

    /**
     * @param mrgsSubscriptionRequest subscriptionRequest with product id and subscription(optional) for update or replace subscription
     */
    @Override
    public void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest mrgsSubscriptionRequest) {
        // Subscription path. It can replace an existing subscription when the request names an old
        // one.
        if (mrgsSubscriptionRequest == null) {
            reportError(MRGSBillingError.mrgsError(3, "MRGSBankPurchaseRequest can not be null"), null);
            return;
        }

        String skuOld = mrgsSubscriptionRequest.getOldSubscriptionId();

        // When m_2.i(skuOld) is false, the request is handled as a plain purchase by
        // startPurchase. Otherwise both the new and the old sku must be in the cache.
        if (!m_2.i(skuOld)) {
            startPurchase(mrgsSubscriptionRequest);
            return;
        }

        String skuNew = mrgsSubscriptionRequest.getProductId();
        String developerPayload = mrgsSubscriptionRequest.getDeveloperPayload().orElse("");

        MRGSLog.function();

        Optional<SkuDetailsProduct> productOpt = findProduct(skuNew);
        Optional<SkuDetailsProduct> productOptOld = findProduct(skuOld);
        if (!productOpt.isPresent() || !productOptOld.isPresent()) {
            reportError(MRGSBillingError.mrgsError(3, "Sku can not be null"), null);
            return;
        }

        SkuDetailsProduct product = productOpt.get();
        SkuDetailsProduct productOld = productOptOld.get();
        // The payload travels on the product's reservedTertiary field and is copied into
        // pendingRequest below.
        product.reservedTertiary = developerPayload;

        Activity activity = MRGService.getInstance().getCurrentActivity();
        if (activity == null) {
            reportError(MRGSBillingError.mrgsError(1, "[MRGS] BuyItem: activity is null"), product);
            return;
        }

        // pendingRequest is replaced before the user and payload checks, so later callbacks
        // without a sku refer to this product even if a check fails.
        pendingRequest = Optional.of(new MRGSBillingEntities.MRGSBankPurchaseRequest(product.sku, product.reservedTertiary));

        Optional<String> optionalUserId = MRGSUsers.getInstance().getCurrentUserIdOptional();
        if (!optionalUserId.isPresent()) {
            reportError(MRGSBillingError.unknownUserError(), product);
            return;
        }

        String payload = product.reservedTertiary;
        // The limit counts encoded bytes, not characters. With Android's default UTF-8, 200
        // Cyrillic letters give 400 bytes and are rejected.
        if (payload != null && (payload.getBytes().length > 255)) {
            reportError(MRGSBillingError.mrgsError(1, "[MRGS] ChangeItem: developerPayload length exceeded (MAX 255)"), product);
            return;
        }

        // The update runs only once the client is ready, with the old and new cached products and
        // the current activity.
        runWhenReady(new SubscriptionUpdateRunnable(this, productOld, product, activity));

    }

    @Override
    public void buyItem(String productId, String developerPayload) {

        MRGSLog.function();

        // A null id fails with code 3 and no product, without touching pendingRequest.
        if (productId == null) {
            reportError(MRGSBillingError.mrgsError(3, "Sku can not be null"), null);
            return;
        }
        startPurchase(new MRGSBillingEntities.MRGSBankPurchaseRequest(productId, developerPayload));

    }

    /**
     * Checks run in this order: cached product, current activity, user id, payload size. The first
     * check that fails reports through reportError and stops. pendingRequest and the buyItemCalled
     * flag are set before any check, so they change even for requests that fail.
     */
    public void startPurchase(MRGSBillingEntities.MRGSBankPurchaseRequest mrgsPurchaseRequest) {

        MRGSLog.function();

        ComponentRegistry.get(MrgsBillingStatus.class).buyItemCalled = true;

        pendingRequest = Optional.of(mrgsPurchaseRequest);
        Activity activity = MRGService.getInstance().getCurrentActivity();

        Optional<SkuDetailsProduct> productOpt = findProduct(mrgsPurchaseRequest.getProductId());
        if (!productOpt.isPresent()) {
            // An unknown sku gets a ProductInfo2 placeholder, so the failure still carries the
            // requested id.
            reportError(MRGSBillingError.mrgsError(3, "Invalid SKU: " + mrgsPurchaseRequest.getProductId()), new ProductInfo2(mrgsPurchaseRequest.getProductId()));
            return;
        }
        SkuDetailsProduct product = productOpt.get();

        if (activity == null) {

            reportError(MRGSBillingError.mrgsError(1, "[MRGS] BuyItem: activity is null"), product);
            return;
        }

        Optional<String> optionalUserId = MRGSUsers.getInstance().getCurrentUserIdOptional();
        if (!optionalUserId.isPresent()) {

            reportError(MRGSBillingError.unknownUserError(), product);
            return;
        }

        String devPayload = mrgsPurchaseRequest.getDeveloperPayload().orElse(null);
        if (devPayload != null && (devPayload.getBytes().length > 255)) {

            reportError(MRGSBillingError.mrgsError(1, "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)"), product);
            return;
        }
        // The payload is stored before the flow launches, so later update, cancel and failure
        // callbacks can look it up by product id.
        payloads.putDeveloperPayload(mrgsPurchaseRequest.getProductId(), devPayload);

        // LaunchBillingFlowTask receives the product, request, user id and activity, and runs only
        // after the client is ready.
        runWhenReady(new LaunchBillingFlowTask(
                this, product, mrgsPurchaseRequest, optionalUserId, activity));

    }

    ////---- /buyItem

    ////---- loadProducts

    @Override
    public void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest productsRequest) {

        MRGSLog.function();

        ComponentRegistry.get(MrgsBillingStatus.class).loadProductsCalled = true;

        // An empty request fails at once with code 3. The error result is posted through
        // BillingTask2 without contacting the store.
        if (productsRequest.isEmpty()) {

            MRGSBillingError error = MRGSBillingError.mrgsError(3, "productsRequest with empty products");
            ProductsResult productsResult = new ProductsResult(error);
            BackgroundExecutor.post(
                    new BillingTask2(0, this, productsResult));
            return;
        }

        // The loader is created only once connected. Loading the first batch starts a chain that
        // continues through onSkuDetailsResponse.
        runWhenReady(() -> new ProductsLoader(productsRequest, billingClient, new ProductsRequestCallback2(this, productsRequest)).loadNextBatch());

    }

    ////---- /loadProducts

    ////---- restoreTransaction

    @Override
    public void restoreTransaction() {

        MRGSLog.function();

        ComponentRegistry.get(MrgsBillingStatus.class).restoreTransactionsCalled = true;

        // processPurchase needs each restored sku in the cache, so a restore before products are
        // loaded is skipped and the delegate gets no callback.
        if (products.isEmpty()) {
            MRGSLog.d("restoreTransaction called but products list is empty");
            return;
        }

        // A repeated call while a restore runs is dropped and gets no separate completion
        // callback.
        if (isRestoring) {
            MRGSLog.d("restoreTransaction is already running");
            return;
        }

        isRestoring = true;
        // The owned-purchase query runs on BackgroundExecutor, and only after the connection is
        // ready.
        runWhenReady(() -> BackgroundExecutor.execute(this::queryOwnedPurchases));

    }

    ////---- /restoreTransaction

    ////---- openSubscriptionManager

    @Override
    public void openSubscriptionManager(Activity activity) {

        // Opens the Play Store subscriptions page for this app's package. The activity argument
        // must be non-null here, whereas redeemPromoCode looks up the current activity itself.
        String url = String.format("https://play.google.com/store/account/subscriptions?package=%s", activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);

    }

    ////---- /openSubscriptionManager

    ////---- redeemPromoCode

    @Override
    public void redeemPromoCode(String promo) {

        Activity activity = MRGService.getInstance().getCurrentActivity();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/redeem?code=" + promo));

        // Without a current activity the promo code is ignored and nothing is reported.
        if (activity != null) {
            activity.startActivity(intent);
        }

    }

    ////---- /redeemPromoCode

    ////---- autoRestoreTransactions

    @Override
    public void autoRestoreTransactions(boolean enable) {

        MRGSLog.d("autoRestoreTransactions is " + (enable ? "enabled" : "disabled"));
        // Read by ProductsLoader after each products response.
        autoRestore = enable;
    }

    ////---- /autoRestoreTransactions

    ////---- setDelegate

    @Override
    public void setDelegate(MRGSBillingDelegate delegate) {

        MRGSLog.function();
        // Passing null clears the delegate.
        this.delegate = Optional.ofNullable(delegate);

    }

    ////---- /setDelegate

    ////---- Execution

    public void runWhenReady(Runnable runnable) {
        // When ready, the task is posted at once. Otherwise it waits in pendingTasks and a
        // connection is started. A queued task still runs after a failed setup, where
        // isBillingReady() is then false.
        if (isBillingReady()) {
            BackgroundExecutor.post(runnable);
        } else {
            pendingTasks.add(runnable);
            connect();
        }
    }

    public boolean isBillingReady() {
        // Both conditions must hold: isConnected comes from the last setup result, and
        // billingClient.isReady() reflects the client's own state.
        boolean isReady = isConnected && billingClient.isReady();
        MRGSLog.d("isBillingAvailable: " + isReady);

        return isReady;
    }

    public void connect() {

        MRGSLog.d(String.format("MRGSGoogleBilling connectToService: connected=%s connecting=%s", isConnected, isConnecting));
        // Does nothing while a connection is established or in progress. A failed setup leaves
        // both flags false, so the next call tries again.
        if (isConnected || isConnecting) {
            return;
        }

        isConnecting = true;
        Log.d("MRGSGoogleBilling", "startConnection");

        // startConnection is issued on the single-thread executor, and its outcome arrives in
        // onBillingSetupFinished or onBillingServiceDisconnected.
        executor.execute(() -> billingClient.startConnection(this));
    }

    ////---- /Execution

    ////---- EventCallback

    @Override
    public final void onResult(int code, String message, String productId, MRGSMap purchaseDetails) {

        // Failure answer from the server check. Without a product id, the id of pendingRequest is
        // used.
        if (productId == null) {
            if (pendingRequest.isPresent()) {
                productId = pendingRequest.get().getProductId();
            }
        }

        Optional<SkuDetailsProduct> productOpt = findProduct(productId);
        if (productOpt.isPresent()) {
            // For a known sku only its in-flight mark is removed, so a later purchase of it can be
            // checked again. An unknown sku clears every mark.
            pendingSkus.remove(productId);

        } else {
            pendingSkus.clear();

        }

        // Always ends as a failed purchase, carrying the cached product or none.
        reportError(
                MRGSBillingError.mrgsError(code, message),
                productOpt.isPresent() ? productOpt.get() : null);
    }

    @Override
    public void onDone() {
        // Reconnects whenever this callback fires.
        connect();
    }

    @Override
    public final void onEvent(MRGSMap bodyRequest, String answer, String error) {

        MRGSLog.function(true);
        MRGSLog.d("MRGSGoogleBilling requestSuccess answer: " + answer);

        MRGSMap sendingParams = (MRGSMap) bodyRequest.get("SENDING_PARAMS");
        // productId starts as the error argument and is replaced below by the sku from the echoed
        // request when m_2.h(error) is true and sending params exist.
        String productId = error;

        if (m_2.h(error) && sendingParams != null) {

            // GOOGLE_ITEM is the product JSON that processPurchase put in the check request, so
            // its productId key names the checked sku.
            String googleItem = (String) sendingParams.get("GOOGLE_ITEM");

            if (!m_2.h(googleItem)) {
                ProductInfo2 product = new ProductInfo2();
                product.reservedSecondary = googleItem;

                MRGSMap extras = MRGSJson.mapWithString(googleItem);
                product.extras = extras;

                product.sku = (String) extras.valueForKey("productId");
                product.price = (String) extras.valueForKey("price");
                product.type = (String) extras.valueForKey("type");
                product.title = (String) extras.valueForKey("title");
                product.description = (String) extras.valueForKey("description");

                String purchaseToken = (String) extras.valueForKey("purchaseToken");

                // The developerPayload value is itself JSON, whose developerPayload key holds the
                // payload text.
                if (extras.containsKey("developerPayload")) {
                    String developerPayload = (String) extras.valueForKey("developerPayload");

                    MRGSMap developerPayloadMap = MRGSJson.mapWithString(developerPayload);
                    if (developerPayloadMap != null) {
                        product.reservedTertiary = (String) developerPayloadMap.objectForKey("developerPayload");
                    }

                }

                productId = product.sku;
            }

        }

        Optional<SkuDetailsProduct> productOpt = findProduct(productId);
        if (productOpt.isPresent()) {

            // The check for this sku is finished, so it no longer blocks a new check.
            pendingSkus.remove(productId);

            SkuDetailsProduct product = productOpt.get();

            MRGSLog.function(true);

            if (product != null) {

                // Consumables, type "cons", go to QueryPurchasesTask. Every other type is queried
                // again from the store and handed to PurchaseQueryListener.
                if (product.type.equals("cons")) {
                    MRGSLog.function();

                    BackgroundExecutor.execute(
                            new QueryPurchasesTask(this, product));

                } else {
                    MRGSLog.function();

                    BackgroundExecutor.execute(
                            () -> billingClient.queryPurchasesAsync(!product.type.equals("subs") ? "inapp" : "subs", new PurchaseQueryListener(this, product)));

                }
            }

        } else {
            // An unknown sku clears every in-flight mark and fails with code 3, using a
            // placeholder product.
            pendingSkus.clear();
            reportError(MRGSBillingError.mrgsError(3, "Unknown sku: " + productId), new ProductInfo2(productId));

        }

    }

    ////---- BillingClientStateListener

    //Callback invoked once setup is complete.
    @Override
    public void onBillingSetupFinished(BillingResult setupResult) {

        // The attempt is over whatever the result, so a later connect can retry. Only an OK
        // response marks the service connected.
        isConnecting = false;
        isConnected = setupResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (!isConnected) {
            MRGSLog.d("MRGSGoogleBilling can not connect to billing service " + setupResult.getDebugMessage());
        } else {
            MRGSLog.d("MRGSGoogleBilling onBillingSetupFinished");
        }

        // The queue is copied and cleared before posting, and the tasks are posted in the order
        // they were queued.
        LinkedList<Runnable> tasks = new LinkedList<Runnable>(pendingTasks);
        pendingTasks.clear();
        while (!tasks.isEmpty())
            BackgroundExecutor.post(tasks.poll());

    }

    @Override
    public void onBillingServiceDisconnected() {

        MRGSLog.d("MRGSGoogleBilling onBillingServiceDisconnected");
        isConnecting = false;
        isConnected = false;

        // Reconnects only while the app is active. Otherwise onStart connects again later.
        boolean isActive = MRGService.getInstance().isAppActive();
        if (isActive) {
            connect();
        }
    }

    ////---- /BillingClientStateListener

    ////---- onPurchasesUpdated

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        MRGSLog.function();

        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null){

            ErrorFactory.onPurchaseSuccess();

            MRGSLog.function();

            // A copy of the list is processed in order by one background task, so the caller's
            // list is not used afterwards.
            BackgroundExecutor.execute(
                    processEach(new LinkedList<Purchase>(purchases))
            );

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

            ErrorFactory.onPurchaseCanceled();

            Optional<List<Purchase>> purchasesOpt = Optional.ofNullable(purchases);

            MRGSLog.function();

            if(purchasesOpt.isPresent()) {

                for (Purchase purchase : purchasesOpt.get()) {

                    String sku = getPurchaseSku(purchase);
                    PurchaseTransaction productInfo = PurchaseTransaction.fromPurchase(purchase);
                    Optional<SkuDetailsProduct> productOpt = findProduct(sku);
                    // A sku missing from the cache still produces a result, through a ProductInfo2
                    // placeholder.
                    MRGSBillingProduct presentProduct = (productOpt.isPresent()) ? productOpt.get(): new ProductInfo2(sku);
                    String developerPayload = payloads.getOriginalDeveloperPayload(sku).orElse("");
                    MRGSBillingEntities.MRGSBankPurchaseResult purchaseState =
                            new PurchaseResult(presentProduct.getSku(), presentProduct, productInfo, developerPayload);

                    BackgroundExecutor.post(
                            () -> { if (delegate.isPresent()) delegate.get().onReceiveCancelledPurchase(purchaseState); });
                }

            } else {

                // With no pendingRequest, the product is null and the reported sku is "".
                ProductInfo2 product = null;
                if (pendingRequest.isPresent()) {
                    product =  new ProductInfo2(pendingRequest.get().getProductId());
                }

                String billingError = "";
                if (product != null) {
                    billingError = product.sku;
                }

                // Falls back to an empty payload when the request has none.
                Optional<String> userPayload = Optional.of("");
                if (pendingRequest.isPresent()) {
                    userPayload = pendingRequest.get().getDeveloperPayload();
                }
                if (userPayload == null || !userPayload.isPresent()) {
                    userPayload = Optional.of("");
                }


                PurchaseResult purchaseResult = new PurchaseResult(
                        billingError, product, MRGSBillingError.mrgsError(0, "User canceled purchase"),userPayload.get());

                BackgroundExecutor.post(() -> { if (delegate.isPresent()) delegate.get().onReceiveCancelledPurchase(purchaseResult); });
            }

        } else {

            // Any other response code counts as a failure.
            ErrorFactory.onPurchaseFailed();

            String description = "onPurchasesUpdated with responseCode: " + billingResult.getResponseCode();
            // When m_2.i is true for the debug message, the message replaces the numeric code in
            // the description.
            if (m_2.i(billingResult.getDebugMessage())) {
                description = "onPurchasesUpdated with debugMessage: " + billingResult.getDebugMessage();
            }

            Optional<List<Purchase>> purchasesOpt = Optional.ofNullable(purchases);
            int errorCode = billingResult.getResponseCode();

            MRGSLog.function();
            MRGSLog.error("proceedPurchasesError: " + description);

            if(purchasesOpt.isPresent()) {

                for (Purchase purchase : purchasesOpt.get()) {
                    // One failure per purchase, with a googleError code equal to the response
                    // code.
                    MRGSBillingError error = MRGSBillingError.googleError(errorCode, description);
                    Optional<SkuDetailsProduct> productOpt = findProduct(getPurchaseSku(purchase));
                    reportError(error, productOpt.isPresent() ? productOpt.get() : new ProductInfo2(getPurchaseSku(purchase)));
                }

            } else {

                // Without purchases, the product comes from pendingRequest. If that sku is not
                // cached, the failure carries no product.
                Optional<SkuDetailsProduct> productOpt = findProduct(pendingRequest.isPresent() ? pendingRequest.get().getProductId() : "");
                reportError(MRGSBillingError.googleError(errorCode, description), productOpt.isPresent() ? productOpt.get() : null);
            }

        }

    }

    ////---- /onPurchasesUpdated

    ////---- LifecycleListener

    @Override
    public void onStart() {
        // Each lifecycle start connects again if not connected.
        connect();
    }

    @Override
    public void onStop() {
        // Stopping keeps the connection and any queued tasks.
        MRGSLog.function();
    }

    ////---- /LifecycleListener

    public void drainPurchaseQueue() {
        // Called after every posted success, pending or failure callback, and does nothing outside
        // a restore. Each call polls one entry, and an empty queue ends the restore. Example: with
        // two queued purchases, the first call leaves one entry and the second clears isRestoring
        // and posts onTransactionsRestoreCompleted. If the queue is already empty, completion is
        // posted on the first call.
        if (!isRestoring)
            return;

        purchaseQueue.poll();

        if (purchaseQueue.isEmpty()) {
            isRestoring = false;
            BackgroundExecutor.post(
                    () -> { if (delegate.isPresent()) delegate.get().onTransactionsRestoreCompleted(); });
        }
    }

    public void processPurchase(Purchase purchase) {
        MRGSLog.function();

        // Purchased items go to delivery or the server check, pending ones to
        // onReceivePendingPurchase, and the unspecified state becomes a failure. Any other state
        // value falls through with no callback.
        switch (purchase.getPurchaseState()) {
            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                reportError(MRGSBillingError.mrgsError(0, "proceedPurchase UNSPECIFIED_STATE"), getProductInfo(getPurchaseSku(purchase)));
                break;
            case Purchase.PurchaseState.PURCHASED:
                MRGSLog.function();

                // A purchased sku must be cached, because its SkuDetails JSON and prices feed the
                // tracking event and the check request.
                Optional<SkuDetailsProduct> productOpt = findProduct(getPurchaseSku(purchase));
                if (productOpt.isPresent()) {
                    SkuDetailsProduct skuDetails = productOpt.get();

                    String purchaseInfo = skuDetails.skuDetails.getOriginalJson();

                    String purchaseData = purchase.getOriginalJson();
                    String dataSignature = purchase.getSignature();
                    String developerPayload = payloads.getOriginalDeveloperPayload(getPurchaseSku(purchase)).orElse("");

                    MRGSLog.vp("purchaseData = " + purchaseData);
                    MRGSLog.vp("dataSignature = " + dataSignature);
                    MRGSLog.vp("purchaseInfo = " + purchaseInfo);
                    MRGSLog.vp("payload = " + developerPayload);

                    // The tracking callback, when set, receives the product JSON, the purchase
                    // JSON and the signature.
                    IntentCallbacks callback = ((MRGServiceImpl) MRGService.getInstance()).dispatcher.mobTracking;

                    if (callback != null) {
                        callback.onStringEvent(purchaseInfo, purchaseData, dataSignature);
                    }


                    PurchaseTransaction productInfo = PurchaseTransaction.fromPurchase(purchase);
                    skuDetails.transactionId = productInfo.transactionId;
                    skuDetails.reservedSecondary = productInfo.rawPurchaseResult;
                    purchase.getPurchaseToken();
                    // The success result is built before the duplicate check, because both
                    // outcomes need it.
                    Optional<MRGSBillingEntities.MRGSBankPurchaseResult> result = Optional.of(new PurchaseResult(skuDetails.sku, skuDetails, productInfo, developerPayload));

                    // a purchase counts as already handled if a fresh record for this transaction and user is stored
                    String transactionId = productInfo.transactionId;
                    String userId = MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("");
                    boolean purchaseFound;
                    // The lock keeps the lazy load and the scan from interleaving with other code
                    // that holds the same lock.
                    synchronized (purchaseTracker) {
                        // Searched only when m_2.h is false for both ids. Records are loaded once
                        // if the list is empty, then scanned linearly for the same transaction and
                        // user. A match counts only while currentTime minus its timestamp is below
                        // RECORD_LIFETIME.
                        if (!m_2.h(transactionId) && !m_2.h(userId)) {
                            if (purchaseTracker.records.isEmpty()) {
                                purchaseTracker.load();
                            }
                            TransactionKey record = null;
                            Iterator iterator = purchaseTracker.records.iterator();
                            while (iterator.hasNext()) {
                                TransactionKey candidate = (TransactionKey) iterator.next();
                                if (candidate.transactionId.equals(transactionId) && candidate.userId.equals(userId)) {
                                    record = candidate;
                                    break;
                                }
                            }
                            purchaseFound = record != null && MrgsUtils.currentTime() - record.timestamp < TransactionStore.RECORD_LIFETIME;
                        } else {
                            purchaseFound = false;
                        }
                    }

                    // A purchase with a fresh record is delivered at once, with no server check.
                    if (purchaseFound) {
                        deliverResult(result);
                    } else {

                        pendingResult = result;

                        // A sku already awaiting a check sends nothing more. pendingResult is
                        // still replaced by this purchase's result.
                        if (!pendingSkus.contains(getPurchaseSku(purchase))) {
                            // The receipt is a JSON object with two keys: "signature" and "data",
                            // the raw purchase JSON.
                            String signedData = MRGSJson.stringWithMap(new MRGSMap()
                                    .addObject("signature", purchase.getSignature())
                                    .addObject("data", purchase.getOriginalJson()));

                            String googleItem = skuDetails.skuDetails.getOriginalJson();
                            String googleData = purchase.getOriginalJson();
                            String googleSignature = purchase.getSignature();

                            Request.BankCheckRequest bankRequest = new Request.BankCheckRequest(false, false);

                            bankRequest.sendingParams.put("GOOGLE_ITEM", googleItem);
                            bankRequest.sendingParams.put("GOOGLE_DATA", googleData);
                            bankRequest.sendingParams.put("GOOGLE_SIGNATURE", googleSignature);

                            SkuDetails details = skuDetails.skuDetails;
                            // Micros become units: 4990000 micros times 1e-6 gives 4.99, sent with
                            // the currency code. Without micros or a currency, the formatted price
                            // string is sent instead.
                            if (details.getPriceAmountMicros() > 0 && !m_2.h(details.getPriceCurrencyCode())) {
                                double price = details.getPriceAmountMicros() * 1e-6;
                                String currencyCode = details.getPriceCurrencyCode();
                                bankRequest.setPrice(price, currencyCode);
                            } else {
                                bankRequest.productParams.put("price", skuDetails.price);
                            }

                            bankRequest.productParams.put("localizedDescription", skuDetails.description);
                            bankRequest.productParams.put("localizedTitle", skuDetails.title);
                            // The request-level transaction id is set to the sku, while postParams
                            // carry the purchase's real transaction id.
                            bankRequest.setTransactionId(skuDetails.sku);

                            bankRequest.postParams.put("transactionReceipt", signedData);
                            bankRequest.postParams.put("transactionId", skuDetails.transactionId);
                            bankRequest.postParams.put("developerPayload", developerPayload);
                            bankRequest.postParams.put("quantity", purchase.getQuantity());
                            bankRequest.postParams.put("billing", "google");

                            // For consumables, a stored payload that parses to a map is replaced
                            // by its userId entry. The value left over is sent, or else the
                            // current user id, or "".
                            if (skuDetails.type.equals("cons")) {
                                Optional<String> devPayload = payloads.getDeveloperPayload(getPurchaseSku(purchase));
                                if (devPayload.isPresent()) {

                                    MRGSMap devPayloadMap = MRGSJson.mapWithString(devPayload.get());
                                    if (devPayloadMap != null) {
                                        devPayload = Optional.ofNullable((String) devPayloadMap.get("userId"));
                                    }
                                }

                                bankRequest.setUserId(devPayload.orElse(MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("")));
                            } else {
                                bankRequest.setUserId(MRGSUsers.getInstance().getCurrentUserIdOptional().orElse(""));
                            }

                            // Orders for which m_2.h(orderId) is true are marked as promo.
                            if (m_2.h(purchase.getOrderId())) {

                                bankRequest.postParams.put("promo", Boolean.TRUE);
                            }

                            // An offer is added only when m_2.h is false for the intro price, the
                            // intro period and the cycle count.
                            boolean hasOffers =
                                    !m_2.h(skuDetails.introductoryPrice) &&
                                            !m_2.h(skuDetails.introductoryPeriod) &&
                                            !m_2.h(skuDetails.introductoryPriceCycles);
                            if (hasOffers) {

                                AbstractMap<Object, Object> offerPrice;
                                // Intro micros are converted the same way as the base price.
                                // Otherwise the formatted intro price string is used alone.
                                if (details.getIntroductoryPriceAmountMicros() > 0 && !m_2.h(details.getPriceCurrencyCode())) {
                                    double price = details.getIntroductoryPriceAmountMicros() * 1e-6;
                                    String currencyCode = details.getPriceCurrencyCode();

                                    offerPrice = new MRGSMap();
                                    offerPrice.put("price", price);
                                    offerPrice.put("localeIdentifier", currencyCode);
                                } else {
                                    offerPrice = new MRGSMap();
                                    offerPrice.put("price", details.getIntroductoryPrice());

                                }

                                bankRequest.productParams.put("offerPrice", offerPrice);
                            }

                            bankRequest.postParams.put("productType", skuDetails.type);

                            MRGSLog.d("billing params2Send = " + bankRequest.build());

                            // The sku is marked in flight before sending, so a repeated update for
                            // it before the answer sends nothing. onEvent or onResult clear the
                            // mark.
                            pendingSkus.add(getPurchaseSku(purchase));
                            MRGSTransferManager.send(bankRequest.build());

                        }
                    }
                } else {

                    // An uncached sku fails with code 3. getProductInfo returns null here, so the
                    // failure carries no product.
                    reportError(MRGSBillingError.mrgsError(3, "purchaseComplete failed, cause. Couldn't find product in cache."), getProductInfo(getPurchaseSku(purchase)));
                }
                break;
            case Purchase.PurchaseState.PENDING:

                // A pending purchase is reported as pending, with the cached product or a
                // placeholder, and still advances the restore queue.
                PurchaseTransaction productInfo = PurchaseTransaction.fromPurchase(purchase);

                Optional<SkuDetailsProduct> productOpt2 = findProduct(getPurchaseSku(purchase));

                MRGSBillingProduct presentProduct = productOpt2.isPresent() ? productOpt2.get(): new ProductInfo2(getPurchaseSku(purchase));
                String developerPayload = payloads.getOriginalDeveloperPayload(getPurchaseSku(purchase)).orElse("");
                MRGSBillingEntities.MRGSBankPurchaseResult purchaseState2 =
                        new PurchaseResult(getPurchaseSku(purchase), presentProduct, productInfo, developerPayload);

                BackgroundExecutor.post(
                        () -> { if (delegate.isPresent()) delegate.get().onReceivePendingPurchase(purchaseState2); drainPurchaseQueue(); });


                break;
        }
    }

    /**
     * An empty result does nothing. Otherwise the success callback is posted and then the restore
     * queue advances in the same task.
     */
    public void deliverResult(Optional<MRGSBillingEntities.MRGSBankPurchaseResult> mrgsPurchaseResult) {

        if (!mrgsPurchaseResult.isPresent()) {
            return;
        }

        MRGSBillingEntities.MRGSBankPurchaseResult result = mrgsPurchaseResult.get();
        BackgroundExecutor.post(
                () -> { if (delegate.isPresent()) delegate.get().onReceiveSuccessfulPurchase(result); drainPurchaseQueue(); });

    }

    /**
     * Every failure path ends here. It logs the error, builds a failed result with sku "" when
     * there is no product, posts onReceiveFailedPurchase, and advances the restore queue in the
     * same task.
     */
    public void reportError(MRGSBillingError error, MRGSBillingProduct productInfo) {

        MRGSLog.function(true);


        MrgsPayLog.logRequestFailure("Answer from server " + error.getErrorText(), productInfo);

        MrgsPayLog.getInstance().sendLog(error.getErrorText());
        String productId = (productInfo != null) ? productInfo.getSku() : "";
        PurchaseTransaction info = ProductInfoConverter.toProductInfo(productInfo);
        String developerPayload = payloads.getOriginalDeveloperPayload(productInfo != null ? productInfo.getSku() : null).orElse("");
        MRGSBillingEntities.MRGSBankPurchaseResult purchaseState = new PurchaseResult(productId, productInfo, info, error, developerPayload);

        BackgroundExecutor.post(
                () -> { if (delegate.isPresent()) delegate.get().onReceiveFailedPurchase(purchaseState); drainPurchaseQueue(); });
    }



    /** Processes the purchases one at a time, in the list's order. */
    public Runnable processEach(List<Purchase> purchases) {
        // The runnable keeps the given list and calls processPurchase on each purchase when it
        // runs.
        return () -> {
            for (Purchase purchase : purchases) {
                processPurchase(purchase);
            }
        };
    }

    /** Restore: the owned in-app products and subscriptions are queried afresh and handed to RestoreTransactionsConsumer. */
    public void queryOwnedPurchases() {
        // Leftover entries are dropped so an earlier restore cannot shorten this one. The
        // collector queries in-app purchases, then subscriptions, and hands results to
        // RestoreTransactionsConsumer.
        purchaseQueue.clear();
        PurchasesCollector collector = new PurchasesCollector(billingClient, Arrays.asList("inapp", "subs"));
        collector.setCallback(new RestoreTransactionsConsumer(this));
        collector.queryNext();
    }

    public static String getPurchaseSku(Purchase purchase) {
        // Only the first sku of a purchase is used for lookups and payloads.
        return purchase.getSkus().get(0);
    }

    /**
     * A null id returns empty before any lookup, since ConcurrentHashMap rejects null keys in
     * containsKey.
     */
    public Optional<SkuDetailsProduct> findProduct(String productId) {
        MRGSLog.function();

        SkuDetailsProduct item = null;
        if (productId != null && products.containsKey(productId)) {
            item = (SkuDetailsProduct) products.get(productId);
        }

        MRGSLog.d("getProductInfoInternal item is: " + item);
        return Optional.ofNullable(item);
    }

    /**
     * Splits one products request into at most two store queries, in-app first and then
     * subscriptions. Each query is issued only after the previous one answers. The products are
     * collected and written to the cache once the last batch completes.
     */
    public static final class ProductsLoader implements SkuDetailsResponseListener {
        public final ArrayList<SkuDetailsProduct> loadedItems;
        public final LinkedList<RequestParam> batches;
        public final TreeMap<String, String> skuTypes;
        public final BillingClient client;
        public final ProductsLoader.LoaderCallback callback;

        /**
         * The callback is stored under the LoaderCallback type and cast back to
         * ProductsRequestCallback2 to reach the billing object and the original request.
         */
        public ProductsLoader(MRGSBillingEntities.MRGSBankProductsRequest request, BillingClient client, ProductsRequestCallback2 callback) {
            skuTypes = new TreeMap<String, String>();
            batches = new LinkedList<RequestParam>();
            this.client = client;
            this.callback = callback;

            loadedItems = new ArrayList<SkuDetailsProduct>(request.getItems().size());
            List<String> inapp = new ArrayList<String>();
            List<String> subs = new ArrayList<String>();

            for (RequestParam ski : request.getItems()) {

                // Every requested type other than SUBS goes into the in-app batch. For example,
                // ("gold", "cons") and ("silver", "noncons") both query as INAPP, and skuTypes
                // keeps "cons" and "noncons" for each product.
                skuTypes.put((String) ski.first, (String) ski.second);
                if (BillingClient.ProductType.SUBS.equals(ski.second)) {
                    subs.add((String) ski.first);
                } else {
                    inapp.add((String) ski.first);
                }
            }

            if (inapp.size() > 0) {
                batches.add(new RequestParam(BillingClient.ProductType.INAPP, inapp));
            }

            if (subs.size() > 0) {
                batches.add(new RequestParam(BillingClient.ProductType.SUBS, subs));
            }
        }

        @Override
        public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
            // Results are collected and the next batch is requested. Any non-OK response fails the
            // whole load with googleError code 1. Products from earlier batches are then not
            // cached, and the remaining batches are not queried.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                for (SkuDetails details : list) {

                    SkuDetailsProduct product = new SkuDetailsProduct(details);
                    // The product type comes from the request's own label, not from the store
                    // response.
                    product.type = skuTypes.get(details.getSku());
                    loadedItems.add(product);
                }

                loadNextBatch();

            } else {
                String description = "Error loading skuDetails. Response code: " + result.getResponseCode();

                MRGSLog.error(description);
                MRGSBillingError error = MRGSBillingError.googleError(1, description);

                ProductsRequestCallback2 loadCallback = (ProductsRequestCallback2) callback;
                ProductsResult productsResult = new ProductsResult(error);
                GoogleBilling billing = loadCallback.billing;
                BackgroundExecutor.post(new BillingTask2(0, billing, productsResult));
            }
        }

        public void loadNextBatch() {
            // Removing the batch here means each batch is queried once. A null batch means every
            // batch has answered.
            RequestParam requestParam = batches.poll();

            if (requestParam == null) {
                // all batches loaded: cache the products and report which requested skus were not found
                ProductsRequestCallback2 loadCallback = (ProductsRequestCallback2) callback;
                GoogleBilling billing = loadCallback.billing;
                // The cache is written only now. A sku loaded again replaces its earlier entry.
                for (SkuDetailsProduct item : loadedItems) {
                    MRGSLog.function();
                    MRGSLog.d("add item sku: " + item.sku + "; item: " + item);
                    billing.products.put(item.sku, item);
                    MRGSLog.d("size: " + billing.products.size());
                }

                // Requested skus with no returned details are reported as not loaded. Example: a
                // request for gold, silver and vip that returns gold and vip reports [silver].
                LinkedList<String> notLoadedSkus = new LinkedList<String>();
                HashSet<String> loadedSkus = new HashSet<String>();
                for (SkuDetailsProduct item : loadedItems) {
                    loadedSkus.add(item.sku);
                }

                for (RequestParam pair : loadCallback.productsRequest.getItems()) {
                    if (!loadedSkus.contains(pair.first)) {
                        notLoadedSkus.add((String) pair.first);
                    }
                }

                ProductsResult productsResult = new ProductsResult(loadedItems, notLoadedSkus);
                // The restore runs in the same task after the delegate callback, once the cache
                // holds the new products, so restoreTransaction's empty-cache check passes
                // whenever at least one product loaded.
                BackgroundExecutor.post(() -> { if (billing.delegate.isPresent()) billing.delegate.get().onReceiveProductsResponse(productsResult); if (billing.autoRestore) billing.restoreTransaction(); });
                return;
            }

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Each batch pairs a product type with its sku list, and this loader receives the
            // answer in onSkuDetailsResponse.
            params.setSkusList((List) requestParam.second).setType((String) requestParam.first);

            client.querySkuDetailsAsync(params.build(), this);
        }

        /**
         * Has no methods. The loader reaches its data only by casting to ProductsRequestCallback2.
         */
        public interface LoaderCallback {
        }
    }

}
