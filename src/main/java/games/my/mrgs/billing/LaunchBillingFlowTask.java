/*
 * Opens the Google Play purchase screen for one product from a given activity. The flow parameters
 * come from the product's SKU details and carry an account id, taken from the request or hashed
 * from the current user id. A profile id is added only when an account id was set. A non-OK
 * response from launchBillingFlow is reported to the GoogleBilling client as a Google error
 * against the product; a successful launch reports nothing here.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import androidx.compose.foundation.text.m_2;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

import app.tornerio.core.MrgsUtils;
import games.my.mrgs.MRGSLog;
import app.ui.util.ErrorFactory;
import app.optional.Optional;

public final class LaunchBillingFlowTask implements Runnable {

	public final GoogleBilling billingClient;
	public final MRGSBillingEntities.MRGSBankPurchaseRequest purchaseRequest;
	public final SkuDetailsProduct product;
	public final Optional<String> userIdOptional;
	public final Activity activity;

	@SuppressWarnings("SameParameterValue")
	public LaunchBillingFlowTask(GoogleBilling billingClient,
							   SkuDetailsProduct product,
						 	   MRGSBillingEntities.MRGSBankPurchaseRequest purchaseRequest,
							   Optional<String> userIdOptional,
							   Activity activity) {
		this.billingClient = billingClient;
		this.product = product;
		this.purchaseRequest = purchaseRequest;
		this.userIdOptional = userIdOptional;
		this.activity = activity;
	}

	@Override
	public void run() {
		final GoogleBilling billing = this.billingClient;

		ErrorFactory.onPurchaseStarted();

		final BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder()
			.setSkuDetails(this.product.skuDetails);

		// calculateAccountId prefers the account id supplied in the request.
		final String accountId = this.calculateAccountId(this.purchaseRequest, this.userIdOptional);
		final boolean hasAccountId = m_2.i(accountId);
		if (hasAccountId) {
			MRGSLog.vp("setObfuscatedAccountId: " + accountId);
			flowParamsBuilder.setObfuscatedAccountId(accountId);
		}

		// The profile id is set only together with an account id, so a request with a profile id
		// but no accepted account id sends neither.
		if (hasAccountId && m_2.i(this.purchaseRequest.getObfuscatedProfileId())) {
			MRGSLog.vp("setObfuscatedProfileId: " + this.purchaseRequest.getObfuscatedProfileId());
			flowParamsBuilder.setObfuscatedProfileId(this.purchaseRequest.getObfuscatedProfileId());
		}

		final BillingFlowParams flowParams = flowParamsBuilder.build();
		// launchBillingFlow needs the activity. Its result covers only the launch, not the outcome
		// of the purchase.
		final BillingResult result = billing.billingClient.launchBillingFlow(this.activity, flowParams);

		if (BillingResponseCode.OK != result.getResponseCode()) {
			final String text;
			{
				// The error text prefers the debug message and falls back to the numeric response
				// code.
				final String debugMessage = result.getDebugMessage();
				if (m_2.i(debugMessage)) {
					text = "launchBillingFlow with debugMessage: " + debugMessage;
				} else {
					text = "launchBillingFlow with responseCode: " + result.getResponseCode();
				}
			}
			billing.reportError(MRGSBillingError.googleError(result.getResponseCode(), text), this.product);
		}
	}

	private String calculateAccountId(final MRGSBillingEntities.MRGSBankPurchaseRequest request, final Optional<String> userIdOptional) {
		String accountId = request.getObfuscatedAccountId();

		// Without an explicit account id, derive one from the current user id
		if (m_2.h(accountId)) {
			// userIdOptional.get() is called without a presence check, so callers must pass a
			// present Optional.
			accountId = m_2.i(userIdOptional.get()) ?
				MrgsUtils.md5Hex(userIdOptional.get()) :
				null;
		}
		return accountId;
	}

}
