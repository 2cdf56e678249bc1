/*
 * Unregisters a LocationListener from a LocationManager, passing any Exception to L.c instead of
 * letting it escape run.
 */
package location

import android.location.LocationListener
import android.location.LocationManager
import com.vk.log.L
import func.ThrowingRunnable

class LocationRemoveRunnable(val manager: LocationManager, val source: LocationListener) :
    ThrowingRunnable {

    override fun run() {
        try {
            manager.removeUpdates(source)
        } catch (e: Exception) {
            L.c(e)
        }
    }
}
