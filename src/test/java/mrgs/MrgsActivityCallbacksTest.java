package mrgs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import callbacks.CallbackHubProvider;

import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

/** The SDK's activity callbacks: when the app's last activity stops, the session is closed and reported. */
@RunWith(RobolectricTestRunner.class)
public class MrgsActivityCallbacksTest {
    // The SDK starts once a test process: the same app as games.my.mrgs.MRGServiceStartTest.
    private static final String APP_ID = "4321";
    private static final String SECRET = "start-test-secret";

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void lastActivityStopSendsApplicationExit() throws Exception {
        StubServer server = StubServer.shared();
        server.mrgs.register(APP_ID, SECRET);
        Application app = RuntimeEnvironment.getApplication();
        MRGService.service(app, MRGServiceParams.init(APP_ID, SECRET, MRGSPlatform.ANDROID), Collections.emptyList());
        // as MRGSInitProvider does at process start
        app.registerActivityLifecycleCallbacks(new MrgsActivityCallbacks(CallbackHubProvider.instance));

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        MRGServiceImpl service = (MRGServiceImpl) MRGService.getInstance();
        assertTrue(service.isAppActive());

        activity.pause().stop();

        assertFalse(service.isAppActive());
        assertTrue(MRGSTransferManager.paused);
        await(() -> server.mrgs.calls.stream().anyMatch(call -> "applicationExit".equals(call.get("action"))));
        Map<String, String> exit = server.mrgs.calls.stream()
                .filter(call -> "applicationExit".equals(call.get("action"))).findFirst().get();
        assertTrue(exit.toString(), exit.keySet().stream().anyMatch(key -> key.startsWith("session")));
    }
}
