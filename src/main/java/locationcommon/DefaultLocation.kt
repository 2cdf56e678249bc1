package locationcommon

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import com.vk.log.L
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The location used when none can be had, and the fallbacks of the location checks.
 */
object DefaultLocation {

    /** Stands for "no location": a fix with no provider at 0, 0. */
    @JvmField
    val noLocation = Location("")

    /** The location to use when no source has one: none is set in this app. */
    @JvmField
    var location: Location? = null

    /** Whether isLocationEnabled may ask the LocationManager. */
    @JvmField
    val providerCheck: Lazy<AtomicBoolean> = lazy { AtomicBoolean(true) }

    /** Logs a location error, which the callers then ignore. */
    @JvmField
    val errorHandler: (Throwable) -> Unit = { L.d(it, "location error") }

    /** Whether location is switched on, read from the system settings. */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isLocationEnabled ?: false
    } else {
        @Suppress("DEPRECATION")
        Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) !=
            Settings.Secure.LOCATION_MODE_OFF
    }
}
