/*
 * Starts MyGamesBillingActivity for a purchase once the device identifier arrives through the
 * OpenUDID callback. result gathers the app id, the user id from the captured Optional, an auth
 * token looked up through reflection, and the device's country, language and version details. It
 * then checks the inputs and passes everything to the activity as a Bundle inside the Intent.
 * Invalid input throws from the callback instead of being reported as a billing error.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.tornerio.core.AppInfo;
import provider.NetworksSource;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.billing.internal.mygames.MyGamesBillingActivity;
import games.my.mrgs.internal.Reflection;
import app.optional.Optional;
import app.billing3.Sku;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class MyGamesLaunchCallback implements MRGSDevice.CallbackOpenUDID {

    /**
     * Captures purchase data when the purchase starts; result runs later, once the device
     * identifier is known.
     */
    public MyGamesLaunchCallback(MyGamesBilling myGamesBilling, SkuDetailsProduct2 skuDetailsProduct, Optional optional, String str, Activity activity) {
        this.billing = myGamesBilling;
        this.product = skuDetailsProduct;
        this.userIdSource = optional;
        this.developerPayload = str;
        this.activity = activity;
    }

    public final MyGamesBilling billing;
    public final SkuDetailsProduct2 product;
    public final Optional userIdSource;
    public final String developerPayload;
    public final Activity activity;

    @Override // games.my.mrgs.MRGSDevice.CallbackOpenUDID
    public final void result(String str) {
        MyGamesBilling billing = this.billing;
        Sku sku = this.product.skuDetails;
        String appId = AppInfo.getInstance().getAppId();
        String userId = (String) this.userIdSource.get();
        // Look up the My.Games auth token from the optional authentication module
        String authToken = null;
        // Any failure in this lookup, including a missing class or an unexpected entry type,
        // leaves authToken null and the launch carries on without it.
        try {
            if (Reflection.classExists("games.my.mrgs.authentication.internal.CredentialsProvider")) {
                NetworksSource source = (NetworksSource) Reflection.createInstance("games.my.mrgs.authentication.internal.CredentialsProvider").target;
                if (source != null) {
                    for (Object item : (List) source.get()) {
                        Map map = (Map) item;
                        // The first entry whose "network" value is "mygames" supplies the token;
                        // later entries are ignored.
                        if ("mygames".equals((String) map.get("network"))) {
                            authToken = (String) map.get("token");
                            break;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        String country = MRGSDevice.getInstance().getCountry();
        String language = MRGSDevice.getInstance().getLanguage();
        String versionName = AppInfo.getInstance().getVersionName();
        String versionCode = AppInfo.getInstance().getVersionCode();
        String storeTitleKey = billing.title;
        // The checks run only after all values are gathered, and a failure throws instead of
        // opening the activity.
        if (sku == null) {
            throw new IllegalArgumentException("Product cannot be null.");
        }
        if (appId == null || appId.length() == 0) {
            throw new IllegalArgumentException("Application id cannot be null or empty");
        }
        if (userId == null || userId.length() == 0) {
            throw new IllegalArgumentException("UserId cannot be null or empty.");
        }
        String developerPayload = this.developerPayload;
        // Uses the same 255-byte default-charset limit as launchPurchase in FacebookCloudBilling.
        if (developerPayload != null && developerPayload.getBytes().length > 255) {
            throw new IllegalStateException("developerPayload length exceeded (MAX 255).");
        }
        // 12 is only the starting capacity; the bundle grows to hold all the keys put below.
        Bundle bundle = new Bundle(12);
        JSONObject json = sku.json;
        // optString gives "" when the SKU JSON lacks the key, so a missing productId or
        // linkToMarket is sent as an empty string.
        bundle.putString("product_id", json.optString("productId"));
        bundle.putString("market_url", json.optString("linkToMarket"));
        bundle.putString("app_id", appId);
        bundle.putString("user_id", userId);
        bundle.putString("developer_payload", developerPayload);
        bundle.putString("mygames_auth_token", authToken);
        // str is the device identifier delivered to this callback.
        bundle.putString("device_id", str);
        bundle.putString("country", country);
        bundle.putString("language", language);
        bundle.putString("app_version_name", versionName);
        bundle.putString("app_version_code", versionCode);
        bundle.putString("app_store_title_key", storeTitleKey);
        bundle.putString("app_appsflyer_id", billing.appsFlyerId);
        Activity activity = this.activity;
        Intent intent = new Intent(activity, MyGamesBillingActivity.class);
        // All purchase data travels as a single extra under "product.data".
        intent.putExtra("product.data", bundle);
        activity.startActivity(intent);
    }
}
