package games.my.mrgs.billing;

import com.huawei.hmf.tasks.OnFailureListener;

/**
 * Huawei task failure listener with no state of its own.
 */
public final class PurchaseFailureListener implements OnFailureListener {
}
