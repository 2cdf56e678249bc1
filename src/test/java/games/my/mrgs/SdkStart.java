package games.my.mrgs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import games.my.mrgs.authentication.MRGSMyGamesAuthParams;
import games.my.mrgs.my.tracker.MRGSMyTrackerParams;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Test helper: the SDK started once per test sandbox, as ThisApp starts it, against the stand-in backend. */
public final class SdkStart {
    public static final String APP_ID = "4321";
    public static final String SECRET = "start-test-secret";
    public static final String TRACKER_ID = "tracker-test-id";

    private SdkStart() {
    }

    public static StubServer start() throws Exception {
        StubServer server = StubServer.shared();
        server.mrgs.register(APP_ID, SECRET, RuntimeEnvironment.getApplication().getPackageName());
        if (!MRGService.getInstance().isInitialized()) {
            MRGService.service(RuntimeEnvironment.getApplication(), MRGServiceParams.init(APP_ID, SECRET, MRGSPlatform.ANDROID),
                    Arrays.asList(MRGSMyGamesAuthParams.init("test-client"), MRGSMyTrackerParams.init(TRACKER_ID)));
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
