/*
 * Wraps one product's JSON, as returned by the products endpoint, and requires a non-empty
 * productId. Equality and hashing use the serialized JSON text, as in Purchase2.
 */
package app.billing3;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Sku {

    public final JSONObject json;

    /**
     * Throws JSONException for malformed text and IllegalArgumentException when productId is
     * missing or empty; in ProductsFetchTask, either one fails the whole fetch.
     */
    public Sku(String json) throws JSONException {
        this.json = new JSONObject(json);
        if (TextUtils.isEmpty(this.json.optString("productId"))) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
    }

    @Override
    public final boolean equals(Object that) {
        if (this != that) {
            if (!(that instanceof Sku)) {
                return false;
            } else {
                Sku productThat = (Sku) that;
                return TextUtils.equals(json.toString(), productThat.json.toString());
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
                ? "Product: ".concat(result)
                : "Product: ";
    }
}
