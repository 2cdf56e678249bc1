/*
 * Routes Handler messages carrying server replies to the service's load delegate, picking the
 * delegate method from arg1 and requiring the payload in obj to be an MRGSMap.
 */
package games.my.mrgs.internal;

import android.os.Handler;
import android.os.Message;

import games.my.mrgs.MRGSMap;

public final class ServerDataMessageCallback
implements Handler.Callback
{
    public final MRGServiceImpl transferManager;
    
    public ServerDataMessageCallback(MRGServiceImpl transferManager)
    {
        this.transferManager = transferManager;
    }
    
    /**
     * A true result marks the message handled; an unknown code or a payload that is not an MRGSMap
     * falls through to false, which lets the Handler's own handleMessage run instead.
     */
    @Override
    public final boolean handleMessage(Message message)
    {
        int arg1 = message.arg1;
        MRGServiceImpl service = transferManager;
        Object payload;
        if (arg1 == 1000)
        {
            payload = message.obj;
            if ((payload != null) && ((payload instanceof MRGSMap)))
            {
                service.loadDelegate.loadServerDataDidFinished((MRGSMap)payload);
                return true;
            }
        }
        else if (arg1 == 1001)
        {
            payload = message.obj;
            if ((payload != null) && ((payload instanceof MRGSMap)))
            {
                service.loadDelegate.loadPromoBannersDidFinished((MRGSMap)payload);
                return true;
            }
        }
        return false;
    }
}
