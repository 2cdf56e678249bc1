package products;

import games.my.mrgs.billing.ProductInfo2;

import org.json.JSONObject;

/**
 * A product of the cloud-gaming store's catalog (one entry of its "data" list) in the SDK's
 * product form, with the type it was requested as.
 */
public final class StoreProduct extends ProductInfo2 {
    public StoreProduct(JSONObject json, String type) {
        super(json.optString("productID"));
        if (type != null) {
            this.type = type;
        }
        this.title = json.optString("title");
        this.description = json.optString("description");
        this.price = json.optString("price");
        this.currency = json.optString("priceCurrencyCode");
        String amount = json.optString("priceAmount");
        if (amount.length() != 0) {
            try {
                this.priceMicros = String.valueOf(Math.round(Double.parseDouble(amount) * 1_000_000d));
            } catch (NumberFormatException ignored) {
                // the price text stays; no micros
            }
        }
        this.reservedSecondary = json.toString();
    }
}
