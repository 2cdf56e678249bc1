/*
 * Background job started by FirstIdProvider.initialize. It fetches once through the provider with
 * the app context, discards the result, and logs any Throwable instead of rethrowing it.
 */
package app.device.id;

import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;

public final class ProviderBUpdateTask implements Runnable {

    public final FirstIdProvider owner;

    public ProviderBUpdateTask(FirstIdProvider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            final Context context = MRGService.getAppContext();
            owner.fetchIdResult(context);
        } catch (Throwable th) {
            MRGSLog.vp("b" + "couldn't update, cause: " + th.getMessage());
        }
    }
}
