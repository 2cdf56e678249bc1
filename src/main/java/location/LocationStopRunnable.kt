/*
 * Tears down a LocationFetchCall: it removes its location updates if a client was set, then
 * disconnects its Google API client; other GoogleApiBase types fail the cast.
 */
package location

import func.ThrowingRunnable

class LocationStopRunnable(val listener: GoogleApiBase<*>) : ThrowingRunnable {
    override fun run() {
        val source = listener as LocationFetchCall
        val provider = source.locationClient
        if (provider != null) {
            provider.removeLocationUpdates(source.listener)
        }
        listener.apiClient.disconnect()
    }
}
