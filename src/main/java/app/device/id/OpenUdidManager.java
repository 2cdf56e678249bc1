/*
 * A singleton that holds the resolved open UDID and the helpers OpenUdidRetriever uses to find it.
 * deliver hands a result to a consumer, retrieveIdWithRetry queries an IdProvider and backs off on
 * timeouts, and generateOpenUdid derives an id from the device or from a random UUID. openUdid is
 * volatile, so a value written by the retrieving thread is seen by later readers. anonymized and
 * platform decide which fallback the retriever takes.
 */
package app.device.id;

import android.content.Context;
import android.provider.Settings;

import androidx.compose.foundation.text.m_2;

import app.tornerio.core.MrgsUtils;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.utils.optional.Consumer;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import executor.BackgroundExecutor;

public final class OpenUdidManager {

    /**
     * 3000 ms; each retry waits a whole multiple of this.
     */
    public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(3);
    public static OpenUdidManager instance = null;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final OpenUdidCache cache = new OpenUdidCache();
    public MRGSPlatform platform;

    public boolean anonymized = false;
    public volatile String openUdid;

    public static OpenUdidManager getInstance() {
        OpenUdidManager localInstance = instance;
        if (localInstance == null) {
            synchronized (OpenUdidManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new OpenUdidManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * With postResult the consumer runs later through BackgroundExecutor.post; otherwise it runs
     * synchronously on the calling thread.
     */
    public static void deliver(Consumer<String> consumer, String id, boolean postResult) {
        if (postResult) {
            BackgroundExecutor.post(() -> consumer.accept(id));
        } else {
            consumer.accept(id);
        }
    }

    /**
     * Tries with retry 0 to 3, so at most four calls, and retries only a TimeoutException.
     * Starting from 0, the sleeps are 3000, 6000 and 9000 ms, 18 s in all, before the last
     * attempt. Any other Exception, including a NullPointerException from a null result, a
     * NoClassDefFoundError or a fourth timeout, is logged and gives null.
     */
    public static String retrieveIdWithRetry(Context context, IdProvider idProvider, int retry) {
        final String name = idProvider.getClass().getSimpleName();
        try {
            return idProvider.fetchIdResult(context).getId();
        } catch (TimeoutException ex) {
            if (retry < 3) {
                int nextRetry = retry + 1;
                // wait a little longer on every retry
                long delayMs = TIMEOUT_MS * nextRetry;
                try {
                    Thread.sleep(delayMs);
                } catch (InterruptedException e) {
                    MRGSLog.error("[ThreadPool]  sleep exception", e);
                }
                return retrieveIdWithRetry(context, idProvider, nextRetry);
            }

            MRGSLog.error(name + " Couldn't retrieve id, because of timeout", ex);
        } catch (Exception e) {
            MRGSLog.error(name + " Couldn't retrieve id", e);
        } catch (NoClassDefFoundError ncfe) {
            MRGSLog.error(name + " don't have dependencies", ncfe);
        }
        return null;
    }

    /**
     * A stored OpenUdid value that passes m_2.i is returned unchanged. Otherwise a new id is made
     * and written under OpenUdid, so a later call whose stored value passes that check gets the
     * same id.
     */
    public String generateOpenUdid(Context context) {
        String openUdid = MrgsUtils.readStringPref("OpenUdid", null);
        if (m_2.i(openUdid)) {
            return openUdid;
        } else if (anonymized) {
            openUdid = UUID.randomUUID().toString();
        } else {
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
            // Example: a null ANDROID_ID becomes "", whose length of 0 is under 15, so a random
            // UUID is used instead.
            openUdid = androidId != null ? androidId : "";
            // a missing, too short or blacklisted ANDROID_ID is replaced by a random UUID
            if ("9774d56d682e549c".equals(openUdid) ||
                    openUdid.length() < 15) {
                openUdid = UUID.randomUUID().toString();
            }
        }
        MrgsUtils.writeStringPref("OpenUdid", openUdid);
        return openUdid;
    }
}
