/*
 * Fetches the cloud-gaming store's catalog for one products request and reports the outcome to the
 * active billing's delegate. load starts the asynchronous catalog call, and onCatalog acts only
 * when the active billing is FacebookCloudBilling. Catalog entries whose ids were requested become
 * StoreProduct objects cached in that billing's productsBySku. The result reaches the delegate
 * through the background executor.
 */
package products;

import android.content.Context;

import com.facebook.GraphResponse;
import com.facebook.gamingservices.cloudgaming.InAppPurchaseLibrary;

import common.RequestParam;

import executor.BackgroundExecutor;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.DelegatingBilling;
import games.my.mrgs.billing.FacebookCloudBilling;
import games.my.mrgs.billing.MRGSBilling;
import games.my.mrgs.billing.MRGSBillingEntities;
import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.billing.ProductsResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the cloud-gaming store's catalog for a products request: the requested products found in
 * it are kept by the store billing (FacebookCloudBilling.productsBySku) and reported with the ids
 * the catalog lacks; a failed catalog request is reported as a products error.
 */
public final class ProductsLoader {
    public final Context context;
    public final MRGSBillingEntities.MRGSBankProductsRequest request;

    public ProductsLoader(Context context, MRGSBillingEntities.MRGSBankProductsRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load() {
        InAppPurchaseLibrary.getCatalog(context, this::onCatalog);
    }

    private void onCatalog(GraphResponse response) {
        // Assumes the SDK instance is a DelegatingBilling, else ClassCastException. When its
        // current billing is not the cloud store, the answer is dropped unreported.
        MRGSBilling active = ((DelegatingBilling) MRGSBilling.getInstance()).billing;
        if (!(active instanceof FacebookCloudBilling)) {
            return;
        }
        FacebookCloudBilling billing = (FacebookCloudBilling) active;
        ProductsResult result;
        JSONObject json = response == null ? null : response.getJSONObject();
        // A null response, a Graph error or a missing JSON body all become one error with code 1,
        // worded by the Graph error when there is one.
        if (response == null || response.getError() != null || json == null) {
            String message = response != null && response.getError() != null
                    ? response.getError().getErrorMessage() : "getCatalog failed";
            MRGSLog.error("FacebookCloudBilling: " + message);
            result = new ProductsResult(MRGSBillingError.mrgsError(1, message));
        } else {
            // Maps each requested sku to its type; a sku requested twice keeps its last type.
            Map<String, String> types = new HashMap<>();
            for (RequestParam<String, String> item : request.getItems()) {
                types.put(item.first, item.second);
            }
            ArrayList<StoreProduct> found = new ArrayList<>();
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject entry = data.optJSONObject(i);
                if (entry != null && types.containsKey(entry.optString("productID"))) {
                    StoreProduct product = new StoreProduct(entry, types.get(entry.optString("productID")));
                    billing.productsBySku.put(product.sku, product);
                    found.add(product);
                }
            }
            List<String> invalid = new LinkedList<>();
            // Checks the whole cache, not just this answer, so an id cached by an earlier load
            // counts as found. Example: a and b are requested, the catalog has only a, and b was
            // cached earlier, so invalid is empty.
            for (String id : types.keySet()) {
                if (!billing.productsBySku.containsKey(id)) {
                    invalid.add(id);
                }
            }
            result = new ProductsResult(found, invalid);
        }
        final ProductsResult answer = result;
        // The delegate is called from a task posted to the background executor; with no delegate
        // set, the result is dropped.
        BackgroundExecutor.post(() -> {
            if (billing.delegate.isPresent()) {
                if (answer.getError() != null) {
                    billing.delegate.get().onReceiveProductsError(answer);
                } else {
                    billing.delegate.get().onReceiveProductsResponse(answer);
                }
            }
        });
    }
}
