/*
 * Streams location fixes from the platform LocationManager on the main looper. It uses the
 * config's provider, interval and minimum distance.
 */
package locationsource

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import location.LocationRemoveRunnable
import locationcommon.LocationConfig

/**
 * Location fixes from the platform LocationManager, as the config asks; updates stop when the
 * subscriber goes away.
 */
class LocationConfigCall(context: Context, private val config: LocationConfig) : ObservableOnSubscribe<Location> {

    /**
     * Keeping the application context, when there is one, stops the subscription from holding on
     * to an activity.
     */
    private val appContext = context.applicationContext ?: context

    @SuppressLint("MissingPermission")
    override fun subscribe(emitter: ObservableEmitter<Location>) {
        val manager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Fixes that arrive after disposal are dropped instead of emitted.
        val listener = LocationListener { location -> if (!emitter.isDisposed) emitter.onNext(location) }
        // The cancellable is registered before updates are requested, so it is in place before any
        // fix can arrive.
        emitter.setCancellable(LocationRemoveRunnable(manager, listener)::run)
        manager.requestLocationUpdates(config.provider, config.intervalMillis, config.minDistance, listener, Looper.getMainLooper())
    }
}
