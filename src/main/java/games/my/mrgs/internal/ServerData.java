/*
 * Sends "ServerData" and "BonusInformer" requests through MRGSTransferManager, but only when a
 * current user id is present. loadData also waits until enable has been called.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSServerData;
import games.my.mrgs.MRGSUsers;

public final class ServerData extends MRGSServerData {
    public boolean enabled;

    @Override
    public final void loadData() {
        // Both conditions are checked on each call, and the request is skipped silently when
        // either fails.
        if (enabled && MRGSUsers.getInstance().getCurrentUserIdOptional().isPresent()) {
            MRGSMap params = new MRGSMap();
            params.addObject("GET",
                    new MRGSMap("action", "ServerData"));
            params.addObject("POST", new MRGSMap());

            MRGSTransferManager.send(params);
        }
    }

    @Override
    public final void bonusInformer(String bonusId) {
        if (MRGSUsers.getInstance().getCurrentUserIdOptional().isPresent()) {
            final MRGSMap params = new MRGSMap();
            params.put("GET", new MRGSMap("action", "BonusInformer"));
            // The bonus id goes into the POST body, and the action name goes into the GET params.
            params.put("POST", new MRGSMap("BonusId", bonusId));
            MRGSTransferManager.send(params);
        }
    }

    @Override
    public final void enable() {
        // Nothing here turns the flag off again.
        enabled = true;
    }
}
