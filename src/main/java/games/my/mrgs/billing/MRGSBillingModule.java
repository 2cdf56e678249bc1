/*
 * Sets up billing when the service starts and routes transfer results back to the shared
 * DelegatingBilling. initialize registers for BankCheckReceipt actions and gives the MyGames proxy
 * its MyGamesBilling delegate. It then picks the store behind DelegatingBilling from the service
 * params, an objects map and a configs map. Transfer callbacks arrive later: onError parses a
 * server reply and forwards it as a result or an event, while onResponse turns a failed upload
 * into a code 6 result. Lifecycle callbacks are forwarded to DelegatingBilling.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import collector.BillingUsage;
import diagnostics.ModuleListener;
import registry.ComponentRegistry;
import diagnostics.ConfigEvent;
import diagnostics.SessionEvent2;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.billing.MRGSSamsungBillingParams.OperationMode;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.utils.MRGSJson;
import app.billing.MrgsBillingStatus;
import app.billing.MrgsPayLog;

import java.util.HashMap;

import org.json.JSONObject;

final class MRGSBillingModule extends MRGSLifecycleModule
        implements MRGSTransferManager.TransferResultListener, ModuleListener {

    public MRGSBillingModule() {
    }

    @Override
    public String getName() {
        return MRGSModules.BILLING.moduleName;
    }

    @Override
    public String getVersion() {
        // Concatenates to "6.7.0:11377".
        return "6.7.0:" + String.valueOf(11377);
    }

    @Override
    public boolean initialize(MRGServiceImpl service,
                              MRGServiceParams params,
                              HashMap objects,
                              HashMap configs) {
        ComponentRegistry.get(MrgsBillingStatus.class);

        ComponentRegistry.get(BillingUsage.class).enabled = true;

        service.addActionListener("BankCheckReceipt", this);
        ((MyGamesBillingProxy) MRGSMyGamesBilling.getInstance()).delegate = new MyGamesBilling();

        // The substitution branch runs when m_2.i holds for getBillingSubstitution. In that branch
        // only BILLING_MY_GAMES replaces the billing, any other value leaves it as it was, and
        // onDone is not called.
        final DelegatingBilling delegatingBilling = (DelegatingBilling) MRGSBilling.getInstance();
        // choose billing depending on the service parameters
        if (androidx.compose.foundation.text.m_2.i(params.getBillingSubstitution())) {
            // if MyGames billing is selected then use it only
            if (params.getBillingSubstitution().equals(MRGSMyGamesBilling.BILLING_MY_GAMES)) {
                MRGSLog.d("MRGSBilling: Use MRGSMyGames billing as default.");
                delegatingBilling.billing = MRGSMyGamesBilling.getInstance();
            }
        } else {
            final MRGSBilling currentBilling = delegatingBilling.billing;
            // A billing set earlier, other than UninitializedBilling, is kept, so a repeated
            // initialize does not replace a working store.
            if (currentBilling == null || currentBilling instanceof UninitializedBilling) {
                MRGSLog.d("MRGSBilling: use default billing behaviour.");

                MRGSSamsungBillingParams samsungBillingParams = null;
                // Samsung params passed in objects under their class key take precedence over the
                // SamsungBilling config; without either source, or with enable false, they stay
                // null.
                if (objects.containsKey(MRGSSamsungBillingParams.class)) {
                    samsungBillingParams = (MRGSSamsungBillingParams) objects.get(MRGSSamsungBillingParams.class);
                } else {
                    final JSONObject config = (JSONObject) configs.get("SamsungBilling");
                    if (config != null && config.optBoolean("enable", false)) {
                        final OperationMode operationMode;
                        final String mode = config.optString("mode");
                        // When m_2.i holds for mode, the mode is matched against each modeName and
                        // an unmatched value falls back to PRODUCTION; otherwise PRODUCTION is
                        // used directly. If the check passes, "test" gives TEST and "staging"
                        // gives PRODUCTION.
                        if (androidx.compose.foundation.text.m_2.i(mode)) {
                            OperationMode temp = OperationMode.PRODUCTION;
                            for (OperationMode i : OperationMode.values()) {
                                if (i.modeName.equals(mode)) {
                                    temp = i;
                                    break;
                                }
                            }
                            operationMode = temp;
                        } else {
                            operationMode = OperationMode.PRODUCTION;
                        }
                        // init throws NullPointerException on null, which cannot happen here
                        // because operationMode is always one of the enum values.
                        samsungBillingParams = MRGSSamsungBillingParams.init(operationMode);
                    }
                }
                // Each platform maps to one store. A platform outside the five listed gets
                // UninitializedBilling, which a later initialize treats as not yet chosen.
                // SamsungBilling may receive null params when neither source supplied them.
                delegatingBilling.billing = params.getPlatform() == MRGSPlatform.ANDROID
                    ? new GoogleBilling()
                    : params.getPlatform() == MRGSPlatform.AMAZON
                        ? new AmazonBilling(MRGService.getAppContext())
                        : params.getPlatform() == MRGSPlatform.FACEBOOK_CLOUD
                            ? new FacebookCloudBilling(MRGService.getAppContext())
                            : params.getPlatform() == MRGSPlatform.HUAWEI
                                ? new HuaweiBilling()
                                : params.getPlatform() == MRGSPlatform.SAMSUNG
                                    ? new SamsungBilling(samsungBillingParams)
                                    : new UninitializedBilling();
                delegatingBilling.onDone();
            } else {
                MRGSLog.d("MRGSBilling: already have an initialized billing: " + delegatingBilling.getBillingName());
            }
        }
        // Returns true on every path, including when no store is chosen.
        return true;
    }

    @Override
    public void onError(@NonNull MRGSMap request, @NonNull String data) {
        MRGSLog.d("MRGSBillingModule uploadFinished");
        MRGSMap response = MRGSJson.mapWithString(data);
        // Replies that fail to parse or lack an action are dropped without notifying anyone.
        if (response == null || response.valueForKey("action") == null) return;
        Object paymentStatOnly = request.getFromPath("SENDING_PARAMS", "PAYMENT_STAT_ONLY");
        // Requests sent with SENDING_PARAMS/PAYMENT_STAT_ONLY set to true get no callback; an
        // absent flag counts as false.
        if (paymentStatOnly == null || !((Boolean) paymentStatOnly)) {
            Object errorText = response.valueForKey("errorText");
            Object sq = response.valueForKey("sq");
            // A server "errorText" goes to onResult with code 5; otherwise "response" goes to
            // onEvent. Both pass the reply's "sq" where the product id goes; without it, onResult
            // gets null (the store falls back to the pending request) and onEvent an empty string.
            if (errorText != null) {
                final String errorMessage = androidx.compose.foundation.StringConcat.concat("[SrvAns]", errorText.toString());
                final String timeStamp = sq != null ? sq.toString() : null;
                ((DelegatingBilling) MRGSBilling.getInstance()).onResult(
                    5,
                    errorMessage,
                    timeStamp,
                    request
                );
            } else {
                final String s = response.valueForKey("response").toString();
                final String timeStamp = sq != null ? sq.toString() : "";
                ((DelegatingBilling) MRGSBilling.getInstance()).onEvent(request, s, timeStamp);
            }
        }
    }

    @Override
    public void onResponse(@Nullable final MRGSMap request, @Nullable String errorDesc, MRGSMap requestParams) {
        MRGSLog.error("MRGSBillingModule uploadFailed error = " + errorDesc);
        if (request != null) {
            // The failed request is searched as params, then GET, then action. If any level is
            // missing, only the log line above is written and no result is reported.
            MRGSMap params = (MRGSMap) request.valueForKey("params");
            if (params != null) {
                MRGSMap get = (MRGSMap) params.valueForKey("GET");
                if (get != null) {
                    String action = (String) get.valueForKey("action");
                    MrgsPayLog.logMessage("uploadFailed", action + " - " + errorDesc);
                    String errorMessage;
                    if (errorDesc != null) {
                        // With action "BankCheckReceipt" and errorDesc "timeout", this gives
                        // "[NetProblem] BankCheckReceipt - timeout". The result then carries code
                        // 6, no product id and requestParams.
                        errorMessage = "[NetProblem] " + action + " - " + errorDesc;
                    } else {
                        errorMessage = androidx.compose.foundation.u_2.b("[NetProblem] ", action, " - unknown");
                    }
                    ((DelegatingBilling) MRGSBilling.getInstance()).onResult(6, errorMessage, null, requestParams);
                }
            }
        }
    }

    /**
     * Sets the flag to 1 whichever store was chosen.
     */
    @Override
    public void onConfigChanged(ConfigEvent event) {
        // send mrgs bank flag to mrgs config
        event.params.put("is_using_mrgs_bank", 1);
    }

    @Override
    public void onSessionChanged(SessionEvent2 event) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ((DelegatingBilling) MRGSBilling.getInstance()).onStart();
    }

    @Override
    public void onStop() {
        ((DelegatingBilling) MRGSBilling.getInstance()).onStop();
    }
}
