/*
 * Turns a device-info result into an "applicationRun" request. The result map becomes the POST
 * body, gains an "application" entry built from the stored ApplicationInfo2, and is handed to
 * MRGSTransferManager.send.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSMap;

public final class AppRunCallback implements MRGSDevice.Callback {
    public final ApplicationInfo2 appInfo;
    public final boolean firstLaunch;

    /**
     * @param appInfo     {@link ApplicationInfo2} instance
     * @param firstLaunch marker for first application run due device
     */
    public AppRunCallback(ApplicationInfo2 appInfo, boolean firstLaunch) {
        this.appInfo = appInfo;
        this.firstLaunch = firstLaunch;
    }

    @Override
    public final void callback(Object result) {
        // Results of any other type, including null, are dropped and nothing is sent.
        if (result instanceof MRGSMap) {
            MRGSMap params = new MRGSMap();
            params.put("GET", new MRGSMap("action", "applicationRun"));
            MRGSMap ps = (MRGSMap) result;
            MRGSMap app = appInfo.buildAppInfoMap();
            if (firstLaunch) {
                // The key is added only when the flag is true, so a repeat launch sends no
                // isFirstLaunch entry at all.
                app.put("isFirstLaunch", 1);
            }
            ps.addObject("application", app);
            params.put("POST", ps);
            MRGSTransferManager.send(params);
        }
    }
}
