/*
 * Builds a product entry from a my-games Sku by reading its JSON fields. The raw JSON is kept both
 * as reservedSecondary and as the extras map.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.MRGSJson;

import org.json.JSONObject;

import app.billing3.Sku;

public final class SkuDetailsProduct2 extends ProductInfo2 {

	public final Sku skuDetails;

	public SkuDetailsProduct2(Sku skuDetails) {
		this.skuDetails = skuDetails;
		reservedSecondary = skuDetails.json.toString();
		extras = MRGSJson.mapWithString(reservedSecondary);

		final JSONObject json = skuDetails.json;
		sku = json.optString("productId");
		price = json.optString("localizedPrice");
		// Micros are priceAmount times one million, truncated to a long; for example 1.5 gives
		// 1500000. A missing priceAmount reads as NaN and gives 0.
		priceMicros = String.valueOf((long) (json.optDouble("priceAmount") * 1E06));
		currency = json.optString("priceCurrency");
		title = json.optString("title");
		description = json.optString("description");
	}

}
