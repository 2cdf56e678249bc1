package metrics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import games.my.mrgs.MRGSMetrics;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** SDK metrics: a metric is stored with the device's ids and posted to the metrics endpoint. */
@RunWith(RobolectricTestRunner.class)
public class MetricsSenderTest {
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
    public void metricIsPostedWithDeviceIds() throws Exception {
        StubServer server = StubServer.shared();
        server.mrgs.register(APP_ID, SECRET);
        MRGService.service(RuntimeEnvironment.getApplication(),
                MRGServiceParams.init(APP_ID, SECRET, MRGSPlatform.ANDROID), Collections.emptyList());

        MRGSMetrics.addMetric(4242, 3, 1, 9);

        await(() -> server.mrgs.apiCalls.stream().anyMatch(call ->
                call.startsWith("/api/" + APP_ID + "/event/metrics/add/") && call.contains("4242")));
        String call = server.mrgs.apiCalls.stream().filter(c -> c.contains("4242")).findFirst().get();
        assertTrue(call, call.contains("\"deviceId\""));
        assertTrue(call, call.contains("\"objectId\":9"));
    }
}
