package location

import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * An Rx source over a Play-services API client: the subclass builds and connects the client in
 * subscribe; ConnectionCallbacks starts the work once it is connected, or reports the failure.
 */
abstract class GoogleApiBase<T>(context: Context, vararg apis: Api<out Api.ApiOptions.NotRequiredOptions>) : ObservableOnSubscribe<T> {

    val appContext: Context = context.applicationContext ?: context

    val apis: Array<out Api<out Api.ApiOptions.NotRequiredOptions>> = apis

    lateinit var apiClient: GoogleApiClient

    /** On connect, a LocationFetchCall asks the fused provider for its updates. */
    class ConnectionCallbacks(private val emitter: ObservableEmitter<*>) :
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

        var call: LocationFetchCall? = null

        @Suppress("MissingPermission", "UNCHECKED_CAST")
        override fun onConnected(bundle: Bundle?) {
            val call = call ?: return
            if (emitter.isDisposed) return
            try {
                val client = LocationServices.getFusedLocationProviderClient(call.appContext)
                call.locationClient = client
                call.listener = LocationFetchCall.LocationResultCallback(emitter as ObservableEmitter<in android.location.Location>)
                client.requestLocationUpdates(call.request, call.listener, Looper.getMainLooper())
            } catch (e: Throwable) {
                if (!emitter.isDisposed) emitter.onError(e)
            }
        }

        override fun onConnectionSuspended(cause: Int) = Unit

        override fun onConnectionFailed(result: ConnectionResult) {
            if (!emitter.isDisposed) emitter.onError(IllegalStateException("Play services connection failed: $result"))
        }
    }
}
