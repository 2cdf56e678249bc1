package games.my.mrgs;

import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.my.tracker.MyTracker;

import games.my.mrgs.internal.MRGSTransferManager;

import executor.BackgroundExecutor;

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

        // The SDK checks the referrer as it sends its queue, until the backend has taken one. The send runs on a thread
        // of its own, as the SDK's send loop does (the device id it waits for comes on the main thread), and with a
        // fresh background thread: device-id lookups of earlier tests' sandboxes never end and hold the old one.
        BackgroundExecutor.executor = null;
        MRGSTransferManager.referrerChecked = false;
        new Thread(MRGSTransferManager::scheduleSend).start();
        await(() -> {
            synchronized (server.mrgs.calls) {
                return server.mrgs.calls.stream().anyMatch(call ->
                        "Tracking".equals(call.get("action")) && call.toString().contains("spring-sale"));
            }
        });
    }
}
