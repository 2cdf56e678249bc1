/*
 * Relays a successful store task to a proxy activity. When the result is a StatusFix, it is packed
 * into an Intent and the proxy activity is started. Any other result type is ignored.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import android.content.Intent;

import com.huawei.hmf.tasks.OnSuccessListener;

import games.my.mrgs.billing.internal.huawei.HuaweiBillingProxyActivity;
import games.my.mrgs.billing.internal.huawei.StatusFix;

public final class ActivityResultListener implements OnSuccessListener {

    /**
     * This activity serves both as the Intent's context and as the component that starts the proxy
     * activity.
     */
    public final Activity activity;

    public ActivityResultListener(final Activity activity) {
        this.activity = activity;
    }

    /** The purchase intent's resolution is started by the proxy activity, which reports the outcome. */
    @Override
    public void onSuccess(Object result) {
        if (result instanceof StatusFix) {
            Intent intent = new Intent(activity, HuaweiBillingProxyActivity.class);
            // The proxy activity reads the StatusFix back under the "resolution" extra key, so
            // both sides must use this exact string.
            intent.putExtra("resolution", (StatusFix) result);
            activity.startActivity(intent);
        }
    }
}
