// Stand-in for the Samsung in-app purchase library (not served): callback of the store.
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

public interface OnGetOwnedListListener {
    default void onGetOwnedProducts(ErrorVo error, java.util.ArrayList<com.samsung.android.sdk.iap.lib.vo.OwnedProductVo> result) {
    }
}
