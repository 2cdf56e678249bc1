package games.my.mrgs.billing.internal.huawei;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.DelegatingBilling;
import games.my.mrgs.billing.HuaweiBilling;
import games.my.mrgs.billing.MRGSBilling;

/**
 * Short-lived activity that opens the Huawei store's purchase screen from the StatusFix in its
 * "resolution" intent extra. It sends the result to the HuaweiBilling wrapped by the MRGSBilling
 * singleton. onCreate starts the pending intent, or the plain intent when no pending intent is
 * set, with request code 100. onActivityResult parses the response code and purchase info,
 * forwards them, and finishes. The resolution is saved with the instance state, so a recreated
 * activity waits for the result instead of launching the flow again.
 */
public class HuaweiBillingProxyActivity extends Activity {

    public StatusFix resolution;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 100 matches the request code used in onCreate; any other code is logged and
        // skipped, but the activity still finishes.
        if (requestCode == 100) {
            int responseCode = IapClientHelper.parseRespCodeFromIntent(data);
            // A cancelled or failed result is only logged here; handlePurchaseResult is still
            // called with the parsed code and info.
            if (resultCode != RESULT_OK || responseCode != 0) {
                MRGSLog.vp("HuaweiBillingProxyActivity Activity finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            ((HuaweiBilling) ((DelegatingBilling) MRGSBilling.getInstance()).getBilling())
                    .handlePurchaseResult(responseCode, purchaseResultInfo);
        } else {
            MRGSLog.vp("HuaweiBillingProxyActivity Got onActivityResult with wrong requestCode: " + requestCode + "; skipping...");
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flow is launched only on first creation; after a recreation the pending result
        // arrives in onActivityResult.
        if (savedInstanceState == null) {
            MRGSLog.vp("HuaweiBillingProxyActivity Launching Huawei Store billing flow");
            resolution = getIntent().getParcelableExtra("resolution");
            try {
                boolean isExecuted = false;
                Intent intent = resolution.resolutionIntent;
                PendingIntent pendingIntent = resolution.resolutionPendingIntent;
                // When both intents are null, nothing is launched.
                if (pendingIntent != null || intent != null) {
                    isExecuted = true;
                }

                if (isExecuted) {
                    // The pending intent takes precedence when both are present.
                    if (pendingIntent != null) {
                        startIntentSenderForResult(pendingIntent.getIntentSender(), 100, null, 0, 0, 0);
                    } else {
                        startActivityForResult(intent, 100);
                    }
                }
            } catch (IntentSender.SendIntentException e) {
                MRGSLog.vp("HuaweiBillingProxyActivity Got exception while trying to start a purchase flow: " + e);
                ((HuaweiBilling) ((DelegatingBilling) MRGSBilling.getInstance()).billing).handlePurchaseResult(-1, null);
                finish();
            }
        } else {
            MRGSLog.vp("HuaweiBillingProxyActivity Launching Play Store billing flow from savedInstanceState");
            resolution = savedInstanceState.getParcelable("resolution");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the resolution so the branch that restores from savedInstanceState in onCreate can
        // read it back.
        outState.putParcelable("resolution", resolution);
    }
}
