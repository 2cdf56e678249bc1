package games.my.mrgs.support.internal.ui.support;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import games.my.mrgs.MRGSError;

/**
 * The caller's side of the support screen, handed to MyGamesSupportActivity in its intent: the
 * screen reports once, when it closes, with the error that closed it or none.
 */
public abstract class UiCallbackProxy extends ResultReceiver {
    public static final String KEY_ERROR = "support.error";

    public UiCallbackProxy() {
        super(new Handler(Looper.getMainLooper()));
    }

    public abstract void onClose(MRGSError error);

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        onClose(resultData == null ? null : (MRGSError) resultData.getParcelable(KEY_ERROR));
    }
}
