/*
 * The test starts the SDK against the stub server and registers the SDK's lifecycle callbacks on
 * the application. It then takes one activity through resume and then stop. It checks the
 * service's active state, the transfer manager's static paused flag, and the applicationExit call
 * the server receives.
 */
package mrgs;

import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import callbacks.CallbackHubProvider;

import games.my.mrgs.MRGService;
import games.my.mrgs.SdkStart;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

/** The SDK's activity callbacks: when the app's last activity stops, the session is closed and reported. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class MrgsActivityCallbacksTest {
    /** A copy of the legacy calls the server has seen (its list grows on the server's thread). */
    private static java.util.List<Map<String, String>> calls(StubServer server) {
        synchronized (server.mrgs.calls) {
            return new java.util.ArrayList<>(server.mrgs.calls);
        }
    }

    @Test
    public void lastActivityStopSendsApplicationExit() throws Exception {
        StubServer server = SdkStart.start();
        // as MRGSInitProvider does at process start
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new MrgsActivityCallbacks(CallbackHubProvider.instance));

        // setup runs create, start and resume, so the app counts as active before the stop.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        MRGServiceImpl service = (MRGServiceImpl) MRGService.getInstance();
        assertTrue(service.isAppActive());

        // Only one activity exists, so this stop is the last one.
        activity.pause().stop();

        assertFalse(service.isAppActive());
        assertTrue(MRGSTransferManager.paused);
        // The exit call reaches the server on another thread, so the test polls with await instead
        // of checking once.
        await(() -> calls(server).stream().anyMatch(call -> "applicationExit".equals(call.get("action"))));
        Map<String, String> exit = calls(server).stream()
                .filter(call -> "applicationExit".equals(call.get("action"))).findFirst().get();
        // Passing the map as the message prints the whole call if no session key is found.
        assertTrue(exit.toString(), exit.keySet().stream().anyMatch(key -> key.startsWith("session")));
    }
}
