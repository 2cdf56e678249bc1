// Stand-in for the vendor tracker SDK's app-set-id loader (com.my.tracker is not served): hands the
// id and scope that Play services returned to the waiting request and keeps the last ones.
package com.my.tracker.obfuscated;

import com.google.android.gms.appset.AppSetIdInfo;

public final class AppSetIdLoader {
    public volatile String appSetId;
    public volatile int scope;

    public static void handleAppSetId(AppSetIdLoader loader, AppSetIdRequest request, AppSetIdInfo info) {
        if (info == null) {
            return;
        }
        loader.appSetId = info.getId();
        loader.scope = info.getScope();
        request.appSetId = info.getId();
        request.scope = info.getScope();
    }
}
