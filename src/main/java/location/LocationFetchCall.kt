/*
 * Streams device locations into an RxJava emitter through a GoogleApiClient for LocationServices.
 * subscribe builds and connects the client with GoogleApiBase.ConnectionCallbacks pointing back to
 * this call. It also registers LocationStopRunnable as the disposable, so disposal removes
 * location updates and disconnects. LocationResultCallback forwards each result's last location
 * while the emitter is live.
 */
package location

import android.content.Context
import android.location.Location
import io.reactivex.rxjava3.core.ObservableEmitter
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import io.reactivex.rxjava3.disposables.Disposable

class LocationFetchCall(val context: Context, val request: LocationRequest) :
    LocationApiBase<Location>(context) {
    /**
     * LocationStopRunnable reads this whenever locationClient is non-null, so it must be assigned
     * before locationClient is, or disposal throws.
     */
    lateinit var listener: LocationResultCallback
    var locationClient: FusedLocationProviderClient? = null
    var trace: java.lang.Exception? = null
    override fun subscribe(source: ObservableEmitter<Location>) {
        var builder = GoogleApiClient.Builder(appContext)
        for (api in apis) {
            builder = builder.addApi(api)
        }
        val callback = GoogleApiBase.ConnectionCallbacks(source).also { it.call = this }
        builder = builder.addConnectionCallbacks(callback).addOnConnectionFailedListener(callback)
        val client = builder.build()
        apiClient = client
        try {
            client.connect()
        } catch (e: Throwable) {
            // Connect failures go to onError only while the subscriber is still attached.
            if (!source.isDisposed()) {
                source.onError(e)
            }
        }
        // This is registered after connect, even when connect threw, so disposal still tears down
        // the client.
        source.setDisposable(Disposable.fromAction(LocationStopRunnable(this)::run))
        // Captures the stack at subscription time; it is not thrown here.
        trace = java.lang.Exception()
    }

    class LocationResultCallback(val delegate: ObservableEmitter<in Location>) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val delegate = this.delegate
            if (!delegate.isDisposed() && locationResult != null) {
                val lastLocation: Location? = locationResult.lastLocation
                // Results without a last location emit nothing.
                if (lastLocation != null) {
                    delegate.onNext(lastLocation)
                }
            }
        }
    }
}
