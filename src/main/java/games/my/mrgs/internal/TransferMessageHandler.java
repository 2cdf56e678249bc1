/*
 * Handles only arg1 1000: it asks the service to track the referral, sets referrerChecked only
 * when that returns true, and reports the message handled either way.
 */
package games.my.mrgs.internal;

import android.os.Handler;
import android.os.Message;

import games.my.mrgs.MRGService;

public final class TransferMessageHandler implements Handler.Callback
{
    @Override
    public final boolean handleMessage(Message message)
    {
        if (message.arg1 == 1000)
        {
            if (((MRGServiceImpl)MRGService.getInstance()).trackReferral())
            {
                MRGSTransferManager.referrerChecked = true;
            }
            return true;
        }
        return false;
    }
}
