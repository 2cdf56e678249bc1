/*
 * Background job started by SecondIdProvider.initialize. It fetches once through the provider with
 * the app context, discards the result, and logs any Throwable instead of rethrowing it.
 */
package app.device.id;

import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;

public final class ProviderIUpdateTask implements Runnable {

    public final SecondIdProvider owner;

    public ProviderIUpdateTask(SecondIdProvider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            final Context context = MRGService.getAppContext();
            owner.fetchIdResult(context);
        } catch (Throwable th) {
            MRGSLog.vp("i" + "couldn't update, cause: " + th.getMessage());
        }
    }
}
