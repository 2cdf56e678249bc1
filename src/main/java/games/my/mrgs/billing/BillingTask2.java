/*
 * Runs one of three kinds of background work, chosen by taskType, and casts target and argument to
 * the types that kind expects. Type 0 forwards a failed products response to a GoogleBilling
 * delegate. Type 1 walks my-games purchase updates and turns each one into a pending, successful
 * or failed purchase notification. Any other type performs a REST request and reports the
 * response, or the thrown error, to a callback. In types 1 and above, notifications are handed to
 * BackgroundExecutor instead of being invoked inline.
 */
package games.my.mrgs.billing;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.MRGSRestClient;

import java.util.AbstractMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.billing.DeveloperPayloadStore;
import app.tornerio.core.MrgsUtils;
import app.optional.Optional;
import app.tornerio.support.ResultCallback;
import app.tornerio.support.Response;
import restmodel.ParsedResponse;
import restrequest.RestRequest;
import app.billing3.Purchase2;
import executor.BackgroundExecutor;
import common.RequestParam;

public final class BillingTask2 implements Runnable
{
    /**
     * Selects the branch in run: 0, 1, or any other value for a REST request. The casts of target
     * and argument must match the branch, or run throws ClassCastException.
     */
    public final int taskType;
    public final Object target;
    public final Object argument;

    public BillingTask2(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                // Report a failed products request to the delegate
                GoogleBilling client = (GoogleBilling) target;
                MRGSBillingEntities.MRGSBankProductsResponse response = (MRGSBillingEntities.MRGSBankProductsResponse) argument;
                // Here the delegate is an Optional, so when it is absent the response is simply
                // dropped.
                if (client.delegate.isPresent()) {
                    client.delegate.get().onReceiveProductsError(response);
                }
                break;
            }
            case 1: {
                // Handle updated purchases of the my-games billing
                MyGamesBilling billing = (MyGamesBilling) target;
                // The argument must be a LinkedList of Purchase2. Each purchase is handled on its
                // own, and skipping one does not stop the loop.
                for (Purchase2 purchase : (LinkedList<Purchase2>) argument) {
                    MRGSLog.function();
                    // A missing purchaseState key is read as 1, so that purchase takes the
                    // completed-purchase path.
                    int state = purchase.json.optInt("purchaseState", 1);
                    // State 0 falls through to the UNSPECIFIED_STATE error below. State 1 is a
                    // completed purchase, state 2 a pending one, and any other value is ignored.
                    if (state != 0) {
                        JSONObject json = purchase.json;
                        DeveloperPayloadStore payloads = billing.developerPayloads;
                        if (state != 1) {
                            if (state != 2) {
                                continue;
                            }
                            // Pending path: the transaction is built from the order id and the raw
                            // JSON. When the sku was never loaded, a bare ProductInfo2 stands in,
                            // so the delegate always receives a product.
                            PurchaseTransaction transaction = new PurchaseTransaction();
                            transaction.transactionId = json.optString("orderId");
                            transaction.rawPurchaseResult = json.toString();
                            MRGSBillingProduct productInfo = billing.getProductInfo(purchase.getSku());
                            if (productInfo == null) {
                                productInfo = new ProductInfo2(purchase.getSku());
                            }
                            // The payload is the one stored for this sku when the purchase
                            // started, or "" when none was stored.
                            String payload = payloads.getDeveloperPayload(purchase.getSku()).orElse("");
                            PurchaseResult result = new PurchaseResult(purchase.getSku(), productInfo, transaction, payload);
                            // The delegate is read when the posted task runs, not now, so a
                            // delegate set or cleared in between is the one that counts.
                            BackgroundExecutor.execute(() -> { if (billing.delegate != null) billing.delegate.onReceivePendingPurchase(result); });
                            continue;
                        }
                        MRGSLog.function();
                        // The completed path needs product details loaded earlier by
                        // requestProductsInfo; the stored entry is cast to SkuDetailsProduct2.
                        SkuDetailsProduct2 productInfo = (SkuDetailsProduct2) billing.getProductInfo(purchase.getSku());
                        if (productInfo != null) {
                            String productJson = productInfo.skuDetails.json.toString();
                            String purchaseData = json.toString();
                            String payload = payloads.getDeveloperPayload(purchase.getSku()).orElse("");
                            MRGSLog.function();
                            MRGSLog.d("productInfo = " + productJson);
                            MRGSLog.d("purchaseData = " + purchaseData);
                            MRGSLog.d("payload = " + payload);
                            PurchaseTransaction transaction = new PurchaseTransaction();
                            transaction.transactionId = json.optString("orderId");
                            String rawPurchase = transaction.rawPurchaseResult = json.toString();
                            // The stored product object itself takes this order id and raw
                            // purchase JSON, so later lookups of the same sku see the latest
                            // purchase.
                            productInfo.transactionId = transaction.transactionId;
                            productInfo.reservedSecondary = rawPurchase;
                            Optional<PurchaseResult> resultOptional = Optional.ofNullable(new PurchaseResult(productInfo.sku, productInfo, transaction, payload));
                            if (!resultOptional.isPresent()) {
                                continue;
                            }
                            MRGSBillingEntities.MRGSBankPurchaseResult result = resultOptional.get();
                            BackgroundExecutor.execute(() -> { if (billing.delegate != null) billing.delegate.onReceiveSuccessfulPurchase(result); });
                            continue;
                        }
                        // This is reached when the sku has no loaded details. The repeated lookup
                        // therefore passes null, and notifyPurchaseError reports the purchase with
                        // an empty sku.
                        billing.notifyPurchaseError(MRGSBillingError.mrgsError(3, "[MRGS] purchaseComplete. Purchase item is null"),
                                billing.getProductInfo(purchase.getSku()));
                        continue;
                    }
                    billing.notifyPurchaseError(MRGSBillingError.mrgsError(0, "proceedPurchase UNSPECIFIED_STATE"), billing.getProductInfo(purchase.getSku()));
                }
                break;
            }
            default: {
                // Perform a REST request and post its outcome to the callback
                RestRequest request = (RestRequest) target;
                ResultCallback callback = (ResultCallback) argument;
                AbstractMap formParams = request.formParams;
                try {
                    // A reachability of zero or less fails before any network call. The exception
                    // is caught below and reported like any other failure.
                    if (MRGSDevice.getInstance().getReachability() <= 0) {
                        throw new Exception("No internet connection");
                    }
                    String query = MrgsUtils.buildQuery(request.queryParams, null);
                    MRGSRestClient client = new MRGSRestClient(request.url + "?" + query);
                    // Form parameters are copied one pair at a time. Keys and values must be
                    // Strings, or the cast throws and is reported as a failure.
                    if (!formParams.isEmpty()) {
                        for (Map.Entry entry : (Set<Map.Entry>) formParams.entrySet()) {
                            String key = (String) entry.getKey();
                            String value = (String) entry.getValue();
                            client.params.add(new RequestParam(key, value));
                        }
                    }
                    // Headers are read through get(); a null or empty map adds no headers.
                    Map headers = (Map) request.headers.get();
                    if (headers != null && !headers.isEmpty()) {
                        for (String name : (Set<String>) headers.keySet()) {
                            client.addHeader(name, (String) headers.get(name));
                        }
                    }
                    // send blocks this thread. The response code, body and error message are read
                    // from the client only after it returns.
                    client.send(request.method);
                    int code = client.responseCode;
                    // Any code outside 200..299 becomes a failure. For example, 404 gives "code:
                    // 404, errorMessage: " followed by the client's error message.
                    if (!(code >= 200 && code < 300)) {
                        throw new IllegalArgumentException("code: " + code + ", errorMessage: " + client.errorMessage);
                    }
                    // The request parses the body itself, so each request type decides what
                    // ParsedResponse it produces.
                    ParsedResponse parsed = request.parse(client.responseBody);
                    if (code < 200 || code >= 300) {
                        throw new IllegalArgumentException("code < 200 or >= 300: " + code);
                    }
                    Response response = new Response<>(code, parsed);
                    BackgroundExecutor.execute(() -> callback.onSuccess(response));
                } catch (Throwable t) {
                    // Any Throwable from the try, including the reachability check, a bad status
                    // and parse errors, goes to a BillingTask of type 1 together with the
                    // callback.
                    BackgroundExecutor.execute(new BillingTask(1, callback, t));
                }
                break;
            }
        }
    }
}
