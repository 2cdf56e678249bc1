/*
 * A Runnable that asks the products endpoint about the ids in a ProductIdList and reports back
 * through SendDictionaryCallback. It builds a form body of the ids plus the app version, sends it
 * as a POST to a URL that contains the app id, and runs the call synchronously on the thread that
 * runs the task. It then checks for a 2xx status and parses response.products into Sku objects.
 * Every outcome is posted to holder.mainHandler. Success sends code 0 with "OK", the window title
 * and the list; any Throwable instead sends code 6 with the error message and null for both the
 * title and the list.
 */
package app.billing3;

import androidx.compose.foundation.text.m_2;

import http.HttpCall;
import http.HttpClient;
import http.HttpRequests;
import http.RequestBody;
import http.ResponseData;
import app.tornerio.core.AppInfo;

import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.Method;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductsFetchTask implements Runnable {
    public final BillingExecutors holder;
    public final ProductIdList request;
    public final SendDictionaryCallback callback;

    public ProductsFetchTask(BillingExecutors holder,
                             ProductIdList request,
                             SendDictionaryCallback callback) {
        this.holder = holder;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ProductIdList request = this.request;
        BillingExecutors holder = this.holder;
        try {
            StringBuilder productIdsQuery = new StringBuilder();
            // Each id becomes a productIds[]=id pair, with & only between pairs, e.g. ["a","b"]
            // gives "productIds[]=a&productIds[]=b".
            for (String productId : request.productIds) {
                if (productIdsQuery.length() != 0) {
                    productIdsQuery.append("&");
                }
                productIdsQuery.append("productIds");
                productIdsQuery.append("[]=");
                productIdsQuery.append(productId);
            }
            String appVersion = AppInfo.getInstance().getVersion();
            // The & before appVersion is always added, so ids [a] with version 1.0 give
            // "productIds[]=a&appVersion=1.0", and an empty id list gives a body that starts with
            // "&appVersion=".
            StringBuilder query = productIdsQuery.append("&").append("appVersion").append("=").append(appVersion);
            HttpRequests.Builder requestBuilder = new HttpRequests.Builder();
            games.my.mrgs.internal.ModuleMarker config = holder.billingConfig;
            String appId = request.appId;
            // getClass() dereferences config, so a null config throws NullPointerException here;
            // the catch below turns it into a code-6 result, and because that exception has no
            // message the text is "Unknown error".
            config.getClass();
            // String.replace throws NullPointerException when appId is null, which also ends in
            // the code-6 error path.
            String uri = "https://mrgs-api.my.games/api/{app_id}/payments/mygames/products".replace("{app_id}", appId);
            requestBuilder.url(uri);
            StringBuilder formBody = query;
            RequestBody body = HttpRequests.BodyFactory.create(MediaType.APPLICATION_FORM, formBody.toString());
            requestBuilder.method(Method.POST, body);
            HttpRequests httpRequest = requestBuilder.build();
            HttpClient client = holder.httpClient;
            // Like the config check above, this fails fast with NullPointerException when
            // holder.httpClient is null.
            client.getClass();
            HttpCall call = new HttpCall(client, httpRequest);
            ResponseData response = call.execute();
            int responseCode = response.code;
            // Statuses 200 to 299 count as success; anything else, e.g. 404 "Not Found", becomes
            // "Http request failed, code: 404 message: Not Found".
            boolean isSuccessful = responseCode >= 200 && responseCode < 300;
            if (!isSuccessful) {
                String responseMessage = response.message;
                StringBuilder builder = new StringBuilder("Http request failed, code: ")
                        .append(responseCode).append(" message: ").append(responseMessage);
                // Failures are thrown as exceptions on purpose, so the single catch below is the
                // only place that builds and posts an error result.
                throw new IllegalArgumentException(builder.toString());
            } else {
                String responseBody = response.body;
                if (m_2.h(responseBody)) {
                    throw new IllegalArgumentException("Http body is empty");
                } else {
                    JSONObject resultJson = new JSONObject(responseBody);
                    if (!resultJson.has("response")) {
                        throw new IllegalArgumentException("Response is null");
                    } else {
                        // getJSONObject and getJSONArray throw JSONException when the key holds
                        // the wrong type, which the catch also handles.
                        JSONObject responseJson = resultJson.getJSONObject("response");
                        if (!responseJson.has("products")) {
                            throw new IllegalArgumentException("Products is null");
                        } else {
                            JSONArray productsArr = responseJson.getJSONArray("products");
                            List products = new ArrayList(productsArr.length());

                            for (int i = 0; i < productsArr.length(); ++i) {
                                // Each array element must be a string that holds a JSON object
                                // with a non-empty productId; one bad element throws and fails the
                                // whole batch, so no partial list is ever delivered.
                                Sku product = new Sku(productsArr.getString(i));
                                products.add(product);
                            }

                            // optString yields "" when windowTitle is absent, so a successful
                            // callback never gets a null title.
                            String windowTitle = responseJson.optString("windowTitle");
                            BillingResult2.Builder billingBuilder = BillingResult2.builder();
                            billingBuilder.debugMessage = "OK";
                            // Code 0 marks success here; PurchaseUpdateProcessor reads broadcast
                            // codes the same way, and the catch below uses 6 for errors.
                            billingBuilder.responseCode = 0;
                            BillingResult2 result = billingBuilder.build();
                            // Posting moves the callback onto the main looper thread; result,
                            // windowTitle and products are captured as they stand at this point.
                            holder.mainHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    SendDictionaryCallback target = ProductsFetchTask.this.callback;
                                    target.onSkuDetailsResponse(result, windowTitle, products);
                                }
                            });
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            String error = message == null ? "Unknown error" : message;
            BillingResult2.Builder errorBuilder = BillingResult2.builder();
            errorBuilder.debugMessage = error;
            errorBuilder.responseCode = 6;
            BillingResult2 errorResult = errorBuilder.build();
            holder.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    SendDictionaryCallback target = ProductsFetchTask.this.callback;
                    // The error path passes null for both the title and the product list, so the
                    // callback must check them before use.
                    target.onSkuDetailsResponse(errorResult, null, null);
                }
            });
        }
    }
}
