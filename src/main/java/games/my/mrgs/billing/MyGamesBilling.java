/*
 * Implements billing for the my-games store on top of a BillingComponent. The constructor wires
 * the component to the app context, HTTP client and service config, then registers the
 * purchase-updates broadcast receiver once. requestProductsInfo loads SKU details into the
 * products map, and startPurchase depends on that map: a purchase starts only for a loaded sku
 * that passes the activity, user and payload-size checks. startPurchase then stores the payload
 * for that sku and continues in MyGamesLaunchCallback through the device UDID lookup. Delegate
 * notifications are handed to BackgroundExecutor and dropped when no delegate is set.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import app.billing.DeveloperPayloadStore;
import app.billing.MrgsBillingStatus;
import app.billing.MrgsPayLog;
import app.tornerio.support.ResultCallback;
import registry.ComponentRegistry;
import app.tornerio.core.AppInfo;
import app.ui.util.ErrorFactory;
import http.HttpClient;
import app.optional.Optional;
import app.billing3.BillingComponent;
import app.billing3.BillingCallback;
import app.billing3.BillingResult2;
import app.billing3.ProductsFetchTask;
import app.billing3.ProductIdList;
import app.billing3.BillingExecutors;
import app.billing3.PurchaseUpdateProcessor;
import app.billing3.Sku;
import app.billing3.SendDictionaryCallback;
import executor.BackgroundExecutor;
import common.RequestParam;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.ServiceConfig;
import games.my.mrgs.internal.TransferManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class MyGamesBilling extends MRGSMyGamesBilling implements BillingCallback {

	/**
	 * Set from the service's device id at construction.
	 */
	public final String appsFlyerId;

	public final BillingComponent billingConnector;

	public MRGSBillingDelegate delegate;

	/**
	 * Loaded products keyed by sku. requestProductsInfo fills the map and getProductInfo reads it,
	 * so products must be loaded before buyItem can succeed.
	 */
	public final ConcurrentHashMap<String, ProductInfo2> products = new ConcurrentHashMap<>();
	/**
	 * The last request passed to startPurchase. It is replaced on every purchase attempt,
	 * including one that then fails validation.
	 */
	public Optional<MRGSBillingEntities.MRGSBankPurchaseRequest> pendingRequest = Optional.EMPTY;

	/**
	 * Developer payloads kept per sku from the start of a purchase and read back when its results
	 * are reported.
	 */
	public final DeveloperPayloadStore developerPayloads = new DeveloperPayloadStore();

	@SuppressWarnings({"FieldCanBeLocal", "unused"})
	public String title;

	public MyGamesBilling() {
		final MRGServiceImpl service = (MRGServiceImpl) MRGService.getInstance();

		final Context appContext = MRGService.getAppContext();
		final ServiceConfig config = service.dependencyChecker;
		final HttpClient client = TransferManager.getHttpClient();

		this.appsFlyerId = service.getDeviceId();
		// appsFlyerId is assigned before the null checks, so the device id is read even when
		// construction then fails.
		if (appContext == null) {
			throw new IllegalArgumentException("Context cannot be null.");
		}
		if (config == null) {
			throw new IllegalArgumentException("MRGSHost cannot be null.");
		}
		this.billingConnector = new BillingComponent(appContext, client, config, this);

		// Listen for purchase updates only once
		final PurchaseUpdateProcessor holder = this.billingConnector.receiver;
		// Checking the flag under the processor's lock keeps this path from registering the
		// receiver twice.
		synchronized (holder) {
			if (!holder.isReceiverRegistered) {
				final IntentFilter filter = new IntentFilter("games.my.mrgs.mygames.billing.PURCHASES_UPDATED");
				// RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the
				// receiver.
				androidx.core.content.ContextCompat.registerReceiver(holder.context, holder.updateReceiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
				holder.isReceiverRegistered = true;
			}
		}
	}

	@Override
	public void isBillingAvailable(final Context context, final MRGSBilling.MRGSBillingAvailableCallback callback) {
		if (callback != null) {
			callback.onAvailable(true);
		}
	}

	@Override
	public boolean isBillingAvailable(final Context context) {
		return true;
	}

	@Override
	public void openSubscriptionManager(final Activity activity) {
		MRGSLog.d("Not supported yet for my-games billing");
	}

	@Override
	public void redeemPromoCode(final String code) {
		MRGSLog.d("MRGSMyGamesBilling#redeemPromoCode is not supported.");
	}

	@Override
	public void restoreTransaction() {
		MRGSLog.d("MRGSMyGamesBilling#restoreTransaction is not supported.");
	}

	@Override
	public void autoRestoreTransactions(final boolean enabled) {
		MRGSLog.d("MRGSMyGamesBilling#autoRestoreTransactions is not supported.");
	}

	@Override
	public void requestProductsInfo(final MRGSBillingEntities.MRGSBankProductsRequest request) {
		MRGSLog.function();

		// The flag in the shared billing status is set before validation, so even an empty request
		// counts as a load call.
		final MrgsBillingStatus global = ComponentRegistry.get(MrgsBillingStatus.class);
		global.loadProductsCalled = true;

		// A null or empty request fails with error code 3 and never reaches the loader.
		if (request == null || request.isEmpty()) {
			final MRGSBillingError error = MRGSBillingError.mrgsError(3, "productsRequest with empty products");
			final ProductsResult response = new ProductsResult(error);
			BackgroundExecutor.execute(() -> { if (delegate != null) delegate.onReceiveProductsError(response); });
			return;
		}

		final SkuDetailsLoader loader = new SkuDetailsLoader(billingConnector, request);
		// The listener merges the loaded details into products, then marks as invalid each
		// requested sku that came back without details.
		loader.listener = result -> {
			for (final SkuDetailsProduct2 item : result) {
				addItem(item);
			}

			// Example: a request for a, b and c that returns details for a and c yields invalid =
			// [b].
			final List<String> invalid = new LinkedList<>();
			{
				final Set<String> received = new HashSet<>();
				for (final SkuDetailsProduct2 item : result) {
					received.add(item.sku);
				}
				for (final RequestParam param : request.getItems()) {
					if (!received.contains(param.first)) {
						invalid.add((String) param.first);
					}
				}
			}

			final ProductsResult response = new ProductsResult((ArrayList) result, invalid);
			BackgroundExecutor.execute(() -> { if (delegate != null) delegate.onReceiveProductsResponse(response); });
		};
		loader.startProductRequest();
	}

	@Override
	public void buyItem(final String sku) {
		MRGSLog.function();
		buyItem(sku, "");
	}

	@Override
	public void buyItem(final String sku, final String payload) {
		MRGSLog.function();

		// A null sku is reported as a failed purchase with no product, and no purchase is started.
		if (sku == null) {
			MRGSBillingError error = MRGSBillingError.mrgsError(3, "Sku can not be null");
			notifyPurchaseError(error, null);
			return;
		}

		MRGSBillingEntities.MRGSBankPurchaseRequest buyItemRequest = new MRGSBillingEntities.MRGSBankPurchaseRequest(sku, payload);
		startPurchase(buyItemRequest);
	}

	@Override
	public void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest request) {

		if (request == null) {
			final String errorMsg = "MRGSBankPurchaseRequest can not be null";
			final MRGSBillingError error = MRGSBillingError.mrgsError(3, errorMsg);
			notifyPurchaseError(error, null);
			return;
		}

		startPurchase(request);
	}

	public void startPurchase(final MRGSBillingEntities.MRGSBankPurchaseRequest request) {
		MRGSLog.function();

		final MrgsBillingStatus global = ComponentRegistry.get(MrgsBillingStatus.class);
		global.buyItemCalled = true;
		// Stored before any validation, so a rejected request still replaces the previous pending
		// one.
		pendingRequest = Optional.ofNullable(request);

		// The product must already be loaded. Otherwise the purchase fails with code 3 and a
		// placeholder product for that sku.
		final SkuDetailsProduct2 product = (SkuDetailsProduct2) getProductInfo(request.getProductId());
		if (product == null) {
			final String errorMsg = "Invalid SKU: " + request.getProductId();
			notifyPurchaseError(MRGSBillingError.mrgsError(3, errorMsg), new ProductInfo2(request.getProductId()));
			return;
		}

		final Activity activity = MRGService.getInstance().getCurrentActivity();
		if (activity == null) {
			final String errorMsg = "[MRGS] BuyItem: activity is null";
			notifyPurchaseError(MRGSBillingError.mrgsError(1, errorMsg), product);
			return;
		}

		final MRGSUsers users = MRGSUsers.getInstance();
		final Optional<String> userIdOptional = users.getCurrentUserIdOptional();
		// A purchase needs a current user; without one the unknown-user error is reported.
		if (!userIdOptional.isPresent()) {
			notifyPurchaseError(MRGSBillingError.unknownUserError(), product);
			return;
		}

		final String developerPayload = request.getDeveloperPayload().orElse(null);
		// The limit counts bytes in the platform default charset, not characters. For example, 128
		// two-byte characters make 256 bytes and are rejected.
		if (developerPayload != null && developerPayload.getBytes().length > 255) {
			final String errorMsg = "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)";
			notifyPurchaseError(MRGSBillingError.mrgsError(1, errorMsg), product);
			return;
		}

		// The payload is stored before the launch, so later pending, success and failure reports
		// for this sku can return it.
		developerPayloads.putDeveloperPayload(request.getProductId(), developerPayload);
		ErrorFactory.onPurchaseStarted();

		final MRGSDevice device = MRGSDevice.getInstance();
		// The purchase continues asynchronously in MyGamesLaunchCallback once the UDID lookup
		// answers.
		device.getOpenUDID(new MyGamesLaunchCallback(this, product, userIdOptional, developerPayload, activity));
	}

	/**
	 * Logs the error, then posts a failed PurchaseResult carrying the product's sku and its stored
	 * payload, or "" when getDeveloperPayload returns an empty Optional.
	 */
	public void notifyPurchaseError(final MRGSBillingError error, final MRGSBillingProduct product) {
		MRGSLog.function(true);
		MrgsPayLog.logForProduct("Answer from server " + error.getErrorText(), product);
		MrgsPayLog.getInstance().sendLog(error.getErrorText());

		// A null product gives the result an empty sku, while the payload lookup receives null.
		final String sku = product != null ? product.getSku() : "";
		final String payloadSku = product != null ? product.getSku() : null;
		final Optional<String> payload = developerPayloads.getDeveloperPayload(payloadSku);
		final PurchaseResult result = new PurchaseResult(sku, product, error, payload.orElse(""));
		BackgroundExecutor.execute(() -> { if (delegate != null) delegate.onReceiveFailedPurchase(result); });
	}

	@Override
	public void setDelegate(final MRGSBillingDelegate delegate) {
		MRGSLog.function();
		this.delegate = delegate;
	}

	@Override
	public MRGSBillingProduct getProductInfo(final String sku) {
		// A null sku returns null without reaching the map, because ConcurrentHashMap rejects null
		// keys.
		return sku != null ? products.get(sku) : null;
	}

	@Override
	public List<MRGSBillingProduct> getLoadedProducts() {
		MRGSLog.function();
		// Returns a new list, so callers can change it without affecting products.
		final ArrayList<MRGSBillingProduct> items = new ArrayList<>();
		items.addAll(products.values());
		return items;
	}

	private void addItem(final ProductInfo2 item) {
		MRGSLog.function();
		MRGSLog.d("add item sku: " + item.sku + "; item: " + item);
		// A later load of the same sku replaces the earlier entry.
		products.put(item.sku, item);
		MRGSLog.d("size: " + products.size());
	}

	@Override
	public String getBillingName() {
		return "my-games";
	}

	/**
	 * Loads SKU details for one products request, working through batches queued in
	 * pendingBatches. The constructor queues at most one batch, holding every requested sku, and
	 * the type requested for each sku is copied onto the loaded items.
	 */
	public final class SkuDetailsLoader implements SendDictionaryCallback {

		public final androidx.work.j_2 connector;
		public final ArrayList<SkuDetailsProduct2> loadedProducts;
		public final TreeMap<String, String> skuTypes = new TreeMap<>();

		public final LinkedList<List<String>> pendingBatches = new LinkedList<>();

		public games.my.mrgs.utils.optional.Consumer<List<SkuDetailsProduct2>> listener;

		public SkuDetailsLoader(
			final BillingComponent connector,
			final MRGSBillingEntities.MRGSBankProductsRequest request
		) {
			this.connector = connector;
			this.loadedProducts = new ArrayList<>(request.getItems().size());

			final List<String> skuList = new ArrayList<>();
			for (final RequestParam param : request.getItems()) {
				// For a duplicate sku the last type given wins, while skuList keeps every
				// occurrence.
				skuTypes.put((String) param.first, (String) param.second);
				skuList.add((String) param.first);
			}
			// An empty request queues nothing, so startProductRequest passes an empty list to the
			// listener straight away.
			if (skuList.size() > 0) {
				pendingBatches.add(skuList);
			}
		}

		void startProductRequest() {
			// poll returns null once no batch remains; that ends loading by passing loadedProducts
			// to the listener.
			final List<String> productBatch = pendingBatches.poll();

			if (productBatch != null) {
				final ArrayList<String> products = new ArrayList<>(productBatch);
				final String appId = AppInfo.getInstance().getAppId();
				// A missing app id throws here instead of being reported to the delegate.
				if (appId == null || appId.length() == 0) {
					throw new IllegalArgumentException("Application id cannot be null or empty");
				}
				final ProductIdList productIds = new ProductIdList(products, appId);
				final BillingExecutors client = ((BillingComponent) this.connector).executors;
				// The fetch runs on the component's executor and answers this loader through
				// onSkuDetailsResponse.
				client.executor.execute(new ProductsFetchTask(client, productIds, this));
			} else {
				listener.accept(loadedProducts);
			}
		}

		@Override
		public void onSkuDetailsResponse(
			final BillingResult2 result,
			final String title,
			final List<Sku> skuDetails
		) {
			// Response code 0 counts as success. Each detail is wrapped, given the type requested
			// for its productId, and all are passed to the listener in one call.
			if (result.responseCode == 0) {
				final List<SkuDetailsProduct2> items = loadedProducts;
				if (skuDetails != null) {
					for (final Sku details : skuDetails) {
						final SkuDetailsProduct2 item = new SkuDetailsProduct2(details);
						// A productId that was not in the request gets a null type.
						item.type = skuTypes.get(details.json.optString("productId"));
						items.add(item);
					}
				}

				MRGSLog.d("Loading skuDetails OK. Result: title - " + title + " products - " + skuDetails);
				MyGamesBilling.this.title = title;
				// The listener is called right after this response, without polling for further
				// batches.
				listener.accept(items);
			} else {
				final String errorMsg = "Error loading skuDetails. Response code: " + result.responseCode;
				MRGSLog.error(errorMsg);
				// On failure a products error goes to the delegate and the listener is not called,
				// so products stays unchanged.
				final MRGSBillingError error = new MRGSBillingError("my.games", 1, errorMsg);
				final ProductsResult response = new ProductsResult(error);
				BackgroundExecutor.execute(() -> { if (delegate != null) delegate.onReceiveProductsError(response); });
			}
		}
	}

}
