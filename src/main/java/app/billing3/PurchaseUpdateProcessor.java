/*
 * Turns purchase-update broadcasts into calls on MyGamesBilling. UpdateReceiver reads a response
 * code and message from the intent extras and parses at most one Purchase2 from
 * inapp_purchase_data. It then takes one of three branches. Code 0 with a parsed purchase submits
 * a BillingTask2 with the purchases. Code 1 builds a cancellation PurchaseResult for the pending
 * request and dispatches it in a BillingTask. Anything else logs the failure and calls
 * notifyPurchaseError. Both branches on the background executor and the error call reach the same
 * MyGamesBilling, which is the callback given to the constructor.
 */
package app.billing3;

import app.optional.Optional;
import executor.BackgroundExecutor;
import app.ui.util.ErrorFactory;
import androidx.compose.foundation.StringConcat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.compose.foundation.text.m_2;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.billing.MRGSBillingProduct;
import games.my.mrgs.billing.BillingTask;
import games.my.mrgs.billing.MyGamesBilling;
import games.my.mrgs.billing.BillingTask2;
import games.my.mrgs.billing.PurchaseResult;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public final class PurchaseUpdateProcessor {
    public boolean isReceiverRegistered;
    public final Context context;
    public final BillingCallback billingCallback;
    public final PurchaseUpdateProcessor.UpdateReceiver updateReceiver;

    public PurchaseUpdateProcessor(Context context, BillingCallback billingCallback) {
        this.context = context;
        this.billingCallback = billingCallback;
        // One receiver is created per processor; because it is an inner class, it reads this
        // processor's billingCallback when it runs.
        updateReceiver = new PurchaseUpdateProcessor.UpdateReceiver();
    }

    public final class UpdateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Used as the product id in the error branch when billing has no pending request.
            String fallbackProductId = "";
            BillingResult2 result;
            // A null intent yields code 6 with a fixed internal-error message instead of reading
            // any extras.
            if (intent == null) {
                BillingResult2.Builder errorBuilder = BillingResult2.builder();
                errorBuilder.responseCode = 6;
                errorBuilder.debugMessage = "An internal error occurred.";
                result = errorBuilder.build();
            } else {
                BillingResult2.Builder builder = BillingResult2.builder();
                // The code stays 6 when there are no extras, or when response_code holds a
                // non-Integer; e.g. the String "1" is logged and treated as 6, not as a cancel.
                int code = 6;
                BaseBundle codeExtras;
                if ((codeExtras = intent.getExtras()) == null) {
                    MRGSLog.d("BillingHelper#retrieveResultCode: bundle is null.");
                } else {
                    Object responseCodeValue;
                    // A missing (or null) response_code counts as success, so a bare intent that
                    // carries only purchase data is handled as code 0.
                    if ((responseCodeValue = codeExtras.get("response_code")) == null) {
                        code = 0;
                    } else if (responseCodeValue instanceof Integer) {
                        code = (Integer) responseCodeValue;
                    } else {
                        MRGSLog.d("BillingHelper#retrieveResultCode: " + "Unexpected type for bundle response code: "
                                + responseCodeValue.getClass().getName());
                    }
                }

                builder.responseCode = code;
                BaseBundle messageExtras;
                // The extras are read again for the message; a missing, null or non-String
                // response_message all leave the message as "".
                if ((messageExtras = intent.getExtras()) == null) {
                    MRGSLog.d("BillingHelper#retrieveResultMessage: bundle is null.");
                    builder.debugMessage = "";
                } else {
                    Object message;
                    if ((message = messageExtras.get("response_message")) != null) {
                        if (message instanceof String) {
                            builder.debugMessage = (String) message;
                        } else {
                            MRGSLog.d("BillingHelper#retrieveResultMessage: " + "Unexpected type for message: "
                                    + message.getClass().getName());
                            builder.debugMessage = "";
                        }
                    } else {
                        builder.debugMessage = "";
                    }
                }

                result = builder.build();
            }

            BaseBundle purchaseExtras = intent.getExtras();
            List purchases = null;
            if (purchaseExtras != null) {
                // The purchase arrives as a JSON string; a missing, empty or unparsable value
                // leaves purchases null, which keeps the success branch from being taken.
                String purchaseData = purchaseExtras.getString("inapp_purchase_data");
                Purchase2 purchase;
                if (purchaseData != null && purchaseData.length() != 0) {
                    try {
                        purchase = new Purchase2(purchaseData);
                    } catch (JSONException e) {
                        MRGSLog.d("BillingHelper#toPurchase: Received an invalid purchase data: " + purchaseData);
                        purchase = null;
                    }
                } else {
                    MRGSLog.d("BillingHelper#toPurchase: Received a bad purchase data.");
                    purchase = null;
                }
                if (purchase == null) {
                    MRGSLog.d("BillingHelper#retrievePurchases: couldn't retrieve purchase");
                } else {
                    // At most one purchase is ever produced from a single broadcast.
                    purchases = Collections.singletonList(purchase);
                }
            }

            // The cast assumes the constructor's callback is a MyGamesBilling; any other type throws
            // ClassCastException.
            MyGamesBilling billing = (MyGamesBilling) PurchaseUpdateProcessor.this.billingCallback;
            MRGSLog.function();
            int responseCode = result.responseCode;
            // Success needs both code 0 and a parsed purchase; code 0 without purchase data is
            // neither 0-with-purchases nor 1, so it falls into the error branch with responseCode
            // 0.
            if (responseCode == 0 && purchases != null) {
                ErrorFactory.onPurchaseSucceeded();
                MRGSLog.function();
                // The singleton list is copied into a LinkedList before it is handed to
                // BillingTask2.
                LinkedList updatedPurchases = new LinkedList<>(purchases);
                BackgroundExecutor.submit(new BillingTask2(1, billing, updatedPurchases));
            } else if (responseCode == 1) {
                ErrorFactory.onPurchaseCanceled();
                MRGSLog.function();
                // Product id and payload both fall back to empty strings when billing.pendingRequest is absent.
                String productId;
                if (billing.pendingRequest.isPresent()) {
                    productId = billing.pendingRequest.get().getProductId();
                } else {
                    productId = "";
                }
                MRGSBillingProduct productInfo = billing.getProductInfo(productId);
                // A cancel is reported as an error object with code 0 and the message "User
                // canceled purchase", packed into a PurchaseResult rather than sent through
                // notifyPurchaseError.
                MRGSBillingError cancelError = MRGSBillingError.mrgsError(0, "User canceled purchase");
                Optional developerPayload;
                if (billing.pendingRequest.isPresent()) {
                    developerPayload = billing.pendingRequest.get().getDeveloperPayload();
                } else {
                    developerPayload = Optional.of("");
                }
                // A null or empty developer payload is replaced with Optional.of(""), so payload
                // is always either that or a value already checked as present before get() below.
                Optional payload = developerPayload == null || !developerPayload.isPresent()
                        ? Optional.of("")
                        : developerPayload;
                PurchaseResult purchaseResult = new PurchaseResult(productId, productInfo,
                        cancelError, (String) payload.get());
                BackgroundExecutor.dispatch(new BillingTask(0, billing, purchaseResult));
            } else {
                ErrorFactory.onPurchaseFailed();
                // The error text embeds either the debug message or the numeric response code,
                // depending on the m_2.i check on debugMessage.
                String debugMessage = result.debugMessage;
                String errorMessage;
                if (m_2.i(debugMessage)) {
                    errorMessage = StringConcat.concat("onPurchasesUpdated with debugMessage: ", debugMessage);
                } else {
                    errorMessage = StringConcat.concat("onPurchasesUpdated with responseCode: ", responseCode);
                }
                MRGSLog.function();
                MRGSLog.error("proceedPurchasesError: " + errorMessage);
                MRGSBillingProduct productInfo = billing.getProductInfo(
                        billing.pendingRequest.isPresent() ? billing.pendingRequest.get().getProductId() : fallbackProductId);
                // The original responseCode is kept in the error under domain "my.games", so a
                // code-0 failure with no purchase is reported with code 0.
                billing.notifyPurchaseError(new MRGSBillingError("my.games", responseCode, errorMessage), productInfo);
            }
        }
    }
}
