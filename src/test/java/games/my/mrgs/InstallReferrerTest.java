package games.my.mrgs;

import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.my.tracker.MyTracker;

import games.my.mrgs.internal.MRGSTransferManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * The install referrer that the store broadcasts reaches the SDK's receiver (declared in the manifest), and the SDK
 * sends its utm parameters to its backend as a Tracking call; the tracker gets the referrer too.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class InstallReferrerTest {

    @Test
    public void theStoresReferrerIsSentToTheBackend() throws Exception {
        StubServer server = SdkStart.start();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&utm_campaign=spring-sale"));
        shadowOf(Looper.getMainLooper()).idle();
        // The tracker's campaign receiver got the referrer.
        assertTrue(MyTracker.getRecordedEvents().stream().anyMatch(event ->
                "referrer".equals(event.name) && event.params.get("referrer").contains("spring-sale")));

        // The SDK's send loop checks the referrer on its passes until the backend has taken one (an earlier test of
        // this process may have had one taken).
        MRGSTransferManager.referrerChecked = false;
        await(() -> {
            synchronized (server.mrgs.calls) {
                return server.mrgs.calls.stream().anyMatch(call ->
                        "Tracking".equals(call.get("action")) && call.toString().contains("spring-sale"));
            }
        });
    }
}
