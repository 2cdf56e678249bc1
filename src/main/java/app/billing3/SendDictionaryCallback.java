package app.billing3;

import java.util.List;

/** Receives the web store's product list (or the error result, with null title and products). */
public interface SendDictionaryCallback {
    void onSkuDetailsResponse(BillingResult2 result, String title, List<Sku> skuDetails);
}
