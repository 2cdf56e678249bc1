// Stand-in for Huawei in-app purchases (not served): a plain billing stand-in. This device has no
// Huawei store, so nothing is owned, no product is sold and a purchase cannot start; only a test's
// own call (IapClient.setOwnedForTest) may put an owned purchase in place.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IapClient {
    public static final int ORDER_HWID_NOT_LOGIN = 60050;
    public static final int ORDER_STATE_FAILED = -1;

    private static volatile List<String> ownedForTest = Collections.emptyList();

    /** For tests: the purchase data (JSON) that obtainOwnedPurchases reports. */
    public static void setOwnedForTest(List<String> purchaseData) {
        ownedForTest = new ArrayList<>(purchaseData);
    }

    /** Accepts pending purchases (none ever come). */
    public void enablePendingPurchase() {
    }

    public Task<Object> isEnvReady(boolean showLogin) {
        return Task.failure(new IapApiException(ORDER_HWID_NOT_LOGIN, "Huawei store is not available"));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
        return Task.success(new OwnedPurchasesResult(ownedForTest));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq request) {
        return Task.success(new ProductInfoResult(Collections.emptyList()));
    }

    public Task<Object> createPurchaseIntent(PurchaseIntentReq request) {
        return Task.failure(new IapApiException(ORDER_HWID_NOT_LOGIN, "Huawei store is not available"));
    }

    public Task<Object> startIapActivity(StartIapActivityReq request) {
        return Task.failure(new IapApiException(ORDER_HWID_NOT_LOGIN, "Huawei store is not available"));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(ORDER_STATE_FAILED, "Huawei store is not available", null, null);
    }
}
