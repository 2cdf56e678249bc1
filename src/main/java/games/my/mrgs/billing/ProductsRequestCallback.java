/*
 * BiConsumer that requestProductsInfo passes to whenReady; it receives a success flag and a
 * message. On failure it posts a code 1 products error, using the message or a default, to
 * whichever delegate is set when the task runs. On success it starts a ProductsLoader with the
 * billing context and the original request.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.optional.BiConsumer;

import executor.BackgroundExecutor;
import products.ProductsLoader;

public final class ProductsRequestCallback implements BiConsumer {

    public ProductsRequestCallback(FacebookCloudBilling billing, MRGSBillingEntities.MRGSBankProductsRequest request) {
        self = billing;
        productsRequest = request;
    }

    public final FacebookCloudBilling self;
    public final MRGSBillingEntities.MRGSBankProductsRequest productsRequest;

    @Override // games.my.mrgs.utils.optional.BiConsumer
    public final void accept(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        String str = (String) obj2;
        FacebookCloudBilling billing = self;
        if (!bool) {
            MRGSBillingError mRGSBillingErrorMrgsError = MRGSBillingError.mrgsError(1,
                    str == null ? "requestProductsInfoWithRequest failed, case service unavailable" : str);
            ProductsResult productsResult = new ProductsResult(mRGSBillingErrorMrgsError);
            // The delegate Optional is read inside the posted task, not when the task is built.
            BackgroundExecutor.post(() -> { if (billing.delegate.isPresent()) billing.delegate.get().onReceiveProductsError(productsResult); });
        } else {
            new ProductsLoader(billing.context, productsRequest).load();
        }
    }
}
