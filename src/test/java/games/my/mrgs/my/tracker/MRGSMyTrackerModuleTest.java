package games.my.mrgs.my.tracker;

import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.my.tracker.MyTracker;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.SdkStart;
import games.my.cloud.ServerSettings;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK start creates the mob-tracking module by class name; it starts the vendor tracker, and the
 * app's tracker calls, the game's user id and the device id reach it. The SDK is one per sandbox and the
 * module asks for the device id once, when it starts: a sandbox of its own (and its own stand-in server, whose
 * settings are put back afterwards), so that start is this test's.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class,
        instrumentedPackages = "games.my.mrgs.my.tracker")
public class MRGSMyTrackerModuleTest {

    @Rule
    public final ServerSettings settings = new ServerSettings();

    @Test
    public void startedModuleTakesEventsAndTheUserId() throws Exception {
        SdkStart.start();
        assertTrue(MyTracker.getRecordedEvents().stream().anyMatch(e ->
                "init".equals(e.name) && SdkStart.TRACKER_ID.equals(e.params.get("id"))));

        MRGSMyTracker.getInstance().trackEvent("queue_open", Collections.singletonMap("game", "7"));
        assertTrue(MyTracker.getRecordedEvents().stream().anyMatch(e ->
                "queue_open".equals(e.name) && "7".equals(e.params.get("game"))));

        MRGSUsers.getInstance().setUserId("tracked-9");
        assertEquals("tracked-9", MyTracker.getTrackerParams().getMrgsUserId());
        assertEquals("tracked-9", MyTracker.getTrackerParams().getCustomUserId());
        assertTrue(MyTracker.getRecordedEvents().stream().anyMatch(e -> "authorizeUser".equals(e.name)));

        AtomicReference<String> udid = new AtomicReference<>();
        MRGSDevice.getInstance().getOpenUDID(udid::set);
        await(() -> udid.get() != null && udid.get().equals(MyTracker.getTrackerParams().getMrgsDeviceId()));
    }

    @Test
    public void listenerIsClearedAfterStart() throws Exception {
        SdkStart.start();
        MRGSMyTracker.getInstance().setMyTrackerListener(null);
    }
}
