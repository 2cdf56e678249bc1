/*
 * Writes the transfer queue to storage off the caller's thread, logging any Throwable so it never
 * escapes run().
 */
package games.my.mrgs.internal;

import android.util.Log;

public final class TransferFlushTask implements Runnable
{
    @Override
    public final void run()
    {
        try
        {
            MRGSTransferManager.persistQueue();
        }
        catch (Throwable throwable)
        {
            Log.e("MRGService", throwable.getMessage(), throwable);
        }
    }
}
