package games.my.mrgs.billing;

import com.huawei.hmf.tasks.OnSuccessListener;

/**
 * A no-op listener: onSuccess accepts any result and performs no action.
 */
public final class HuaweiSuccessListener implements OnSuccessListener {

    @Override
    public void onSuccess(Object result) {
        // the result is not used
    }
}
