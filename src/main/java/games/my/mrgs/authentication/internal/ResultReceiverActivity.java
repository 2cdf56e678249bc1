/*
 * Trampoline Activity that launches a destination Intent for a result and relays it to a
 * ResultReceiver passed by the caller. The launching Intent must carry "SRC_RESULT" (the receiver)
 * and "DST_INTENT" (the destination); a missing one sends RESULT_CANCELED where possible and
 * finishes. The destinationStarted flag survives recreation, so the destination is launched only
 * once.
 */
package games.my.mrgs.authentication.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import games.my.mrgs.MRGSLog;

@SuppressLint("Registered")
public class ResultReceiverActivity extends Activity {

    public static final String ACTIVITY_RESULT = "ACTIVITY_RESULT";

    private static final int REQ_CODE = 9001;

    private static final String KEY_DESTINATION_STARTED = "DESTINATION_STARTED";

    private boolean destinationStarted;

    public ResultReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destinationStarted = savedInstanceState != null && savedInstanceState.getBoolean(KEY_DESTINATION_STARTED, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_DESTINATION_STARTED, destinationStarted);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // onStart runs again each time the activity returns to the foreground, so the receiver is
        // re-read every time while the launch is guarded by destinationStarted.
        final Bundle bundle = getIntent().getExtras();

        resultReceiver = bundle.getParcelable("SRC_RESULT");
        if (resultReceiver == null) {
            finishWithError("receiver no set!!!");
            return;
        }

        final Intent destination = bundle.getParcelable("DST_INTENT");
        if (destination == null) {
            finishWithError("destination intent no set!!!");
            return;
        }

        if (destinationStarted) {
            return;
        }
        destinationStarted = true;
        startActivityForResult(destination, REQ_CODE);
    }

    /**
     * Reports failure as RESULT_CANCELED with an empty Bundle (when there is a receiver), then
     * finishes.
     */
    public final void finishWithError(String error) {
        MRGSLog.d("ResultReceiverActivity failed: " + error);

        if (resultReceiver != null) {
            resultReceiver.send(RESULT_CANCELED, new Bundle());
        }
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQ_CODE results are relayed; the destination's resultCode is not forwarded,
        // RESULT_OK is always sent, and the returned Intent (possibly null) travels under
        // ACTIVITY_RESULT.
        if (requestCode == REQ_CODE) {
            final Bundle bundle = new Bundle();
            bundle.putParcelable(ACTIVITY_RESULT, data);
            resultReceiver.send(RESULT_OK, bundle);
            finish();
        }
    }
}
