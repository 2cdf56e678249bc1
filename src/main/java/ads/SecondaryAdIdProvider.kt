package ads

import android.app.Application
import android.content.Context
import device.ads.HuaweiAdvertisingIdProvider

/**
 * The second advertising-id source the mini-app SDK reads after Google's: the HMS advertising id,
 * through the program's HuaweiAdvertisingIdProvider (no id when the user limits ad tracking).
 */
object SecondaryAdIdProvider : app.device.ids.DeviceIdProvider2() {
    override fun getAppId(): String = "oaid"

    override fun getSourceName(): String = "huaweiDeviceId"

    override fun getPreferenceKey(): String = "huaweiDeviceId"

    override fun isAvailable(context: Application): Boolean = true

    override fun fetchAdvertisingId(context: Context): String? =
        HuaweiAdvertisingIdProvider.getInstance().fetchIdResult(context).id
}
