// Stand-in for the Samsung in-app purchase library (not served): callback of the store.
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

public interface OnGetProductsDetailsListener {
    default void onGetProducts(ErrorVo error, java.util.ArrayList<com.samsung.android.sdk.iap.lib.vo.ProductVo> result) {
    }
}
