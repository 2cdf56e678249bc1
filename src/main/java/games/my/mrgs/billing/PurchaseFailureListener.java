package games.my.mrgs.billing;

import com.huawei.hmf.tasks.OnFailureListener;

import games.my.mrgs.MRGSLog;

/**
 * Huawei task failure listener with no state of its own.
 */
public final class PurchaseFailureListener implements OnFailureListener {

    /** The store's refusal is logged; the request gets no other answer. */
    @Override
    public void onFailure(Exception e) {
        MRGSLog.d("HuaweiBilling: store request failed: " + e);
    }
}
