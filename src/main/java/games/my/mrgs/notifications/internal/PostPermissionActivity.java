/*
 * Activity that asks the user for the POST_NOTIFICATIONS permission and sends the answer back
 * through a ResultReceiver passed in its extras. The receiver is saved in the instance state, so a
 * recreated activity reads it from the saved bundle instead of the intent.
 */
package games.my.mrgs.notifications.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

import games.my.mrgs.MRGSLog;

public class PostPermissionActivity extends Activity {
    public static final int DEFAULT_RESULT = 0;
    public boolean hasResult = false;
    public ResultReceiver resultReceiver;
    public boolean requested = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null bundle means a first start, so the receiver comes from the launch intent's
        // extras.
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        this.resultReceiver = (ResultReceiver) bundle.getParcelable("post_notifications_result_receiver");
        if (this.resultReceiver == null) {
            MRGSLog.d("Post permission activity can,t send results, result receiver is null");
            finish();
        }
        this.requested = true;
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1005);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == 1005) {
            Bundle bundle = new Bundle();
            boolean z = true;
            // Granted only when a result exists and its first entry is 0, the value of
            // PackageManager.PERMISSION_GRANTED. An empty array, as after a cancelled request,
            // counts as denied.
            if (!(iArr.length > 0 && iArr[0] == 0)) {
                z = false;
            }
            bundle.putBoolean("mrgs_notifications_granted_key", z);
            ResultReceiver resultReceiver = this.resultReceiver;
            if (resultReceiver != null) {
                resultReceiver.send(-1, bundle);
            }
            this.hasResult = true;
        }
        // The activity finishes after any permission result, even one with another request code.
        finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable("post_notifications_result_receiver", this.resultReceiver);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStop() {
        super.onStop();
        MRGSLog.d("PostPermission was requested: " + this.requested + ", has result: " + this.hasResult);
    }
}
