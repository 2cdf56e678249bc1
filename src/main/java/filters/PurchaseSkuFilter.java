package filters;

import com.android.billingclient.api.Purchase;

import games.my.mrgs.billing.GoogleBilling;

/**
 * Picks the owned purchase of a product: a purchase is keyed by its first sku, as GoogleBilling
 * keys it.
 */
public final class PurchaseSkuFilter {
    public final GoogleBilling billing;

    public PurchaseSkuFilter(GoogleBilling billing) {
        this.billing = billing;
    }

    public boolean test(Purchase purchase, String sku) {
        return GoogleBilling.getPurchaseSku(purchase).equals(sku);
    }
}
