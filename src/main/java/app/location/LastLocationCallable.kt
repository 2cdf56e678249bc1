/*
 * Finds a last known device location without requesting a new fix. When location permission is
 * granted, it first tries the fused provider from Google Play services. If that yields nothing, it
 * scans every LocationManager provider. When there is still no result, or permission is missing,
 * it returns DefaultLocation.location.
 */
package app.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import geo.DefaultLocation
import java.util.concurrent.Callable

class LastLocationCallable(val context: Context) : Callable<Location> {

    override fun call(): Location? {
        var location: Location? = null
        var googleLocation: Location? = null

        if (com.vk.location.LocationPermissions.isGranted(context)) {
            //Если доступны сервисы Google, то получить геоданные через сервисы
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                // blockingConnect blocks the calling thread until the connection resolves, and
                // Google's API does not allow calling it on the UI thread.
                val client = GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .build()

                if (client.blockingConnect().isSuccess) {
                    try {
                        //Получить последнюю известную геолокацию
                        googleLocation = LocationServices.FusedLocationApi.getLastLocation(client)
                    } catch (ignored: Exception) {
                    } finally {
                        // Disconnects in finally, so the client is released even when
                        // getLastLocation throws.
                        client.disconnect()
                    }
                }
            }

            // The legacy scan runs only when the fused provider gave no location.
            if (googleLocation == null) {
                //Получение локации старым стандартным путем
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

                val lps = locationManager?.allProviders
                if (lps != null) {
                    // These start values let the first non-null fix always be taken.
                    var bestAccuracy = Float.MAX_VALUE
                    var bestTime = 0L
                    for (lp in lps) {
                        try {
                            val lastLocation = locationManager.getLastKnownLocation(lp)
                            if (lastLocation != null) {
                                val accuracy = lastLocation.accuracy
                                val time = lastLocation.time

                                // A later fix replaces the current one only if it is both strictly
                                // newer and strictly more accurate. For example, after (time 100,
                                // accuracy 50), (200, 20) replaces it, but (300, 80) does not.
                                if (location == null || time > bestTime && accuracy < bestAccuracy) {
                                    location = lastLocation
                                    bestAccuracy = accuracy
                                    bestTime = time
                                }
                            }
                        } catch (se: SecurityException) {
                        }

                    }
                }
            } else {
                location = googleLocation
            }
        }

        //При отсутствии локации, вытащить локацию по умолчанию
        if (location == null) {
            // Also reached when permission is not granted, since both lookups are skipped.
            location = DefaultLocation.location
        }

        return location
    }
}
