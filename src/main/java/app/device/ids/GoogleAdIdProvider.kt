/*
 * Supplies the Google advertising id to the DeviceIdProvider2 flow. It reports itself available
 * only when the Play services check returns 0 (success), and it reads the id from
 * AdvertisingIdClient.
 */
package app.device.ids

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailability

object GoogleAdIdProvider : DeviceIdProvider2() {
    override fun getAppId(): String {
        return "gaid"
    }

    override fun getSourceName(): String {
        return "googleDeviceId"
    }

    override fun getPreferenceKey(): String {
        return "googleDeviceId"
    }

    override fun isAvailable(context: Application): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
    }

    override fun fetchAdvertisingId(context: Context): String? {
        // getAdvertisingIdInfo is a blocking call and can throw, for example when Play services
        // are unavailable.
        return AdvertisingIdClient.getAdvertisingIdInfo(context).id
    }
}
