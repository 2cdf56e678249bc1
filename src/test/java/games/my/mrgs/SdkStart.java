package games.my.mrgs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import executor.BackgroundExecutor;

import games.my.mrgs.authentication.MRGSMyGamesAuthParams;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.my.tracker.MRGSMyTrackerParams;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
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
            // look-up thread.
            MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication()); // as MRGSInitProvider at process start
            MRGSTransferManager.paused = false;
            TransferManager.ready = false;
            ExecutorService lookups = BackgroundExecutor.executor;
            BackgroundExecutor.executor = null;
            if (lookups != null) {
                lookups.shutdownNow();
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
