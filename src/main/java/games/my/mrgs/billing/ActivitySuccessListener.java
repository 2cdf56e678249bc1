/*
 * Starts the Intent that a successful store task yields, launching it from the held activity;
 * results of any other type are dropped without notice.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import android.content.Intent;

import com.huawei.hmf.tasks.OnSuccessListener;

public final class ActivitySuccessListener implements OnSuccessListener {

    public final Activity activity;


    public ActivitySuccessListener(final Activity activity) {
        this.activity = activity;
    }

    /** The store's subscription screen is opened over the activity. */
    @Override
    public void onSuccess(Object result) {
        // A null result also fails this test and is ignored.
        if (result instanceof Intent) {
            activity.startActivity((Intent) result);
        }
    }
}
