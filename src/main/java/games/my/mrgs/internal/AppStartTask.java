/*
 * Queued by ServiceActivityStartListener when the app starts, this task records the start in the
 * stored application record and reports one start metric. If a stored record exists, only its
 * login time is refreshed. Otherwise a new record is built with bundle identifier, register time
 * and login time. The metric kind depends on which branch ran and on whether service.lock is
 * already set, and the task sets that lock last.
 */
package games.my.mrgs.internal;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSMetrics;
import games.my.mrgs.MRGService;

import app.tornerio.core.MrgsUtils;

public final class AppStartTask implements Runnable {
    @NonNull public final ApplicationInfo2 session;
    @NonNull public final MRGServiceImpl service;

    public AppStartTask(@NonNull MRGServiceImpl service, @NonNull ApplicationInfo2 session) {
        this.service = service;
        this.session = session;
    }

    @Override
    public final void run() {
        // The same timestamp serves as register and login time, so a fresh record has both equal.
        int now = MrgsUtils.currentUnixTime();
        String applicationInfo = MrgsUtils.readStringPref("MRGServiceApplication", null);
        boolean isColdStart;
        if (applicationInfo != null) {
            MRGSMap map = ApplicationInfo2.decodeMap(applicationInfo);
            if (map != null) {
                map.addObject("applicationLoginTime", now);
                ApplicationInfo2.encodeMap(map);
            }
            isColdStart = false;
        } else {
            MRGSMap map = new MRGSMap();
            // The context's package name is used only when the session has none; if that call
            // throws, the error is logged and the null value is still stored.
            if (session.bundleIdentifier == null) {
                try {
                    session.bundleIdentifier = MRGService.getAppContext().getPackageName();
                } catch (Throwable e) {
                    MRGSLog.error("getPackageName", e);
                }
            }
            map.addObject("applicationBundleIdentifier", session.bundleIdentifier);
            map.addObject("applicationRegisterTime", now);
            map.addObject("applicationLoginTime", now);
            ApplicationInfo2.encodeMap(map);
            isColdStart = true;
        }
        // The last argument is 1 when no record existed, 3 when a record existed and lock is still
        // null, and 2 once lock is set, as the final line does after each run.
        if (isColdStart) {
            MRGSMetrics.addMetric(-1, 1, 0, 1);
        } else {
            if (null == service.lock) {
                MRGSMetrics.addMetric(-1, 1, 0, 3);
            } else {
                MRGSMetrics.addMetric(-1, 1, 0, 2);
            }
        }
        service.lock = new Object();
    }
}
