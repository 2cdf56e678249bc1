/*
 * Supplies device location as RxJava observables and reports whether location is turned on. A
 * single request uses a Play Services request when Play Services is available, otherwise a
 * LocationManager-based source. Work runs on the IO scheduler and results arrive on the main
 * thread. The timed variant falls back to the last known location, which in turn falls back to
 * DefaultLocation.noLocation.
 */
package com.vk.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build

import androidx.core.location.LocationManagerCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.location.LocationRequest

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import app.location.LastLocationCallable
import locationcommon.DefaultLocation
import locationcommon.LocationConfig
import locationsource.LocationConfigCall
import location.LocationFetchCall

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object LocationUtils {

    fun requestSingleLocation(context: Context): Observable<Location> {
        // Play Services path: one high-accuracy update.
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setNumUpdates(1)
        // Fallback path: network provider, one update, 10 m minimum distance, 1000 ms interval.
        val locationConfig = LocationConfig().apply {
            provider = LocationManager.NETWORK_PROVIDER
            numUpdates = 1
            minDistance = 10.0f
            intervalMillis = 1 * 1000
        }
        val locationEventObservable = if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            val callable = LocationFetchCall(context, locationRequest)
            Observable.create(callable)
                .run {
                    // Limits emissions only for a count in (0, Int.MAX_VALUE); with 1 the stream
                    // completes after the first fix, otherwise it stays unbounded.
                    locationRequest.numUpdates.takeIf { it > 0 && it < Int.MAX_VALUE }?.let {
                        take(it.toLong())
                    } ?: this
                }
        } else {
            val callable = LocationConfigCall(context, locationConfig)
            Observable.create(callable)
                .run {
                    // Here a count outside (0, Long.MAX_VALUE) replaces the whole stream with an
                    // error instead of leaving it unbounded.
                    locationConfig.numUpdates.takeIf { it > 0 && it < Long.MAX_VALUE }?.let {
                        take(it)
                    } ?: Observable.error(Exception("Unexpected numUpdates"))
                }
        }
        // doOnError only observes; the error still reaches subscribers and the callers below.
        return locationEventObservable
            .subscribeOn(Schedulers.io())
            .doOnError { LocationErrorIgnorerTwo(it) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Waits 10 s on the computation scheduler. A timeout switches to the last-location observable,
     * and onErrorResumeWith does the same for request errors.
     */
    fun getLocationWithTimeout(context: Context): Observable<Location> =
        requestSingleLocation(context).timeout(
            10000L,
            TimeUnit.MILLISECONDS,
            Schedulers.computation(),
            getLocationOrNoLocation(context)
        )
            .onErrorResumeWith(
                getLocationOrNoLocation(context)
            )

    /**
     * Errors from the last-location callable become a single DefaultLocation.noLocation emission,
     * so this stream completes instead of failing.
     */
    fun getLocationOrNoLocation(context: Context): Observable<Location> =
        Observable.fromCallable(LastLocationCallable(context))
            .doOnError { LocationErrorIgnorer(it) }
            .onErrorReturnItem(DefaultLocation.noLocation)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun isLocationEnabled(context: Context): Boolean {
        // The platform check runs only while the providerCheck flag is set; otherwise the answer
        // comes straight from DefaultLocation.
        val isEnabled = if (DefaultLocation.providerCheck.value.get()) {
            try {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                // API 28+ asks LocationManagerCompat; older versions count location as on if the
                // network or GPS provider is enabled. A missing service falls back to
                // DefaultLocation.
                locationManager?.let { manager ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        LocationManagerCompat.isLocationEnabled(manager)
                    } else {
                        manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    }
                } ?: DefaultLocation.isLocationEnabled(context)
            } catch (e: Throwable) {
                // Any throwable from the platform check falls back to DefaultLocation's answer.
                DefaultLocation.errorHandler
                DefaultLocation.isLocationEnabled(context)
            }
        } else {
            DefaultLocation.isLocationEnabled(context)
        }
        return isEnabled
    }
}
