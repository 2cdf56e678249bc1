/*
 * Holds the GoogleBilling instance and the product request for a products-loader callback; it
 * stores both and declares no methods of its own.
 */
package games.my.mrgs.billing;

public final class ProductsRequestCallback2 implements   GoogleBilling.ProductsLoader.LoaderCallback {
    public final GoogleBilling billing;
    public final MRGSBillingEntities.MRGSBankProductsRequest productsRequest;

    public ProductsRequestCallback2(GoogleBilling billing, MRGSBillingEntities.MRGSBankProductsRequest productsRequest) {
        this.billing = billing;
        this.productsRequest = productsRequest;
    }
}
