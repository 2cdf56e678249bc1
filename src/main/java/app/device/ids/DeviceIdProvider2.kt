/*
 * Base for device-id sources. initialize checks availability and, if the source is available,
 * queues a DeviceIdFetchTask on the given executor. getDeviceId reads the stored id from
 * device_id_storage under the subclass's preference key.
 */
package app.device.ids

import android.app.Application
import android.content.Context
import com.vk.core.preference.Preference
import com.vk.superapp.core.utils.VKCLogger
import device.info.DeviceInfoProvider
import java.util.concurrent.ThreadPoolExecutor

abstract class DeviceIdProvider2 : DeviceInfoProvider {
    final override fun initialize(context: Application, executor: ThreadPoolExecutor) {
        // An exception from isAvailable counts as unavailable, so initialize only logs the problem
        // instead of throwing.
        val isAvailable = runCatching { isAvailable(context) }.getOrDefault(false)
        if (isAvailable) {
            executor.execute(DeviceIdFetchTask(this, context))
        } else {
            VKCLogger.e(getSourceName() + " isn't available")
        }
    }

    final override fun getDeviceId(): String? {
        with(Preference.c("device_id_storage", getPreferenceKey())) {
            // An empty stored value is returned as null.
            return if (!isNullOrEmpty()) this else null
        }
    }

    abstract fun getPreferenceKey(): String

    abstract fun getSourceName(): String

    abstract fun fetchAdvertisingId(context: Context): String?

    abstract fun isAvailable(context: Application): Boolean
}
