package games.my.mrgs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.device.id.SecondIdProvider;

import device.id.GoogleAppSetIdProvider;

import executor.BackgroundExecutor;

import games.my.mrgs.authentication.MRGSMyGamesAuthParams;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.my.tracker.MRGSMyTrackerParams;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Test helper: the SDK started once per test sandbox, as ThisApp starts it, against the stand-in backend. */
public final class SdkStart {
    // The app's own keys (res/values/strings_sdk.xml). The SDK is one per process: when a test of the
    // app (ThisApp) starts it first in a run, it keeps the app's keys, so the tests start it with the same.
    public static final String APP_ID = "1";
    public static final String SECRET = "local-secret";
    public static final String CLIENT_ID = "local-client";
    public static final String TRACKER_ID = "local-tracker";

    private SdkStart() {
    }

    public static StubServer start() throws Exception {
        StubServer server = StubServer.shared();
        server.mrgs.register(APP_ID, SECRET, RuntimeEnvironment.getApplication().getPackageName());
        if (!MRGService.getInstance().isInitialized()) {
            MRGService.service(RuntimeEnvironment.getApplication(), MRGServiceParams.init(APP_ID, SECRET, MRGSPlatform.ANDROID),
                    Arrays.asList(MRGSMyGamesAuthParams.init(CLIENT_ID), MRGSMyTrackerParams.init(TRACKER_ID)));
        } else {
            // The SDK is one per process and every test class of a run shares it. A test before this
            // one may have left it as the app leaves it in the background (transfers paused), and
            // with a device-id look-up waiting for its answer on the main looper, which Robolectric
            // empties when a test ends: the look-up's single thread then stays blocked, and every
            // later request without a device id waits 15 s for it. Each test starts as the app
            // comes to the front: this test's application, transfers on (both queues), a free
            // look-up thread; and no activity started yet: the activities that earlier tests started and left
            // started (counted and stacked by the SDK) belong to applications that are gone, and while the count
            // stays above 0 a start is not taken as the app's start nor the last stop as its exit.
            MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication()); // as MRGSInitProvider at process start
            MRGServiceImpl service = (MRGServiceImpl) MRGService.getInstance();
            service.unusedCounter = 0;
            service.activityStack.a.clear();
            // The metric store was made at the SDK's start with that test's application (whose preferences are gone).
            metrics.MetricsSender oldMetrics = metrics.MetricsSender.instance;
            metrics.MetricsSender.instance = new metrics.MetricsSender(RuntimeEnvironment.getApplication());
            TransferManager.eventTracker = metrics.MetricsSender.instance;
            if (oldMetrics != null) {
                oldMetrics.executor.shutdown();
            }
            // The SDK asks its backend for its config once, at its start: a start in an earlier test (the app's own,
            // in a test of the program) may have asked before any stand-in server was pointed at, or another
            // sandbox's, and got none.
            if (app.tornerio.ConfigHolder.instance != null && app.tornerio.ConfigHolder.instance.getConfig() == null) {
                app.tornerio.ConfigHolder.instance.sendConfigRequest();
            }
            MRGSTransferManager.paused = false;
            TransferManager.ready = false;
            ExecutorService lookups = BackgroundExecutor.executor;
            BackgroundExecutor.executor = lookups == null ? null : Executors.newSingleThreadExecutor();
            if (lookups != null) {
                // The look-ups queued behind the blocked one have their senders waiting (15 s each): they go on
                // the free thread, as the sender would have handed them there.
                for (Runnable waiting : lookups.shutdownNow()) {
                    BackgroundExecutor.executor.execute(waiting);
                }
            }
            // The same holds for the app set id (the device id's second source): a look-up that an earlier test
            // started polls for an answer that was to come through that test's main looper, and holds the device-id
            // thread, and every request that waits for the device id, through its timeouts (over a minute). A fresh
            // look-up replaces it; the stopped one ends with no id.
            GoogleAppSetIdProvider appSet = GoogleAppSetIdProvider.instance;
            if (appSet != null && appSet.cachedInfo == null) {
                GoogleAppSetIdProvider.instance = null;
                appSet.executor.shutdownNow();
                SecondIdProvider vendorIds = SecondIdProvider.instance;
                if (vendorIds != null && vendorIds.delegate == appSet) {
                    vendorIds.delegate = GoogleAppSetIdProvider.getInstance();
                }
            }
        }
        return server;
    }

    /** Waits (main looper idled) until done holds; fails after 20 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
