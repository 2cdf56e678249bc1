/*
 * Registers a TokenResultConsumer on PlatformRouter.instance and logs any throwable instead of
 * letting it escape run.
 */
package games.my.mrgs.notifications.internal;

import games.my.mrgs.MRGSLog;

public final class TokenRequestTask implements Runnable {

    @Override
    public void run() {
        try {
            PlatformRouter.instance.setListener(new TokenResultConsumer());
        } catch (Throwable th) {
            MRGSLog.d("[MRGSPushNotificationHandler]  obtainToken() failed, cause: " + th);
        }
    }
}
