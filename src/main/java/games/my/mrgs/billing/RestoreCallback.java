/*
 * Adds restored owned purchases to the billing's shared purchaseResults list; if that list is then
 * empty, restoring is stopped and finished, otherwise every entry in it is handled as a purchase.
 */
package games.my.mrgs.billing;

import androidx.annotation.NonNull;

import com.huawei.hms.iap.entity.PurchaseResultInfo;

import games.my.mrgs.MRGSLog;

import java.util.ArrayList;

public final class RestoreCallback implements HuaweiBilling.OwnedPurchasesLoader.OwnedPurchasesCallback {

    @NonNull public final HuaweiBilling billing;

    public RestoreCallback(@NonNull HuaweiBilling billing) {
        this.billing = billing;
    }

    @Override
    public void onTransactionsRestored(@NonNull ArrayList<PurchaseResultInfo> purchaseResultInfoList) {
        // Appended, not replaced: the emptiness check and the loop below cover entries already
        // held as well as the new ones.
        billing.purchaseResults.addAll(purchaseResultInfoList);
        if (billing.purchaseResults.isEmpty()) {
            MRGSLog.d("restoreTransaction list is empty");
            HuaweiBilling.stopRestoring(billing);
            HuaweiBilling.finishRestoring(billing);
        } else {
            for (PurchaseResultInfo restoreInfo : billing.purchaseResults) {
                HuaweiBilling.handlePurchaseFor(billing, restoreInfo);
            }
        }
    }
}
