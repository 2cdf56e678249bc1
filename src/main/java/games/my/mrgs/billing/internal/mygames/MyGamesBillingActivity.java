/*
 * Shows a WebView with a signed billing page built from the "product.data" bundle and reports the
 * outcome to the app as a PURCHASES_UPDATED broadcast limited to its own package. onCreate merges
 * the page URL's query with app and user fields, signs it with an MD5 hash and loads it. The page
 * calls back through the "MRGSBilling" JavaScript bridge, which records responseCode, purchaseData
 * and hasPurchaseResult. onDestroy turns that state into one broadcast when the activity finishes;
 * resultSent stops a second one, including after BillingWebViewClient has already reported the 400
 * redirect. onSaveInstanceState and the restore branch of onCreate carry the state across
 * recreation.
 */
package games.my.mrgs.billing.internal.mygames;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.foundation.text.m_2;

import app.billing3.BillingResult2;
import app.billing3.ConsoleLoggingChromeClient;
import app.billing3.PurchaseResultParser;
import com.google.gson.internal.b_2;
import app.tornerio.core.AppInfo;
import app.tornerio.core.MrgsUtils;

import games.my.cloud.tv.R;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

// Activity with a WebView for handling web billing.
public final class MyGamesBillingActivity extends AppCompatActivity implements BillingWebViewClient.BillingWebViewListener {

    public static final int defaultResultCode = 0;

    /**
     * -1 means no result has been recorded; on restore, hasPurchaseResult is rebuilt by comparing
     * against this value.
     */
    public int responseCode = -1;
    public Bundle productData;
    public String purchaseData;

    public WebView webView;

    /**
     * {@code true} - if a purchase result has been sent.
     */
    public boolean resultSent;

    /**
     * {@code true} - if a purchase response has been received.
     */
    public boolean hasPurchaseResult;

    /**
     * Called when the activity is starting.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mrgs_activty_my_games_billing);
        webView = (WebView) findViewById(R.id.web_view);

        // Cookie acceptance, including third-party cookies for this WebView, is set before loadUrl
        // below, so it already applies to the billing page's first request.
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().acceptCookie();
        CookieManager.getInstance().acceptThirdPartyCookies(webView);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        // The client gets this activity as its listener because it casts it back to
        // MyGamesBillingActivity to set resultSent, broadcast and finish on the 400 page.
        webView.setWebViewClient(new BillingWebViewClient(this));
        webView.setWebChromeClient(new ConsoleLoggingChromeClient());

        // The page reaches mrgsMarketPaymentCallback through the name "MRGSBilling"; the bridge
        // needs JavaScript, which is enabled on the next line.
        webView.addJavascriptInterface(new PaymentJsInterface(), "MRGSBilling");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Only a fresh start builds and loads the billing URL; on recreation this branch loads
        // nothing and only the billing state is restored.
        if (savedInstanceState == null) {

            Intent intent = getIntent();
            if (intent == null) {
                MRGSLog.d("MyGamesBilling intent cannot be null.");
                finish();
                return;
            }

            // A missing intent or a missing or empty bundle finishes at once; since no result was
            // recorded, onDestroy then broadcasts code 1, "Billing dialog closed."
            productData = intent.getBundleExtra("product.data");
            if (productData == null || productData.isEmpty()) {
                MRGSLog.d("MyGamesBilling extra data cannot be null or empty.");
                finish();
                return;
            }

            final BaseBundle data = productData;

            String referenceUrl = data.getString("market_url");
            String appId = data.getString("app_id");
            String userId = data.getString("user_id");
            String developerPayload = data.getString("developer_payload");
            String miniAppsAuthToken = data.getString("mygames_auth_token");
            
            String deviceId = data.getString("device_id");
            String country = data.getString("country");
            String language = data.getString("language");
            String appVersionName = data.getString("app_version_name");
            String appVersionCode = data.getString("app_version_code");
            String appsflyerId = data.getString("app_appsflyer_id");

            // getQueryParameterNames yields each name once and getQueryParameter returns the first
            // value, so a parameter repeated in market_url keeps only its first value.
            Uri uri = Uri.parse(referenceUrl);
            
            MRGSMap urlParams = new MRGSMap();
            Set<String> queryParamNames = uri.getQueryParameterNames();
            for (String key : queryParamNames) {
                urlParams.put(key, uri.getQueryParameter(key));
            }

            // appId, userId and platform are always added; each optional field below is added only
            // when m_2.i accepts its value.
            urlParams.put("appId", appId);
            urlParams.put("userId", userId);
            urlParams.put("platform", "Android");

            if (m_2.i(developerPayload)) {
                urlParams.put("developerPayload", developerPayload);
            }

            if (m_2.i(miniAppsAuthToken)) {
                urlParams.put("mygamesAccessToken", miniAppsAuthToken);
            }

            if (m_2.i(deviceId)) {
                urlParams.put("deviceId", deviceId);
            }

            if (m_2.i(country)) {
                urlParams.put("country", country);
            }

            if (m_2.i(language)) {
                urlParams.put("language", language);
            }

            if (m_2.i(appVersionName)) {
                urlParams.put("appVersion", appVersionName);
            }

            if (m_2.i(appVersionCode)) {
                urlParams.put("appBuild", appVersionCode);
            }

            if (m_2.i(appsflyerId)) {
                urlParams.put("appsflyerId", appsflyerId);
            }

            // The current Unix time becomes part of the query and so of the signed string.
            urlParams.put("t", MrgsUtils.currentUnixTime());

            // The hash is the MD5 hex of "<queryUrl>&<b_2 value>&<app secret>"; newUrl reuses this
            // exact queryUrl, so the signed text and the sent query are the same string.
            String queryUrl = MrgsUtils.toQueryString(urlParams, null);
            String hash = MrgsUtils.md5Hex(String.format(
                    "%s&%s&%s",
                    queryUrl,
                    b_2.b(b_2.a),
                    AppInfo.getInstance().getSecret()
            ));

            String baseUrl = referenceUrl.split("\\?")[0];
            String newUrl = baseUrl + "?" + queryUrl + "&hash=" + hash;

            webView.loadUrl(newUrl);

        } else {

            // The keys read here are the ones written in onSaveInstanceState.
            productData = savedInstanceState.getBundle("product.data");

            responseCode = savedInstanceState.getInt("last_response_code");
            purchaseData = savedInstanceState.getString("purchase_data");
            // onSaveInstanceState stores -1 when no result arrived, so only a saved 0 or 5
            // restores as a received result.
            hasPurchaseResult = responseCode != -1;
        }

        String title = null;
        if (productData != null) {
            title = productData.getString("app_store_title_key");
        }

        // The default title is used when m_2.h rejects the bundle title, which includes the case
        // where productData is null.
        if (m_2.h(title)) {
            title = "Market | GameHub";
        }

        setTitle(title);

        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);

        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.show();
        }
    }

    /**
     * Called when the activity is no longer needed and being destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // isFinishing is false when the activity is destroyed only to be recreated, so no result
        // is broadcast then; the state is kept through onSaveInstanceState instead.
        if (isFinishing()) {
            final Intent intent = new Intent("games.my.mrgs.mygames.billing.PURCHASES_UPDATED");
            intent.setPackage(getApplicationContext().getPackageName());

            // resultSent is already true if BillingWebViewClient reported code 6 for the 400 page,
            // so that result is not overwritten.
            if (!resultSent) {
                resultSent = true;

                // Example: after a successful callback this sends code 0 with the purchase JSON;
                // if the page is closed with no accepted callback it sends code 1.
                if (hasPurchaseResult) {
                    intent.putExtra("response_code", responseCode);
                    intent.putExtra("inapp_purchase_data", purchaseData);
                } else {
                    intent.putExtra("response_code", 1);
                    intent.putExtra("response_message", "Billing dialog closed.");
                }

                sendBroadcast(intent);
            }
        }
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed
     * so that the state can be restored in onCreate(Bundle) or onRestoreInstanceState(Bundle)
     *
     * @param outState bundle in which to place your saved state.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // responseCode is stored even when it is -1, which the restore branch reads as "no
        // result".
        outState.putBundle("product.data", productData);
        outState.putInt("last_response_code", responseCode);
        outState.putString("purchase_data", purchaseData);

        super.onSaveInstanceState(outState);
    }

    /**
     * Closes the activity when the up button is pressed.
     *
     * @return always true.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        // Finishing leads to onDestroy, which broadcasts the result or code 1.
        finish();
        return true;
    }

    // Receives the purchase result from the billing web page.
    public final class PaymentJsInterface {

        /**
         * Simple bridge for communication between website and Android.
         *
         * @param data some useful info about purchase.
         */
        @JavascriptInterface
        public void mrgsMarketPaymentCallback(String data) {
            // The raw callback string is logged as received.
            MRGSLog.d("BillingResultListener#callback: " + data);

            BillingResult2 result;
            // Mapping: status "successfulPurchase" gives 0, "failedPurchase" gives 5, any other or
            // missing status gives 6, and invalid JSON or empty input also gives 6.
            if (data != null && data.length() != 0) {
                try {
                    JSONObject object = new JSONObject(data);
                    if ("successfulPurchase".equals(object.optString("status"))) {
                        BillingResult2.Builder builder = BillingResult2.builder();
                        builder.responseCode = 0;
                        builder.debugMessage = "OK";
                        result = builder.build();
                    } else if ("failedPurchase".equals(object.optString("status"))) {
                        String detail = object.optString("detail");
                        // optString returns an empty string for a missing key, so a failure
                        // without "detail" falls back to the generic message.
                        String message = detail != null && detail.length() != 0 ? detail : "An internal error occurred.";
                        BillingResult2.Builder builder = BillingResult2.builder();
                        builder.responseCode = 5;
                        builder.debugMessage = message;
                        result = builder.build();
                    } else {
                        BillingResult2.Builder builder = BillingResult2.builder();
                        builder.responseCode = 6;
                        builder.debugMessage = "An internal error occurred.";
                        result = builder.build();
                    }
                } catch (JSONException e) {
                    MRGSLog.d("BillingHelper#purchaseResult: Received an invalid purchase data: ".concat(data));
                    BillingResult2.Builder builder = BillingResult2.builder();
                    builder.responseCode = 6;
                    builder.debugMessage = "Received an invalid purchase data.";
                    result = builder.build();
                }
            } else {
                BillingResult2.Builder builder = BillingResult2.builder();
                builder.responseCode = 6;
                builder.debugMessage = "Purchase result is empty.";
                result = builder.build();
            }

            // Only codes 0 and 5 change the stored state; a 6 is dropped, so with no other
            // callback closing the page reports code 1.
            final int responseCode = result.responseCode;

            if (responseCode == 0) {
                hasPurchaseResult = true;
                MyGamesBillingActivity.this.responseCode = 0;
                purchaseData = PurchaseResultParser.buildPurchaseJson(productData, data); // Creating final purchase JSON.

            } else if (responseCode == 5) {

                // A failed purchase never overrides an already successful one.
                if (MyGamesBillingActivity.this.responseCode != 0) {
                    hasPurchaseResult = true;
                    MyGamesBillingActivity.this.responseCode = 5;
                    purchaseData = PurchaseResultParser.buildPurchaseJson(productData, data); // Creating final purchase JSON.
                }
            }
        }
    }
}
