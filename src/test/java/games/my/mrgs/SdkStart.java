package games.my.mrgs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import games.my.mrgs.authentication.MRGSMyGamesAuthParams;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Test helper: the SDK started once per test sandbox, as ThisApp starts it, against the stand-in backend. */
public final class SdkStart {
    public static final String APP_ID = "4321";
    public static final String SECRET = "start-test-secret";

    private SdkStart() {
    }

    public static StubServer start() throws Exception {
        StubServer server = StubServer.shared();
        server.mrgs.register(APP_ID, SECRET, RuntimeEnvironment.getApplication().getPackageName());
        if (!MRGService.getInstance().isInitialized()) {
            MRGService.service(RuntimeEnvironment.getApplication(), MRGServiceParams.init(APP_ID, SECRET, MRGSPlatform.ANDROID),
                    Collections.singletonList(MRGSMyGamesAuthParams.init("test-client")));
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
