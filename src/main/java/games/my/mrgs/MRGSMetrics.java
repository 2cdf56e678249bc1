/*
 * Records a metric as an event with four integer fields (metric id, value, level, object id). The
 * event is handed to the shared MetricsSender's executor inside a MetricsRecorder, so recording
 * runs as an executor task rather than inline in addMetric.
 */
package games.my.mrgs;

import metrics.MetricEvent;
import metrics.MetricsRecorder;
import metrics.MetricsSender;

/**
 * Counts SDK events (pushes opened, app starts, ...) for the backend's metric store.
 */
public final class MRGSMetrics {
    private MRGSMetrics() {
    }

    public static void addMetric(int metricId, int value, int level, int objectId) {
        MetricEvent.Builder builder = new MetricEvent.Builder();
        builder.put(metricId, "metricId");
        builder.put(value, "value");
        builder.put(level, "level");
        builder.put(objectId, "objectId");
        MetricsSender sender = MetricsSender.getInstance();
        sender.executor.execute(new MetricsRecorder(sender, builder.build()));
    }
}
