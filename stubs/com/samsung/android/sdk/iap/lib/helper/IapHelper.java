// Stand-in for the Samsung in-app purchase library (not served): a plain billing stand-in that
// answers unpaid: no products, nothing owned, and a payment fails as the store is not there.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import java.util.ArrayList;

public final class IapHelper {
    public enum OperationMode { OPERATION_MODE_PRODUCTION, OPERATION_MODE_TEST, OPERATION_MODE_TEST_FAILURE }

    public static final int IAP_ERROR_NONE = 0;
    public static final int IAP_ERROR_NEED_APP_UPGRADE = -1001;

    private static IapHelper instance;
    private OperationMode mode = OperationMode.OPERATION_MODE_PRODUCTION;

    private IapHelper() {
    }

    public static synchronized IapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IapHelper();
        }
        return instance;
    }

    public void setOperationMode(OperationMode mode) {
        this.mode = mode;
    }

    public OperationMode getOperationMode() {
        return mode;
    }

    /**
     * Answers at once, on the caller's thread, with no error and an empty list, whereas the
     * Samsung library replies later from the store.
     */
    public boolean getProductsDetails(String productIds, OnGetProductsDetailsListener listener) {
        listener.onGetProducts(new ErrorVo(IAP_ERROR_NONE, ""), new ArrayList<>());
        return true;
    }

    public boolean getOwnedList(String productType, OnGetOwnedListListener listener) {
        listener.onGetOwnedProducts(new ErrorVo(IAP_ERROR_NONE, ""), new ArrayList<>());
        return true;
    }

    /**
     * Fails whatever mode is set, while the Samsung library honours test mode.
     */
    public boolean startPayment(String itemId, String passThroughParam, boolean showSuccessDialog, OnPaymentListener listener) {
        listener.onPayment(new ErrorVo(IAP_ERROR_NEED_APP_UPGRADE, "Galaxy store is not available"), null);
        return false;
    }

    public boolean consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener listener) {
        listener.onConsumePurchasedItems(new ErrorVo(IAP_ERROR_NEED_APP_UPGRADE, "Galaxy store is not available"), new ArrayList<>());
        return false;
    }
}
