/*
 * A short-lived activity that opens the system share chooser for MRGSShareOptions passed in its
 * launch intent, then relays the result code to a ResultReceiver before finishing. The chooser
 * gets an IntentSender for MRGSShareBroadcastReceiver, which the platform fires when the user
 * picks a target. On missing data it finishes at once. When building or starting the chooser
 * throws, it reports result 0 through its own onActivityResult.
 */
package games.my.mrgs.internal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import app.ui.util.HashCombiner2;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSShareOptions;

public class MRGSShareActivityProxy extends Activity {
    /**
     * Taken from the launch bundle and may be null, in which case the share result is only logged.
     */
    public ResultReceiver resultReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle shareData = intent.getBundleExtra("data");
        if (shareData == null) {
            MRGSLog.error("MRGSShareActivityProxy data cannot be null.");
            finish();
            return;
        }
        MRGSShareOptions options = shareData.getParcelable("options");
        if (options == null) {
            MRGSLog.error("MRGSShareActivityProxy share options cannot be null.");
            finish();
            return;
        }
        resultReceiver = shareData.getParcelable("resultReceiver");
        try {
            Intent shareIntent = HashCombiner2.createShareIntent(this, options);
            // Touches the receiver class; the value itself is not used.
            int receiverCode = MRGSShareBroadcastReceiver.requestCode;
            Intent callbackIntent =
                    new Intent(this, MRGSShareBroadcastReceiver.class);
            // FLAG_IMMUTABLE satisfies the mutability flag that recent Android versions demand,
            // and FLAG_UPDATE_CURRENT reuses an existing pending intent with the same request
            // code, replacing its extras.
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(
                            this,
                            5743,
                            callbackIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            IntentSender sender = pendingIntent.getIntentSender();
            Intent chooserIntent = Intent.createChooser(shareIntent, options.getLink(), sender);
            // The chooser title is the share link, and 4342 is the request code that
            // onActivityResult filters on.
            startActivityForResult(chooserIntent, 4342);
        } catch (Exception error) {
            MRGSLog.error("MRGSShareActivityProxy, share failed, cause: " + error);
            // 0 is Activity.RESULT_CANCELED, so a failed share reaches the receiver as a
            // cancellation and the activity still finishes.
            onActivityResult(4342, 0, null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored and leave the activity open.
        if (requestCode != 4342) {
            return;
        }
        MRGSLog.d("MRGSShareActivityProxy, share result: " + resultCode);
        if (resultReceiver != null) {
            resultReceiver.send(resultCode, null);
        }
        if (!isFinishing()) {
            finish();
        }
    }
}
