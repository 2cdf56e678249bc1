package app.device.ids

import android.content.Context
import com.vk.core.preference.Preference
import com.vk.superapp.core.utils.VKCLogger

/**
 * Fetches a device id off the main thread and stores it (the device-id branch of the merged
 * app.tasks2.PendingTask, kind 1, moved here).
 */
class DeviceIdFetchTask(val source: DeviceIdProvider2, val context: Context) : Runnable {
    override fun run() {
        // Any Throwable from fetchId is logged and treated as no id, so nothing is stored.
        val adId = try {
            source.fetchAdvertisingId(context)
        } catch (error: Throwable) {
            VKCLogger.c("Loading ${source.getSourceName()} is failed", error)
            null
        }
        if (adId != null) {
            Preference.i("device_id_storage", source.getPreferenceKey(), adId)
        }
    }
}
