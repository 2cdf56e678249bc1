// Stand-in for the Samsung in-app purchase library (not served): callback of the store.
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

public interface OnPaymentListener {
    default void onPayment(ErrorVo error, com.samsung.android.sdk.iap.lib.vo.PurchaseVo result) {
    }
}
