/*
 * Handles a Huawei product-info response for one request: stores each returned product in the
 * billing, finds the requested skus that did not come back, and sends both lists to the delegate
 * on a background thread.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

import executor.BackgroundExecutor;
import common.RequestParam;
import products.HuaweiProduct;

public final class ProductListCallback implements HuaweiBilling.ProductInfoLoader.ProductInfoCallback {

    @NonNull public final HuaweiBilling billing;
    @NonNull public final MRGSBillingEntities.MRGSBankProductsRequest request;

    public ProductListCallback(@NonNull HuaweiBilling billing, @NonNull MRGSBillingEntities.MRGSBankProductsRequest request) {
        this.billing = billing;
        this.request = request;
    }

    @Override
    public void onProductsReceived(@NonNull ArrayList<HuaweiProduct> products) {
        for (HuaweiProduct item : products) {
            billing.addProduct(item);
        }

        // skus that were requested but not returned
        LinkedList<String> invalidItems = new LinkedList<>();
        // A sku returned twice counts once. Example: requesting a, b, c and receiving a, c leaves
        // invalidItems as [b].
        HashSet<String> validItems = new HashSet<>();
        for (HuaweiProduct item : products) {
            validItems.add(item.sku);
        }
        for (RequestParam<String, String> item : request.getItems()) {
            if (!validItems.contains(item.first)) {
                invalidItems.add(item.first);
            }
        }
        final ProductsResult result = new ProductsResult(products, invalidItems);

        // The delegate is read when the task runs, so if none is set then, the result is
        // discarded.
        BackgroundExecutor.execute(() -> { if (billing.delegate.isPresent()) billing.delegate.get().onReceiveProductsResponse(result); });
    }
}
