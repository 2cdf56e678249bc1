package metrics;

import static games.my.mrgs.SdkStart.APP_ID;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import games.my.mrgs.MRGSMetrics;
import games.my.mrgs.SdkStart;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** SDK metrics: a metric is stored with the device's ids and posted to the metrics endpoint. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class MetricsSenderTest {
    /** The first metric waits for the device id, whose advertising-id lookup can take its own timeout here. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** A copy of the v2 calls the server has seen (its list grows on the server's thread). */
    private static java.util.List<String> apiCalls(StubServer server) {
        synchronized (server.mrgs.apiCalls) {
            return new java.util.ArrayList<>(server.mrgs.apiCalls);
        }
    }

    @Test
    public void metricIsPostedWithDeviceIds() throws Exception {
        StubServer server = SdkStart.start();

        MRGSMetrics.addMetric(4242, 3, 1, 9);

        // A single metric is posted once five minutes have passed since the last flush. The SDK's worker may
        // already have flushed (stamping that time) before the metric was stored, so once it is stored the
        // test lets five minutes pass and asks again, as the worker's next loop would.
        MetricsSender sender = MetricsSender.getInstance();
        await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("mrgs_metric_event_storage", 0)
                .getString("events", "[]").contains("4242")
                || apiCalls(server).stream().anyMatch(call -> call.contains("4242")));
        sender.lastFlushTime -= MetricsSender.FLUSH_INTERVAL_SECONDS;
        sender.flushIfNeeded();

        await(() -> apiCalls(server).stream().anyMatch(call ->
                call.startsWith("/api/" + APP_ID + "/event/metrics/add/") && call.contains("4242")));
        String call = apiCalls(server).stream().filter(c -> c.contains("4242")).findFirst().get();
        assertTrue(call, call.contains("\"deviceId\""));
        assertTrue(call, call.contains("\"objectId\":9"));
    }
}
