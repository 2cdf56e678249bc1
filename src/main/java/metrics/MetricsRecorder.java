/*
 * Records one metric event. run asks for the device id, the DeviceIdCallback enriches the event,
 * and the inner Consumer appends it to the stored JSON array in shared preferences, then lets
 * MetricsSender decide whether to flush.
 */
package metrics;

import android.content.Context;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.utils.optional.Consumer;

import org.json.JSONArray;
import org.json.JSONException;

public final class MetricsRecorder implements Runnable {

    // region Properties
    public final MetricEvent event;
    public final MetricsSender sender;
    // endregion

    // region Constructor
    public MetricsRecorder(MetricsSender sender, MetricEvent event) {
        this.sender = sender;
        this.event = event;
    }
    // endregion

    // region Runnable
    @Override
    public final void run() {
        final Consumer storeEventCallback = new Consumer() {
            @Override
            public final void accept(Object o) {
                final MetricEvent event = (MetricEvent) o;
                final MetricsStorage storage = sender.storage;
                // Locks the same MetricsStorage that MetricsSender locks, so this
                // read-append-write cannot interleave with a flush that reads and clears the
                // store.
                synchronized (storage) {
                    final String json = storage.context.getSharedPreferences("mrgs_metric_event_storage", Context.MODE_PRIVATE)
                            .getString("events", "[]");

                    JSONArray array;
                    try {
                        array = new JSONArray(json);
                    } catch (JSONException e) {
                        // An unreadable stored string starts a fresh array, and the write below
                        // replaces the stored value with it.
                        array = new JSONArray();
                    }

                    try {
                        array.put(event.toJson());

                        // count is kept equal to the array length so flushIfNeeded can check it
                        // without parsing. apply updates the in-memory preferences at once, so
                        // later reads see the new list.
                        storage.context.getSharedPreferences("mrgs_metric_event_storage", Context.MODE_PRIVATE)
                                .edit()
                                .putString("events", array.toString())
                                .putInt("count", array.length())
                                .apply();

                    } catch (JSONException e) {
                        MRGSLog.vp("MRGSMetrics addEvent failed, cause: " + e);
                    }
                }
                // Runs after the event is saved and outside the storage lock.
                sender.flushIfNeeded();
            }
        };

        MRGSDevice.getInstance().getOpenUDID(new DeviceIdCallback(event, storeEventCallback));
    }
    // endregion

}
