/*
 * A Runnable that resolves the open UDID and passes it to the consumer. It stores the result on
 * the shared OpenUdidManager, so a later run that finds it set delivers it without any lookup.
 * Sources are tried in a fixed order and the first usable one wins. Ids from the two providers,
 * and anonymized UUIDs, are also saved to OpenUdidCache. Each branch delivers exactly once, with
 * null only when the providers have no delegates.
 */
package app.device.id;

import android.content.Context;

import androidx.compose.foundation.text.m_2;

import app.tornerio.core.MrgsUtils;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.internal.OpenUdidResultConsumer;
import games.my.mrgs.utils.optional.Consumer;

import java.util.UUID;

public final class OpenUdidRetriever implements Runnable {

    public final OpenUdidManager manager;
    public final Consumer<String> consumer;
    public final boolean postResult;
    public final Context context;

    public OpenUdidRetriever(OpenUdidManager manager,
                             OpenUdidResultConsumer consumer,
                             boolean postResult,
                             Context context) {
        this.manager = manager;
        this.consumer = consumer;
        this.postResult = postResult;
        this.context = context;
    }

    @Override
    public void run() {
        // Once the manager holds a value, every lookup below is skipped.
        if (manager.openUdid != null) {
            OpenUdidManager.deliver(consumer, manager.openUdid, postResult);
        } else {
            // sources in order: storage, advertising id, vendor id, anonymized, device id
            String openUdid = manager.cache.getOpenUdidFromStorage();
            // A stored id found in EMPTY_IDS is ignored, as if nothing were stored; a restored id
            // is not saved again.
            if (openUdid != null && !IdProvider.EMPTY_IDS.contains(openUdid)) {
                manager.openUdid = openUdid;
                MRGSLog.vp("f" + "#retrieveOpenUDID, was restored from storage: " + manager.openUdid);
                OpenUdidManager.deliver(consumer, manager.openUdid, postResult);
            } else if (FirstIdProvider.getInstance().delegate != null &&
                    SecondIdProvider.getInstance().delegate != null) {
                // Each provider call can sleep up to 18 s across retries before returning null, so
                // the whole run can take a long time.
                openUdid = OpenUdidManager.retrieveIdWithRetry(context, FirstIdProvider.getInstance(), 0);
                // A provider id must pass m_2.i and be absent from EMPTY_IDS; otherwise the next
                // source is tried.
                if (m_2.i(openUdid) && !IdProvider.EMPTY_IDS.contains(openUdid)) {
                    manager.openUdid = openUdid;
                    MRGSLog.vp("f" + "#retrieveOpenUDID, was set from advertising id: " + manager.openUdid);
                    OpenUdidCache.saveOpenUdid(manager.openUdid);
                    OpenUdidManager.deliver(consumer, manager.openUdid, postResult);
                } else {
                    openUdid = OpenUdidManager.retrieveIdWithRetry(context, SecondIdProvider.getInstance(), 0);
                    if (m_2.i(openUdid) && !IdProvider.EMPTY_IDS.contains(openUdid)) {
                        manager.openUdid = openUdid;
                        MRGSLog.vp("f" + "#retrieveOpenUDID, was set from vendor id: " + manager.openUdid);
                        OpenUdidCache.saveOpenUdid(manager.openUdid);
                        OpenUdidManager.deliver(consumer, manager.openUdid, postResult);
                    } else if (manager.anonymized) {
                        manager.openUdid = UUID.randomUUID().toString();
                        MRGSLog.vp("f" + "#retrieveOpenUDID, was set as anonymized: " + manager.openUdid);
                        OpenUdidCache.saveOpenUdid(manager.openUdid);
                        OpenUdidManager.deliver(consumer, manager.openUdid, postResult);
                    } else {
                        String deviceUdid;
                        // On FACEBOOK_CLOUD a random UUID is kept under fbid and reused; on other
                        // platforms generateOpenUdid derives one and stores it under OpenUdid.
                        if (manager.platform == MRGSPlatform.FACEBOOK_CLOUD) {
                            deviceUdid = MrgsUtils.readStringPref("fbid", null);
                            if (deviceUdid == null) {
                                deviceUdid = UUID.randomUUID().toString();
                                MrgsUtils.writeStringPref("fbid", deviceUdid);
                            }
                        } else {
                            deviceUdid = manager.generateOpenUdid(context);
                        }

                        // This id is not written to OpenUdidCache, so a new manager queries both
                        // providers again before reusing it from its own preference.
                        manager.openUdid = deviceUdid;

                        MRGSLog.vp("f" + "#retrieveOpenUDID, was set from device id: " + manager.openUdid);

                        OpenUdidManager.deliver(consumer, manager.openUdid, postResult);
                    }
                }
            } else {
                // The consumer is still called, with null, so a caller waiting on it is not left
                // hanging.
                MRGSLog.error("f#retrieveOpenUDID, return null, " + "because MRGService wasn't initialized");
                OpenUdidManager.deliver(consumer, null, postResult);
            }
        }
    }
}
