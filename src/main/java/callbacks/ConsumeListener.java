package callbacks;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import games.my.mrgs.billing.GoogleBilling;
import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.billing.SkuDetailsProduct;

/**
 * A consumable checked by the backend: once Play has consumed it, the checked result goes to the
 * delegate; a failed consume is reported against the product (as AcknowledgeListener does for
 * non-consumables).
 */
public final class ConsumeListener implements ConsumeResponseListener {
    public final GoogleBilling billing;
    public final SkuDetailsProduct product;

    public ConsumeListener(GoogleBilling billing, SkuDetailsProduct product) {
        this.billing = billing;
        this.product = product;
    }

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        if (result.getResponseCode() == BillingResponseCode.OK) {
            billing.deliverResult(billing.pendingResult);
        } else {
            billing.reportError(MRGSBillingError.googleError(result.getResponseCode(), "onConsumeResponse with error: " + result), product);
        }
    }
}
