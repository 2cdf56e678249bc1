/*
 * Reports a custom-tab login as cancelled: run() logs the result code, sends a USER_CANCELED error
 * through the activity's login controller, and dismisses the activity, whatever resultCode holds.
 */
package games.my.mrgs.authentication.mygames.internal.ui;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.authentication.MRGSAuthenticationError;

public final class CustomTabCancelTask implements Runnable {
    public final CustomTabMainActivity activity;
    public final int resultCode;

    public CustomTabCancelTask(final CustomTabMainActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        MRGSLog.vp("MRGSMyGames CustomTabMainActivity onActivityResult with resultCode: " + resultCode);
        MyGamesLoginController loginController = activity.loginController;
        // The controller's LoginResultReceiver finds no token in this bundle and passes this error
        // to the caller's onError.
        loginController.sendError(new MRGSError(MRGSAuthenticationError.USER_CANCELED.code,
                MRGSAuthenticationError.USER_CANCELED.description));
        activity.dismiss();
    }
}
