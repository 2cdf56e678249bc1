/*
 * Wraps the JSON of one purchase, parsed from a string. getSku is an alias for getProductId, and
 * equality and hashing both use the serialized JSON text, so hashCode agrees with equals.
 */
package app.billing3;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase2 {

    public final JSONObject json;

    /**
     * Malformed input throws JSONException; PurchaseUpdateProcessor catches it, logs the data and
     * treats the purchase as absent.
     */
    public Purchase2(String purchaseObj) throws JSONException {
        this.json = new JSONObject(purchaseObj);
    }

    public final String getProductId() {
        // optString returns "" rather than null when productId is missing.
        return json.optString("productId");
    }

    /** The purchase's product id under the name the SDK's purchase handler reads. */
    public final String getSku() {
        return getProductId();
    }

    @Override
    public final boolean equals(Object that) {
        if (this != that) {
            if (!(that instanceof Purchase2)) {
                return false;
            } else {
                Purchase2 purchaseThat = (Purchase2) that;
                return TextUtils.equals(json.toString(), purchaseThat.json.toString());
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return json.toString().hashCode();
    }

    @Override
    public final String toString() {
        String result = json.toString();
        return result.length() != 0
                ? "Purchase. Json: ".concat(result)
                : "Purchase. Json: ";
    }
}
