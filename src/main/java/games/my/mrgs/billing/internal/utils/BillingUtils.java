/*
 * Converts billing data to and from JSON strings. loadProducts writes each loaded product of an
 * MRGSBilling instance as one JSON object string. toProductsRequest reads a JSON array of objects
 * with "sku" and "type" into a products request, and requestProductsInfoUnity passes that request
 * to MRGSBilling.requestProductsInfo. Both directions use the same key constants.
 */
package games.my.mrgs.billing.internal.utils;

import androidx.compose.foundation.text.m_2;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.billing.MRGSBilling;
import games.my.mrgs.billing.MRGSBillingEntities;
import games.my.mrgs.billing.MRGSBillingProduct;
import games.my.mrgs.utils.MRGSJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingUtils {

    /**
     * "sku" and "type" are also the keys toProductsRequest reads, so changing them changes the
     * accepted input format too.
     */
    private static final String J_SKU = "sku";
    private static final String J_TYPE = "type";
    private static final String J_PRICE = "price";
    private static final String J_ORIGINAL_PRICE = "originalPrice";
    private static final String J_TITLE = "title";
    private static final String J_DESCRIPTION = "description";

    private static final String J_CURRENCY = "currency";
    private static final String J_PRICE_MICROS = "priceMicros";
    private static final String J_ORIGINAL_PRICE_MICROS = "originalPriceMicros";

    private static final String J_INTRODUCTORY_PRICE = "introductoryPrice";
    private static final String J_INTRODUCTORY_PRICE_MICROS = "introductoryPriceMicros";
    private static final String J_INTRODUCTORY_PERIOD = "introductoryPeriod";
    private static final String J_INTRODUCTORY_PRICE_CYCLES = "introductoryPriceCycles";

    /**
     * Serializes the loaded products from {@link MRGSBilling#getLoadedProducts()} to JSON strings.
     *
     * @param billing billing object.
     * @return list of JSON strings produced from the loaded products list.
     */
    public static List<String> loadProducts(MRGSBilling billing) {

        List<String> result = new ArrayList<>();

        // One string is added per product, in list order.
        List<MRGSBillingProduct> billingProducts = billing.getLoadedProducts();
        for (MRGSBillingProduct product : billingProducts) {

            try {
                JSONObject object = new JSONObject();
                // JSONObject.put with a null value removes the key, so a null from any getter
                // leaves that key out instead of writing JSON null.
                object.put(J_SKU, product.getSku());
                object.put(J_TYPE, product.getType());
                object.put(J_PRICE, product.getPrice());
                object.put(J_ORIGINAL_PRICE, product.getOriginalPrice());
                object.put(J_TITLE, product.getTitle());
                object.put(J_DESCRIPTION, product.getDescription());

                object.put(J_CURRENCY, product.getCurrency());
                object.put(J_PRICE_MICROS, product.getPriceMicros());
                object.put(J_ORIGINAL_PRICE_MICROS, product.getOriginalPriceMicros());

                object.put(J_INTRODUCTORY_PRICE, product.getIntroductoryPrice());
                object.put(J_INTRODUCTORY_PRICE_MICROS, product.getOriginalPriceMicros());
                object.put(J_INTRODUCTORY_PERIOD, product.getIntroductoryPeriod());
                object.put(J_INTRODUCTORY_PRICE_CYCLES, product.getIntroductoryPriceCycles());

                result.add(object.toString());

            } catch (JSONException e) {
                // Only the product that failed is skipped, so the returned list can be shorter
                // than the loaded products list.
                MRGSLog.error("BillingUtils#loadProducts, error: " + e);
            }
        }

        return result;
    }

    /**
     * Forwards a request to {@code MRGSBilling.requestProductsInfo(...)},
     * converting the given string in JSON format to a {@link MRGSBillingEntities.MRGSBankProductsRequest} object.
     * <p>
     * Note: is used for UNITY
     *
     * @param billing     billing instance
     * @param productsStr JSON formatted string of products to be requested
     */
    public static void requestProductsInfoUnity(MRGSBilling billing, String productsStr) {
        // No error reaches the caller: invalid entries are dropped, so the request passed on can
        // be empty.
        billing.requestProductsInfo(toProductsRequest(productsStr));
    }

    /**
     * Converts the given string in JSON format to a {@link MRGSBillingEntities.MRGSBankProductsRequest} object.
     *
     * @param productsStr JSON formatted string of products to be requested
     * @return products request object
     */
    public static MRGSBillingEntities.MRGSBankProductsRequest toProductsRequest(String productsStr) {

        MRGSBillingEntities.MRGSBankProductsRequest request = new MRGSBillingEntities.MRGSBankProductsRequest();
        // Input that m_2.h rejects gives an empty request, never null.
        if (m_2.h(productsStr)) {
            return request;
        }

        // A null parse result also yields the empty request.
        MRGSList parsed = MRGSJson.listWithString(productsStr);
        if (parsed != null) {

            for (int i = 0; i < parsed.size(); i++) {
                try {
                    // An element that is not an object, or a sku or type that is not a string,
                    // throws ClassCastException, which the catch below turns into a skipped entry.
                    MRGSMap product = (MRGSMap) parsed.get(i);
                    String sku = (String) product.get(J_SKU);

                    if (m_2.h(sku)) {
                        throw new IllegalArgumentException("sku cannot be null or empty");
                    }

                    String type = (String) product.get(J_TYPE);
                    if (m_2.h(type)) {
                        throw new IllegalArgumentException("type cannot be null or empty");
                    }

                    // Example: [{"sku":"a","type":"b"}, 5] adds only ("a", "b"); the number 5
                    // fails the cast and is logged.
                    request.add(sku, type);

                } catch (Throwable e) {
                    MRGSLog.vp("Could not add product, cause: " + e);
                }
            }
        }

        return request;
    }
}
