package games.my.mrgs.internal;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import games.my.mrgs.MRGSLog;

/**
 * Told by the system share chooser which app the player picked (MRGSShareActivityProxy hands it to
 * the chooser as its callback); the choice is logged.
 */
public final class MRGSShareBroadcastReceiver extends BroadcastReceiver {
    public static final int requestCode = 5743;

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent != null ? intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT) : null;
        MRGSLog.d("MRGSShareBroadcastReceiver, shared with: " + (chosen != null ? chosen.flattenToShortString() : "unknown"));
    }
}
