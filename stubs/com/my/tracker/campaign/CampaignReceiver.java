// Stand-in for the MyTracker analytics SDK (not served): receives install referrer broadcasts and
// records the referrer as an event.
package com.my.tracker.campaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.my.tracker.MyTracker;

import java.util.Collections;

public class CampaignReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null) {
            MyTracker.trackEvent("referrer", Collections.singletonMap("referrer", referrer));
        }
    }
}
