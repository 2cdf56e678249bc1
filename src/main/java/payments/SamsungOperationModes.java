/*
 * Maps the SDK's Samsung billing mode onto the Samsung IAP library's operation mode with one
 * static switch.
 */
package payments;

import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import games.my.mrgs.billing.MRGSSamsungBillingParams;

/** The Samsung store's operation mode for the SDK's Samsung billing mode. */
public final class SamsungOperationModes {
    private SamsungOperationModes() {
    }

    public static IapHelper.OperationMode toIapMode(MRGSSamsungBillingParams.OperationMode mode) {
        switch (mode) {
            case PRODUCTION:
                return IapHelper.OperationMode.OPERATION_MODE_PRODUCTION;
            case TEST_FAILURE:
                return IapHelper.OperationMode.OPERATION_MODE_TEST_FAILURE;
            // Any mode other than PRODUCTION and TEST_FAILURE gets the plain test mode; a null
            // mode throws NullPointerException at the switch.
            default:
                return IapHelper.OperationMode.OPERATION_MODE_TEST;
        }
    }
}
