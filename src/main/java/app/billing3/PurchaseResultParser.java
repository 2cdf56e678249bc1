/*
 * Turns a raw purchase-result JSON and the product Bundle into purchase JSON. The string status is
 * replaced by a numeric purchaseState, and productId and developerPayload are copied in from the
 * bundle. Empty input or JSON that fails to parse returns null after a debug log.
 */
package app.billing3;

import android.os.Bundle;

import games.my.mrgs.MRGSLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseResultParser {

    public static String buildPurchaseJson(Bundle productData,
                                           String purchaseResult) {
        if (productData == null || productData.isEmpty()) {
            MRGSLog.d("BillingHelper#createPurchaseResultJson: productData is empty");
            return null;
        }

        if (purchaseResult == null || purchaseResult.length() == 0) {
            MRGSLog.d("BillingHelper#createPurchaseResultJson: purchaseResult is empty");
            return null;
        }

        try {
            JSONObject result = new JSONObject(purchaseResult);
            // Only the exact status "successfulPurchase" maps to 1; any other or missing status
            // maps to 0. For example, {"status":"successfulPurchase","orderId":"x"} becomes
            // {"orderId":"x","purchaseState":1,"productId":…,"developerPayload":…}.
            boolean isSuccessfulPurchase = "successfulPurchase".equals(result.optString("status"));
            result.put("purchaseState", isSuccessfulPurchase ? 1 : 0);
            // Bundle.getString returns null for a missing key, and JSONObject.put with a null
            // value removes the key, so the output then has no productId or developerPayload.
            result.put("productId", productData.getString("product_id"));
            result.put("developerPayload", productData.getString("developer_payload"));
            // status is dropped only after it has been read, so purchaseState is the only state
            // field in the output.
            result.remove("status");
            return result.toString();
        } catch (JSONException e) {
            MRGSLog.d("BillingHelper#createPurchaseResultJson: Received an invalid purchase data: " + purchaseResult);
            return null;
        }
    }

}
