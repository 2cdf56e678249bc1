/*
 * Activity opened by a notification tap. It takes the tapped group's data from
 * PushNotificationGrouping and brings the app's launch activity to the front. When it stops, it
 * passes the click to the group delegate and to the local or push delegate. processIntent runs
 * from both onCreate and onNewIntent and stores the intent with setIntent, so onStop reads the
 * most recent tap. groupIds and groupTags carry the group snapshot from processIntent to onStop.
 */
package games.my.mrgs.notifications.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;
import games.my.mrgs.utils.MRGSJson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@SuppressLint("Registered")
public class MRGSGNotificationClickHandlerActivity extends Activity {
    /**
     * Message ids of the tapped group, copied before the group is removed; null until a tap
     * carries a positive group id.
     */
    public ArrayList groupIds;
    public ArrayList groupTags;

    public final void processIntent(Intent intent) {
        setIntent(intent);
        MRGSLog.d("MRGSGCMActivity processIntent");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // getInt yields 0 when the extra is absent, so only a positive group id selects a
            // group.
            int i = extras.getInt("MRGSNotificationGroupId");
            if (i > 0) {
                Hashtable groupIdTable = PushNotificationGrouping.getInstance(getApplicationContext()).groupIds;
                // Copying into new ArrayLists lets the activity keep the group's ids and payloads
                // after removeGroup drops the group below. A group absent from the table gives
                // empty lists.
                this.groupIds = new ArrayList(groupIdTable.containsKey(Integer.valueOf(i)) ? (List) groupIdTable.get(Integer.valueOf(i)) : new ArrayList());
                Hashtable groupPayloadTable = PushNotificationGrouping.getInstance(getApplicationContext()).groupPayloads;
                this.groupTags = new ArrayList(groupPayloadTable.containsKey(Integer.valueOf(i)) ? (List) groupPayloadTable.get(Integer.valueOf(i)) : new ArrayList());
                PushNotificationGrouping.getInstance(getApplicationContext()).removeGroup(i);
            }
        }
        String packageName = getPackageName();
        PackageManager packageManager = getPackageManager();
        if (packageManager != null) {
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
                // CLEAR_TOP with SINGLE_TOP brings an existing instance of the launch activity
                // forward instead of stacking a new copy.
                launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(launchIntentForPackage);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MRGServiceImpl.setAppContext(this);
        MRGSLog.d("MRGSGCMActivity onCreate");
        processIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MRGSLog.d("MRGSGCMActivity onNewIntent");
        processIntent(intent);
    }

    @Override
    public final void onStop() {
        super.onStop();
        MRGSLog.d("MRGSGCMActivity onStop");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("MRGSNotificationTitle");
            String string2 = extras.getString("MRGSNotificationMessage");
            int i = extras.getInt("MRGSNotificationId");
            int i2 = extras.getInt("MRGSNotificationGroupId");
            String string3 = extras.getString("MRGSNotificationDeveloperPayload");
            MRGSMap payloadMap = string3 != null ? MRGSJson.mapWithString(string3) : null;
            if (payloadMap == null) {
                payloadMap = new MRGSMap();
            }
            boolean z = extras.getBoolean("MRGSNotificationIsLocal", false);
            MRGSLog.vp("title = " + string);
            MRGSLog.vp("msg = " + string2);
            MRGSLog.vp("notifyId = ".concat(String.valueOf(i)));
            MRGSNotificationCenter instance = MRGSNotificationCenter.getInstance();
            // The group delegate is called only for a grouped tap whose snapshot holds at least
            // one id.
            if (i2 > 0) {
                ArrayList arrayList = this.groupIds;
                if (arrayList != null && arrayList.size() > 0 && instance.getLocalGroupDelegate() != null) {
                    instance.getLocalGroupDelegate().clickOnNotificationGroup(i2, this.groupIds, this.groupTags, true);
                }
            }
            // Local taps go to the local delegate. Remote taps go to the push delegate and are
            // also reported as clicks.
            MRGSPushNotificationHandler.MRGSPushNotificationDelegate localDelegate = z ? instance.getLocalDelegate() : MRGSPushNotificationHandler.getDelegate();
            if (!z) {
                PushNotificationReporter.reportClick(i);
            }
            if (localDelegate != null) {
                localDelegate.clickOnNotification(i, string, string2, payloadMap, z);
            }
            finish();
        }
    }
}
