/*
 * Tests LocationUtils' Rx streams against Robolectric's LocationManager shadow. Before each test,
 * the io and main-thread schedulers are replaced by trampoline so work runs on the calling thread,
 * and After restores the defaults. Permissions are granted through the application's shadow, and
 * locations are supplied through the manager's shadow, either by simulating a new fix or by
 * setting the last known one.
 */
package com.vk.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import locationcommon.DefaultLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationUtilsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The manager comes from the same application context that LocationUtils is given, so the
     * shadow setup below is what LocationUtils sees.
     */
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun inline() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Builds a fix with set coordinates and accuracy. Only provider and time vary, so a test can
     * tell which fix came back.
     */
    private fun fix(provider: String, time: Long) = Location(provider).apply {
        latitude = 55.75
        longitude = 37.62
        accuracy = 20f
        this.time = time
    }

    @Test
    fun singleLocationComesFromTheNetworkProviderAndStopsUpdates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // test() subscribes at once, so the request is registered before the fix is simulated.
        val observer = LocationUtils.requestSingleLocation(context).test()

        val location = fix(LocationManager.NETWORK_PROVIDER, 1000)
        shadowOf(manager).simulateLocation(location)
        // Idling the main looper delivers the simulated fix to the registered listener.
        shadowOf(Looper.getMainLooper()).idle()

        observer.assertValueCount(1).assertComplete()
        assertEquals(location.latitude, observer.values()[0].latitude, 0.0)
        // No request remains for the network provider after the first fix, so updates were removed
        // once the value was emitted.
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty())
    }

    @Test
    fun lastKnownLocationNeedsThePermissionElseNoLocation() {
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 5000))
        // With no location permission granted, noLocation is emitted even though a GPS fix is
        // stored as last known.
        assertSame(DefaultLocation.noLocation, LocationUtils.getLocationOrNoLocation(context).blockingFirst())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val last = LocationUtils.getLocationOrNoLocation(context).blockingFirst()
        // After coarse permission is granted, the stored GPS fix is returned, identified by its
        // time of 5000 and its provider.
        assertTrue(last.time == 5000L && last.provider == LocationManager.GPS_PROVIDER)
    }
}
