package games.my.mrgs.support.internal;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.compose.foundation.text.m_2;

import games.my.cloud.tv.R;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.support.MRGSMyGamesSupportLocalization;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.internal.ui.support.UiCallbackProxy;
import games.my.mrgs.utils.optional.Consumer;

/**
 * UI callback handed to the support activity. On close it records success, may show an error
 * dialog, and then forwards the error to the caller.
 */
class MyGamesSupportImpl$1 extends UiCallbackProxy {

    public final MRGSMyGamesSupportWidgetConfig config;
    public final Activity activity;
    public final Consumer callback;
    public final MyGamesSupportImpl owner;

    public MyGamesSupportImpl$1(final MyGamesSupportImpl owner, final MRGSMyGamesSupportWidgetConfig config,
                                final Activity activity, final Consumer callback) {
        this.owner = owner;
        this.config = config;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClose(final MRGSError error) {
        // A null error means the widget closed normally. This only ever sets success to true and
        // never resets it.
        if (error == null) {
            owner.success = true;
        }

        if (error != null && config.isShowErrorDialog()) {
            MRGSLog.error("g#showErrorDialog with error: " + error);
            // A dialog cannot be shown on a finishing or destroyed activity, so in that case the
            // error is only logged.
            if (activity.isFinishing() || activity.isDestroyed()) {
                MRGSLog.error("g#showErrorDialog couldn't show dialog because activity is null or destroyed");
            } else {
                // Localized texts from the config win over the string resources
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final MRGSMyGamesSupportLocalization titleLocalization = config.getLocalization();
                builder.setTitle(titleLocalization != null && m_2.i(titleLocalization.getErrorDialogTitle())
                        ? titleLocalization.getErrorDialogTitle() : activity.getString(R.string.mrgs_support_error_dialog_title));
                final MRGSMyGamesSupportLocalization messageLocalization = config.getLocalization();
                builder.setMessage(messageLocalization != null && m_2.i(messageLocalization.getErrorDialogMessage())
                        ? messageLocalization.getErrorDialogMessage() : activity.getString(R.string.mrgs_support_error_dialog_message));
                final MRGSMyGamesSupportLocalization buttonLocalization = config.getLocalization();
                builder.setPositiveButton(buttonLocalization != null && m_2.i(buttonLocalization.getErrorDialogButton())
                                ? buttonLocalization.getErrorDialogButton() : activity.getString(android.R.string.ok),
                        new DismissDialogListener());
                builder.create().show();
            }
        }

        // The caller's callback is optional. It runs after any dialog is shown and receives null
        // on success.
        if (callback != null) {
            callback.accept(error);
        }
    }
}
