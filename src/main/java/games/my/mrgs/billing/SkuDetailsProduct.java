/*
 * Builds an MRGS product record from a Google Play SkuDetails by copying its text fields into the
 * inherited ProductInfo2 fields. Micro amounts and cycle counts become decimal strings, so 990000
 * micros becomes "990000".
 */
package games.my.mrgs.billing;

import android.annotation.SuppressLint;

import com.android.billingclient.api.SkuDetails;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.utils.MRGSJson;

@SuppressLint("WrongConstant")
public final class SkuDetailsProduct extends ProductInfo2 {
  public final SkuDetails skuDetails;
  public String originalJson;

  public SkuDetailsProduct(SkuDetails skuDetails) {
    this.skuDetails = skuDetails;

    // The original JSON is kept and parsed into extras, which the code below checks for null
    // before use.
    extras = MRGSJson.mapWithString(originalJson = skuDetails.getOriginalJson());
    sku = skuDetails.getSku();
    originalPrice = skuDetails.getOriginalPrice();
    originalPriceMicros = Long.toString(skuDetails.getOriginalPriceAmountMicros());
    introductoryPrice = skuDetails.getIntroductoryPrice();
    introductoryPeriod = skuDetails.getIntroductoryPricePeriod();
    introductoryPriceCycles = String.valueOf(skuDetails.getIntroductoryPriceCycles());
    introductoryPriceMicros = Long.toString(skuDetails.getIntroductoryPriceAmountMicros());
    price = skuDetails.getPrice();
    type = skuDetails.getType();
    title = skuDetails.getTitle();
    description = skuDetails.getDescription();

    if (extras != null && extras.containsKey("purchaseToken")) {
      String purchaseToken = (String) extras.valueForKey("purchaseToken");
    }

    // The developerPayload extra is itself JSON. When it parses, its inner developerPayload value
    // becomes reservedTertiary.
    if (extras != null && extras.containsKey("developerPayload")) {
      String dp = (String) extras.valueForKey("developerPayload");
      MRGSMap msgMap = MRGSJson.mapWithString(dp);
      if (msgMap != null) {
        reservedTertiary = (String) msgMap.objectForKey("developerPayload");
      }
    }
  }
}
