/*
 * Implements MRGS billing on Huawei In-App Purchases through an IapClient created from the
 * application context. Product loading, restore, purchase and the callback form of the
 * availability check are each wrapped as a Runnable in pendingActions, followed by
 * connectToService, which starts one isEnvReady check while no attempt is marked in progress.
 * Product info and owned purchases are fetched by loader classes that walk a queue of id batches
 * or price types one asynchronous call at a time and hand the gathered list to a callback at the
 * end. Purchase outcomes arrive through handlePurchaseResult, handlePurchase, onResult and
 * onEvent, which recover the sku from pendingPurchaseRequest when needed and reply to the delegate
 * on the main thread. productsById, pendingSkus, the restoring flag and the developer payload
 * store are shared by all these paths.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import app.billing.DeveloperPayloadStore;
import app.billing.MrgsBillingStatus;
import app.billing.MrgsPayLog;
import executor.BackgroundExecutor;
import common.RequestParam;
import app.ui.util.ErrorFactory;
import app.optional.Optional;
import products.HuaweiProduct;
import app.referrer.ProfileTask;
import registry.ComponentRegistry;

import com.google.firebase.iid.l_2;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.utils.MRGSJson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Lifecycle starts and onDone both call connectToService, so each of them can start a connection
 * attempt when none is in progress.
 */
public final class HuaweiBilling extends MRGSBilling
    implements Callback, LifecycleListener, EventCallback {
  /**
   * Set to 0 in the static initializer; it is read only into a local when ProductInfoLoader meets
   * an unknown product type.
   */
  public static final int PRODUCT_TYPE_CODE;
  public boolean autoRestore;
  public boolean connecting;
  /**
   * Set by restoreTransaction to refuse a second restore while one runs, and cleared by
   * drainPurchaseResults or stopRestoring. It is volatile, so a write from one thread is seen by
   * reads on other threads.
   */
  public volatile boolean restoring;
  /**
   * Empty until setDelegate is called. Each main-thread post reads this field when it runs, so a
   * delegate replaced or cleared in between decides who, if anyone, is told.
   */
  public Optional<MRGSBillingDelegate> delegate;
  public final IapClient iapClient;
  /**
   * Loaded products keyed by sku and filled through addProduct. restoreTransaction refuses to run
   * while this map is empty.
   */
  public final ConcurrentHashMap productsById = new ConcurrentHashMap();
  /**
   * A restore drains it one entry per drainPurchaseResults call; purchaseResultsOf exposes it.
   */
  public final ConcurrentLinkedQueue<PurchaseResultInfo> purchaseResults =
      new ConcurrentLinkedQueue<>();
  /**
   * onEvent writes it with an order id and user id. completePurchase checks it with a transaction
   * id and user id to choose between an immediate success and verifyPurchaseSignature.
   */
  public final l_2 receiptIds = new l_2();
  /**
   * Work queued by the request methods just before connectToService. Each entry captures what it
   * needs, such as the request, the activity or the callback.
   */
  public final ConcurrentLinkedQueue<Runnable> pendingActions =
      new ConcurrentLinkedQueue<>();
  /**
   * The last request given to purchase, set before any validation, so a rejected request also
   * replaces it. onResult, handlePurchase and handlePurchaseResult take the sku and payload from
   * it when the store reply lacks them.
   */
  public Optional<MRGSBillingEntities.MRGSBankPurchaseRequest> pendingPurchaseRequest;
  /**
   * Synchronized list of skus. An event or result for a known sku removes just that sku; an
   * unknown sku clears the whole list.
   */
  public final List<String> pendingSkus = androidx.compose.ui.graphics.colorspace.SynchronizedLists.newList();
  /**
   * Payloads are stored by product id in purchase and read back by product id whenever a result is
   * built, with an empty string as the default.
   */
  public final DeveloperPayloadStore developerPayloads =
      new DeveloperPayloadStore();

  static {
    PRODUCT_TYPE_CODE = 0;
  }

  /**
   * The client comes from the application context rather than an activity, and pending purchases
   * are enabled once here, before any request.
   */
  public HuaweiBilling() {
    this.delegate = Optional.empty();
    this.pendingPurchaseRequest = Optional.empty();
    MRGSLog.d("k0" + " init");
    Context context = MRGService.getAppContext();
    this.iapClient = Iap.getIapClient(context);
    this.iapClient.enablePendingPurchase();
  }

  /**
   * Static forwarders give outside code access to instance members; this one forwards to the
   * private queryOwnedPurchases.
   */
  public static void queryOwnedPurchasesFor(HuaweiBilling billing, HuaweiProduct product) {
    billing.queryOwnedPurchases(product);
  }

  public static ConcurrentLinkedQueue purchaseResultsOf(HuaweiBilling billing) {
    return billing.purchaseResults;
  }

  /**
   * Only clears the flag; no delegate is notified.
   */
  public static void stopRestoring(HuaweiBilling billing) {
    billing.restoring = false;
  }

  public static void finishRestoring(HuaweiBilling billing) {
    // Only notifies the delegate on the main thread and leaves restoring as it is.
    BackgroundExecutor.runOnMainThread(() -> { if (billing.delegate.isPresent()) billing.delegate.get().onTransactionsRestoreCompleted(); });
  }

  public static void handlePurchaseFor(HuaweiBilling billing, PurchaseResultInfo info) {
    billing.handlePurchase(info);
  }

  @Override
  public final void onStart() {
    MRGSLog.function();
    // connectToService ignores this call while a connection attempt is already marked in progress.
    this.connectToService();
  }

  @Override
  public final void onStop() {
    MRGSLog.function();
  }

  @Override
  public final void onDone() {
    this.connectToService();
  }

  @Override
  public final void onEvent(MRGSMap map, String answer, String sku) {
    MRGSLog.function(true);
    MRGSLog.d("k0" + " requestSuccess answer: " + answer);

    // The sku decides the path. An unknown sku fails with code 3 and a placeholder product; a
    // known sku leaves pendingSkus and triggers an owned-purchases query off the main thread.
    Optional<HuaweiProduct> found = this.findProductInfo(sku);
    if (!found.isPresent()) {
      MRGSBillingError error = MRGSBillingError.mrgsError(3, "Unknown sku: " + sku);
      this.pendingSkus.clear();
      this.notifyAnswer(error, new ProductInfo2(sku));
      return;
    }

    this.pendingSkus.remove(sku);
    HuaweiProduct product = found.get();
    MRGSLog.function(true);

    // Consumables ("cons") go straight to the query. Every other type first records its orderId
    // with the current user id, or with an empty user id when no user is signed in.
    if (product.type.equals("cons")) {
      MRGSLog.function();
      BackgroundExecutor.runInBackground(() -> this.queryOwnedPurchasesOfType(product));
    } else {
      String orderId = product.orderId;
      String userId = MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("");
      this.receiptIds.c(orderId, userId);
      MRGSLog.function();
      BackgroundExecutor.runInBackground(() -> this.queryOwnedPurchases(product));
    }

  }

  @Override
  public final void autoRestoreTransactions(boolean enabled) {
    MRGSLog.d("k0" +
        " autoRestoreTransactions is " +
        (enabled ? "enabled" : "disabled"));
    this.autoRestore = enabled;
  }

  @Override
  public final boolean isBillingAvailable(Context context) {
    MRGSLog.function();
    MRGSLog.d("isBillingAvailable: false");
    return false;
  }

  @Override
  public final void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest request) {
    MRGSLog.function();
    // The status flag is set before validation, so even an empty request counts as a load call.
    ComponentRegistry.get(MrgsBillingStatus.class).loadProductsCalled = true;

    // An empty request never reaches the store; its error goes to onReceiveProductsError on the
    // main thread.
    if (request.isEmpty()) {
      MRGSBillingError error = MRGSBillingError.mrgsError(3, "productsRequest with empty products");
      ProductsResult result = new ProductsResult(error);
      BackgroundExecutor.runOnMainThread(() -> { if (delegate.isPresent()) delegate.get().onReceiveProductsError(result); });
      return;
    }

    // This is deferred: the loader and its first store query are created only when the queued
    // action runs.
    Runnable requestAction = () -> new ProductInfoLoader(request, iapClient, new ProductListCallback(this, request)).queryNextBatch();
    MRGSLog.d("isBillingAvailable: false");
    this.pendingActions.add(requestAction);
    this.connectToService();

  }

  @Override
  public final void redeemPromoCode(String code) {
  }

  @Override
  public final void openSubscriptionManager(Activity activity) {
    // Uses a client obtained for the given activity instead of iapClient; success and failure go
    // to separate listener classes.
    StartIapActivityReq request = new StartIapActivityReq();
    request.setType(2);
    Iap.getIapClient(activity).startIapActivity(request)
        .addOnSuccessListener(new ActivitySuccessListener(activity))
        .addOnFailureListener(new PurchaseFailureListener());
  }

  @Override
  public final void restoreTransaction() {
    MRGSLog.function();
    ComponentRegistry.get(MrgsBillingStatus.class).restoreTransactionsCalled = true;
    // The guards run in order: status flag set, products loaded, and no restore running. Only then
    // is restoring set, and it stays set until drainPurchaseResults or stopRestoring clears it.
    if (this.productsById.isEmpty()) {
      MRGSLog.d("restoreTransaction called but products list is empty");
      return;
    }
    if (this.restoring) {
      MRGSLog.d("restoreTransaction is already running");
      return;
    }
    this.restoring = true;
    // OwnedPurchasesLoader queries price types 0, 1 and 2 in turn and hands every owned purchase
    // to the callback at once.
    Runnable restoreAction = () -> new OwnedPurchasesLoader(iapClient, new RestoreCallback(this)).queryNextType();
    MRGSLog.d("isBillingAvailable: false");
    this.pendingActions.add(restoreAction);
    this.connectToService();
  }

  @Override
  public final List<MRGSBillingProduct> getLoadedProducts() {
    MRGSLog.function();
    // Returns a snapshot copy in the map's iteration order, so callers cannot change productsById
    // through it.
    return new ArrayList(this.productsById.values());
  }

  /**
   * Does nothing outside a restore. During one, each call discards the head result, and the call
   * that leaves the queue empty clears restoring and posts onTransactionsRestoreCompleted. With
   * three queued results the third call ends the restore; a call on an already empty queue ends it
   * at once.
   */
  public final void drainPurchaseResults() {
    if (this.restoring) {
      this.purchaseResults.poll();
      if (this.purchaseResults.isEmpty()) {
        this.restoring = false;
        BackgroundExecutor.runOnMainThread(() -> { if (delegate.isPresent()) delegate.get().onTransactionsRestoreCompleted(); });
      }
    }

  }

  private void queryOwnedPurchases(HuaweiProduct product) {
    // Asks for owned purchases of the product's price type, mapped from its type string. The
    // listener classes handle the reply, not this method.
    OwnedPurchasesReq request = new OwnedPurchasesReq();
    request.setPriceType(androidx.compose.ui.platform.HuaweiPriceType.of(product.type));
    Task task = this.iapClient.obtainOwnedPurchases(request);
    task.addOnSuccessListener(new HuaweiSuccessListener());
    task.addOnFailureListener(new PurchaseFailureListener());
  }

  private void createPurchaseIntent(HuaweiProduct product, MRGSBillingEntities.MRGSBankPurchaseRequest purchaseRequest,
                                    Activity activity) {
    // Runs from an action queued by purchase, with the activity that was current when purchase was
    // called.
    MRGSLog.vp("k0" + " call createPurchaseIntent");
    ErrorFactory.onPurchaseStarted();

    PurchaseIntentReq request = new PurchaseIntentReq();
    request.setProductId(product.sku);
    request.setPriceType(androidx.compose.ui.platform.HuaweiPriceType.of(product.type));

    // The payload is attached only when the request has one; purchase has already limited it to
    // 255 bytes.
    if (purchaseRequest.hasDeveloperPayload()) {
      request.setDeveloperPayload(purchaseRequest.getDeveloperPayload().get());
    }

    Task task = this.iapClient.createPurchaseIntent(request);
    // The returned purchase intent goes to ActivityResultListener for that activity.
    task.addOnSuccessListener(new ActivityResultListener(activity));
    task.addOnFailureListener(new PurchaseFailureListener());
  }

  private void queryOwnedPurchasesOfType(HuaweiProduct product) {
    // Builds the same request as queryOwnedPurchases; onEvent uses this method for consumables.
    OwnedPurchasesReq request = new OwnedPurchasesReq();
    request.setPriceType(androidx.compose.ui.platform.HuaweiPriceType.of(product.type));
    Task task = this.iapClient.obtainOwnedPurchases(request);
    task.addOnSuccessListener(new HuaweiSuccessListener());
    task.addOnFailureListener(new PurchaseFailureListener());
  }

  @Override
  public final void onResult(int code, String errorText, String sku, MRGSMap map) {
    MRGSBillingProduct product = null;
    // A missing sku falls back to the pending purchase request. Without one it stays null, and
    // findProductInfo then returns empty.
    if (sku == null) {
      if (this.pendingPurchaseRequest.isPresent()) {
        sku = this.pendingPurchaseRequest.get().getProductId();
      } else {
        sku = null;
      }
    }

    // Follows the same pendingSkus rule as onEvent: a known sku is removed, an unknown one clears
    // the list.
    Optional<HuaweiProduct> found = this.findProductInfo(sku);
    if (found.isPresent()) {
      this.pendingSkus.remove(sku);
    } else {
      this.pendingSkus.clear();
    }

    // The product is null when the sku is unknown, so notifyAnswer then reports an empty sku.
    this.notifyAnswer(MRGSBillingError.mrgsError(code, errorText), found.isPresent() ? found.get() : product);
  }

  /**
   * Keeps one store call in flight at a time. Each success or failure polls the next price type,
   * and an empty queue hands ownedResults to the callback.
   */
  public static final class OwnedPurchasesLoader implements OnSuccessListener<OwnedPurchasesResult>, OnFailureListener {
    public final IapClient client;
    public final RestoreCallback callback;
    public final LinkedList pendingTypes = new LinkedList();
    public final ArrayList ownedResults = new ArrayList();

    public OwnedPurchasesLoader(IapClient client, OwnedPurchasesCallback callback) {
      this.client = client;
      this.callback = callback;
      // Queue order sets the query order: 0, then 1, then 2.
      this.pendingTypes.add(0);
      this.pendingTypes.add(1);
      this.pendingTypes.add(2);
    }

    public final void queryNextType() {
      Integer priceType = (Integer) this.pendingTypes.poll();
      if (priceType != null) {
        OwnedPurchasesReq request = new OwnedPurchasesReq();
        request.setPriceType(priceType);
        Task task = this.client.obtainOwnedPurchases(request);
        task.addOnSuccessListener(this);
        task.addOnFailureListener(this);
      } else {
        ((OwnedPurchasesCallback) this.callback).onTransactionsRestored(this.ownedResults);
      }

    }

    public interface RestoreCallback {
    }

    /** The owned purchases of every price type, handed over once all were queried. */
    public interface OwnedPurchasesCallback extends RestoreCallback {
      void onTransactionsRestored(ArrayList<PurchaseResultInfo> purchases);
    }

    /** One price type's owned purchases; the next type is queried after it. */
    @Override
    public final void onSuccess(OwnedPurchasesResult result) {
      List<String> data = result.getInAppPurchaseDataList();
      List<String> signatures = result.getInAppSignature();
      if (data != null) {
        for (int i = 0; i < data.size(); i++) {
          // Data and signatures are parallel lists. A missing or shorter signature list gives null
          // signatures, and each entry is wrapped with return code 0 and an empty message.
          String signature = signatures != null && i < signatures.size() ? signatures.get(i) : null;
          this.ownedResults.add(new PurchaseResultInfo(0, "", data.get(i), signature));
        }
      }
      this.queryNextType();
    }

    /** A price type the store could not answer is skipped. */
    @Override
    public final void onFailure(Exception e) {
      MRGSLog.d("k0" + " obtainOwnedPurchases failed: " + e);
      this.queryNextType();
    }
  }

  /**
   * Groups the requested ids by type string into batches and queries them one at a time. Each
   * reply or failure starts the next batch, and when none remain the gathered products go to the
   * callback.
   */
  public static final class ProductInfoLoader implements OnSuccessListener<ProductInfoResult>, OnFailureListener {
    public final IapClient client;
    public final ProductListCallback callback;
    public final ArrayList<HuaweiProduct> products;
    /**
     * Maps each requested id to its type string, so a returned ProductInfo can be tagged with the
     * type it was asked as. A duplicate id keeps its last type but is still queued once per
     * occurrence.
     */
    public final TreeMap<String, String> productTypes = new TreeMap<>();
    public final LinkedList pendingBatches = new LinkedList();

    public ProductInfoLoader(MRGSBillingEntities.MRGSBankProductsRequest request, IapClient client, ProductInfoCallback callback) {
      this.client = client;
      this.callback = callback;
      // Sized for the whole request, though ids the store does not return are never added.
      this.products = new ArrayList<>(request.getItems().size());
      ArrayList consumables = new ArrayList();
      ArrayList nonConsumables = new ArrayList();
      ArrayList subscriptions = new ArrayList();
      Iterator<RequestParam<String, String>> iterator = request.getItems().iterator();

      while (iterator.hasNext()) {
        RequestParam<String, String> item = iterator.next();
        String productId = item.first;
        String productType = item.second;
        this.productTypes.put(productId, productType);
        byte typeIndex = -1;
        // The hash cases only preselect; the equals check decides, and any other string leaves
        // typeIndex at -1.
        switch (productType.hashCode()) {
          case 3059505:
            if (productType.equals("cons")) {
              typeIndex = 0;
            }
            break;
          case 3541555:
            if (productType.equals("subs")) {
              typeIndex = 1;
            }
            break;
          case 2123639678:
            if (productType.equals("noncons")) {
              typeIndex = 2;
            }
        }

        switch (typeIndex) {
          case 0:
            consumables.add(productId);
            break;
          case 1:
            subscriptions.add(productId);
            break;
          case 2:
            nonConsumables.add(productId);
            break;
          // Unknown types are logged and left out of every batch, so they never reach the store.
          default:
            int typeCode = HuaweiBilling.PRODUCT_TYPE_CODE;
            MRGSLog.vp("k0" +
                " unknown product type: " +
                productId);
        }
      }

      // Batches are queued consumables first (price type 0), then non-consumables (1), then
      // subscriptions (2); an empty group adds no batch.
      if (!consumables.isEmpty()) {
        this.enqueueBatch(0, consumables);
      }

      if (!nonConsumables.isEmpty()) {
        this.enqueueBatch(1, nonConsumables);
      }

      if (!subscriptions.isEmpty()) {
        this.enqueueBatch(2, subscriptions);
      }

    }

    // Product ids are queued in chunks of at most 350 per request.
    public final void enqueueBatch(int priceType, ArrayList productIds) {
      // With 800 ids, start takes 0, 350 and 700, giving sublists of 350, 350 and 100. Sublists
      // are views of the passed list, so that list must not change structurally before its batches
      // are sent.
      for (int start = 0; start < productIds.size(); start += 350) {
        this.pendingBatches.add(new RequestParam(priceType,
            productIds.subList(start, Math.min(start + 350, productIds.size()))));
      }

    }

    public final void queryNextBatch() {
      RequestParam batch = (RequestParam) this.pendingBatches.poll();
      if (batch != null) {
        ProductInfoReq request = new ProductInfoReq();
        // Each batch pairs a price type with its id sublist.
        request.setPriceType((Integer) batch.first);
        request.setProductIds((List) batch.second);
        Task task = this.client.obtainProductInfo(request);
        task.addOnSuccessListener(this);
        task.addOnFailureListener(this);
      } else {
        ((ProductInfoCallback) this.callback).onProductsReceived(this.products);
      }

    }

    public interface ProductListCallback {
    }

    /** The products of every batch, handed over once all were queried. */
    public interface ProductInfoCallback extends ProductListCallback {
      void onProductsReceived(ArrayList<HuaweiProduct> products);
    }

    /** One batch's products, with the type they were requested as; the next batch follows. */
    @Override
    public final void onSuccess(ProductInfoResult result) {
      List<ProductInfo> infos = result.getProductInfoList();
      if (infos != null) {
        for (ProductInfo info : infos) {
          // The type is looked up in productTypes by the returned id; an id the request did not
          // hold gets null.
          this.products.add(new HuaweiProduct(info, this.productTypes.get(info.getProductId())));
        }
      }
      this.queryNextBatch();
    }

    /** A batch the store could not answer is skipped: its ids end up invalid. */
    @Override
    public final void onFailure(Exception e) {
      MRGSLog.d("k0" + " obtainProductInfo failed: " + e);
      this.queryNextBatch();
    }
  }

  @Override
  public final void setDelegate(MRGSBillingDelegate delegate) {
    MRGSLog.function();
    // Passing null clears the delegate, which silences every later notification.
    this.delegate = Optional.ofNullable(delegate);
  }

  @Override
  public final String getBillingName() {
    return "huawei";
  }

  @Override
  public final void buyItem(String sku) {
    MRGSLog.function();

    // An empty developer payload easily passes the 255-byte check in purchase.
    this.buyItem(sku, "");
  }

  @Override
  public final void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
    // A null request fails at once with code 3 and no product, leaving pendingPurchaseRequest
    // unchanged.
    if (request == null) {
      MRGSBillingError error = MRGSBillingError.mrgsError(3, "MRGSBankPurchaseRequest can not be null");
      this.notifyAnswer(error, (MRGSBillingProduct) null);
    } else {
      this.purchase(request);
    }
  }

  @Override
  public final void buyItem(String sku, String developerPayload) {
    MRGSLog.function();

    // A null sku is rejected the same way, before any request object exists.
    if (sku == null) {
      MRGSBillingError error = MRGSBillingError.mrgsError(3, "Sku can not be null");
      this.notifyAnswer(error, (MRGSBillingProduct) null);
    } else {
      MRGSBillingEntities.MRGSBankPurchaseRequest request = new MRGSBillingEntities.MRGSBankPurchaseRequest(sku, developerPayload);
      this.purchase(request);
    }
  }

  @Override
  public final void isBillingAvailable(Context context, MRGSBilling.MRGSBillingAvailableCallback callback) {
    MRGSLog.d("isBillingAvailable: false");

    // The queued action reports true when it runs and tolerates a null callback.
    Runnable availabilityAction = () -> { if (callback != null) callback.onAvailable(true); };
    MRGSLog.d("isBillingAvailable: false");
    this.pendingActions.add(availabilityAction);
    this.connectToService();

  }

  @Override
  public final MRGSBillingProduct getProductInfo(String sku) {
    // Returns null for an unknown or null sku.
    return (MRGSBillingProduct) this.findProductInfo(sku).orElse(null);
  }

  public final void purchase(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
    MRGSLog.function();
    // The status flag and pendingPurchaseRequest are set before any check, so a rejected request
    // still becomes the pending one.
    ComponentRegistry.get(MrgsBillingStatus.class).buyItemCalled = true;

    this.pendingPurchaseRequest = Optional.of(request);

    // The activity is read now and captured in the queued action.
    Activity activity = MRGService.getInstance().getCurrentActivity();
    Optional<HuaweiProduct> found = this.findProductInfo(request.getProductId());
    // Checks run in order: known sku (code 3), current activity (code 1), signed-in user, payload
    // size (code 1). The first failure is reported and nothing is queued.
    if (!found.isPresent()) {
      MRGSBillingError error = MRGSBillingError.mrgsError(3, "Invalid SKU: " + request.getProductId());
      this.notifyAnswer(error, new ProductInfo2(request.getProductId()));
    } else {
      final HuaweiProduct product = found.get();
      if (activity == null) {
        MRGSBillingError error = MRGSBillingError.mrgsError(1, "[MRGS] BuyItem: activity is null");
        this.notifyAnswer(error, product);
      } else if (!MRGSUsers.getInstance().getCurrentUserIdOptional().isPresent()) {
        MRGSBillingError error = MRGSBillingError.unknownUserError();
        this.notifyAnswer(error, product);
      } else {
        final String developerPayload = request.getDeveloperPayload().orElse(null);
        // Size is counted in bytes of the platform default charset, UTF-8 on Android, so 200
        // Cyrillic characters (400 bytes) are rejected while 255 ASCII characters pass.
        if (developerPayload != null && developerPayload.getBytes().length > 255) {
          MRGSBillingError error = MRGSBillingError.mrgsError(1, "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)");
          this.notifyAnswer(error, product);
        } else {
          // The payload is stored before queuing, so later results can return it by product id.
          this.developerPayloads.putDeveloperPayload(request.getProductId(), developerPayload);
          Runnable purchaseAction = () -> this.createPurchaseIntent(product, request, activity);
          MRGSLog.d("isBillingAvailable: false");
          this.pendingActions.add(purchaseAction);
          this.connectToService();
        }
      }
    }
  }

  public final void notifyAnswer(MRGSBillingError error, MRGSBillingProduct product) {
    // Reports a failure: it is logged, sent through MrgsPayLog and posted to
    // onReceiveFailedPurchase on the main thread. A null product gives an empty sku and a payload
    // lookup with a null key.
    MRGSLog.function(true);

    MrgsPayLog.logRequestFailure("Answer from server " +
        error.getErrorText(), product);
    MrgsPayLog.getInstance().sendLog(error.getErrorText());
    String sku = product != null ? product.getSku() : "";
    PurchaseTransaction transaction = ProductInfoConverter.toProductInfo(product);
    String payloadSku = product != null ? product.getSku() : null;
    Optional<String> payload = this.developerPayloads.getOriginalDeveloperPayload(payloadSku);
    PurchaseResult result = new PurchaseResult(sku, product, transaction, error, payload.orElse(""));
    BackgroundExecutor.runOnMainThread(() -> { if (delegate.isPresent()) delegate.get().onReceiveFailedPurchase(result); });
  }

  public final void handlePurchase(PurchaseResultInfo info) {
    MRGSLog.function();
    InAppPurchaseData data;

    // A reply that InAppPurchaseData cannot parse is reported with code 3 against the pending
    // request's sku, or an empty sku when none is pending.
    try {
      data = new InAppPurchaseData(info.getInAppPurchaseData());
    } catch (Exception e) {
      MRGSLog.d("k0" +
          " proceedPurchase failed: " + e);
      String sku = this.pendingPurchaseRequest.hasValue() ? this.pendingPurchaseRequest.get().getProductId() : "";

      MRGSBillingError error = MRGSBillingError.mrgsError(3, "" + e);
      MRGSBillingProduct product = this.getProductInfo(sku);
      this.notifyAnswer(error, product);
      return;
    }

    // State 0 completes the purchase, and state 3 and Integer.MIN_VALUE both go to
    // handleNonConsumable. Any other state is reported with code 0 and the state in the text.
    int purchaseState = data.getPurchaseState();
    if (purchaseState != Integer.MIN_VALUE) {
      switch (purchaseState) {
        case 0:
          this.completePurchase(data, info);
          break;
        default:
          this.notifyAnswer(MRGSBillingError.mrgsError(0, "proceedPurchase state: " +
              data.getPurchaseState()), this.getProductInfo(data.getProductId()));
          break;
        case 3:
          this.handleNonConsumable(data, info);
      }
    } else {
      this.handleNonConsumable(data, info);
    }

  }

  /** Keeps a loaded product under its sku (ProductListCallback). */
  public final void addProduct(HuaweiProduct product) {
    this.productsById.put(product.sku, product);
  }

  public final Optional<HuaweiProduct> findProductInfo(String sku) {
    MRGSLog.function();
    // The null check comes first because ConcurrentHashMap rejects null keys.
    if (sku != null && this.productsById.containsKey(sku)) {
      HuaweiProduct product = (HuaweiProduct) this.productsById.get(sku);
      MRGSLog.d("getProductInfoInternal item is: " + product);
      return Optional.ofNullable(product);
    }

    MRGSLog.d("getProductInfoInternal item is: null");
    return (Optional<HuaweiProduct>) Optional.EMPTY;
  }

  public final void completePurchase(InAppPurchaseData data, PurchaseResultInfo info) {
    MRGSLog.function();
    // For a loaded product, the shared product object itself is updated with the order id and raw
    // data. A transaction is then built from order id, raw data and signature.
    String productId = data.getProductId();
    Optional<HuaweiProduct> found = this.findProductInfo(productId);
    if (found.hasValue()) {
      HuaweiProduct product = found.get();
      product.orderId = data.getOrderID();
      product.originalJson = info.getInAppPurchaseData();
      data.getPurchaseToken();
      String purchaseData = info.getInAppPurchaseData();
      String signature = info.getInAppDataSignature();
      String payload = this.developerPayloads.getOriginalDeveloperPayload(productId).orElse("");
      MRGSLog.vp("purchaseData = " + purchaseData);
      MRGSLog.vp("dataSignature = " + signature);
      MRGSLog.vp("payload = " + payload);

      PurchaseTransaction transaction = new PurchaseTransaction();
      transaction.setTransactionId(data.getOrderID());
      transaction.setRawPurchaseResult(purchaseData);
      transaction.setSignature(signature);
      Optional purchaseResult = Optional.of(new PurchaseResult(product.getSku(), product, transaction, payload));

      String transactionId = transaction.getTransactionId();
      String userId = MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("");
      // This check on the order id and user id picks between posting onReceiveSuccessfulPurchase
      // at once and calling verifyPurchaseSignature.
      if (this.receiptIds.a(transactionId, userId)) {
        if (purchaseResult.isPresent()) {
          MRGSBillingEntities.MRGSBankPurchaseResult result = (MRGSBillingEntities.MRGSBankPurchaseResult) purchaseResult.get();
          BackgroundExecutor.runOnMainThread(() -> { if (delegate.isPresent()) delegate.get().onReceiveSuccessfulPurchase(result); });
        }
      } else {
        this.verifyPurchaseSignature(data, info, product);
      }
    } else {
      // A product id that is not loaded is reported with code 3 and a null product.
      MRGSBillingError error = MRGSBillingError.mrgsError(3, "[MRGS] purchaseComplete. Ошибка при покупке item is null");
      MRGSBillingProduct product = this.getProductInfo(productId);
      this.notifyAnswer(error, product);
    }

  }

  public final void handlePurchaseResult(final int code, final PurchaseResultInfo info) {
    MRGSLog.function();
    // Only code 0 with a result object counts as success; the rest of the work runs in a
    // background BillingRunnable.
    if (code == 0 && info != null) {
      ErrorFactory.onPurchaseSucceeded();
      MRGSLog.function();
      BackgroundExecutor.runInBackground(new BillingRunnable(this, info, 0));
    } else {
      ProductInfo2 canceledProduct = null;
      MRGSBillingProduct product = null;
      String emptySku = "";
      // 60000: the user canceled the purchase
      if (code == 60000) {
        ErrorFactory.onPurchaseCanceled();
        MRGSLog.function();
        if (this.pendingPurchaseRequest.isPresent()) {
          canceledProduct = new ProductInfo2(this.pendingPurchaseRequest.get().getProductId());
          product = canceledProduct;
        }

        // product is set only together with canceledProduct, so this dereference needs no null
        // check of its own.
        String sku = product != null ? canceledProduct.sku : "";
        MRGSBillingError error = MRGSBillingError.mrgsError(0, "User canceled purchase");
        Optional developerPayload;
        if (this.pendingPurchaseRequest.isPresent()) {
          developerPayload = this.pendingPurchaseRequest.get().getDeveloperPayload();
        } else {
          developerPayload = Optional.of("");
        }
        // A missing payload becomes an empty string, so the cancel result always carries a
        // non-null payload.
        Optional payload = developerPayload == null || !developerPayload.isPresent() ? Optional.of("") : developerPayload;

        PurchaseResult result = new PurchaseResult(sku, product, error, (String) payload.get());
        BackgroundExecutor.runOnMainThread(() -> { if (delegate.isPresent()) delegate.get().onReceiveCancelledPurchase(result); });
      } else {
        ErrorFactory.onPurchaseFailed();
        // Other codes report under the com.huawei domain with the store's code; the message is
        // "unknown" when no result object came back.
        String message = "" + (info != null ? info.getErrMsg() : "unknown");
        MRGSLog.function();
        MRGSLog.error("proceedPurchasesError: " + message);

        // The product is looked up through the pending request. Without one, the empty sku finds
        // nothing and the product stays null.
        Optional<HuaweiProduct> found = this.findProductInfo(this.pendingPurchaseRequest.isPresent() ? this.pendingPurchaseRequest.get().getProductId() : emptySku);
        MRGSBillingError error = new MRGSBillingError("com.huawei", code, message);
        this.notifyAnswer(error, found.isPresent() ? found.get() : product);
      }
    }

  }

  public final void handleNonConsumable(InAppPurchaseData data, PurchaseResultInfo info) {
    // Posts to onReceivePendingPurchase a transaction holding the order id and signature but no
    // raw data. A product id that is not loaded gets a placeholder ProductInfo2.
    PurchaseTransaction transaction = new PurchaseTransaction();
    transaction.setTransactionId(data.getOrderID());
    transaction.setSignature(info.getInAppDataSignature());
    String productId = data.getProductId();
    Optional<HuaweiProduct> found = this.findProductInfo(productId);
    MRGSBillingProduct product = found.hasValue() ? found.get() : new ProductInfo2(productId);
    String payload = this.developerPayloads.getOriginalDeveloperPayload(productId).orElse("");
    PurchaseResult result = new PurchaseResult(productId, product, transaction, payload);
    BackgroundExecutor.runOnMainThread(() -> { if (delegate.isPresent()) delegate.get().onReceivePendingPurchase(result); });
  }

  public final void connectToService() {
    boolean connected = false;
    MRGSLog.d("k0" +
        " connectToService: connected=" +
        connected + " connecting=" +
        this.connecting);
    // Only a call made while connecting is false starts isEnvReady. Later calls just log and leave
    // their queued actions in pendingActions.
    if (!this.connecting) {
      this.connecting = true;
      Task task = this.iapClient.isEnvReady(true);
      task.addOnSuccessListener(new HuaweiSuccessListener());
      task.addOnFailureListener(new PurchaseFailureListener());
    }

  }

  public final void verifyPurchaseSignature(InAppPurchaseData data, PurchaseResultInfo info, HuaweiProduct product) {
    if (!this.pendingSkus.contains(data.getProductId())) {
      MRGSJson.stringWithMap((new MRGSMap()).addObject("signature", info.getInAppDataSignature()).addObject("data", info.getInAppPurchaseData()));
      ((ProductInfo) null).getMicrosPrice();
      throw null;
    }
  }
}
