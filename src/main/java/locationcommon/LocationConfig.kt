package locationcommon

import android.location.LocationManager

/** What a LocationManager request asks for: provider, updates wanted, spacing of fixes. */
class LocationConfig {
    var provider: String = LocationManager.NETWORK_PROVIDER
    var numUpdates: Long = Long.MAX_VALUE
    var minDistance: Float = 0f
    var intervalMillis: Long = 0L
}
