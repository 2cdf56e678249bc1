/*
 * Drives the device-motion bridge calls against Robolectric's shadow sensor manager. The test
 * registers an accelerometer and a magnetometer and opens the browser fragment on a local page. It
 * then starts motion updates, feeds one reading to each sensor and checks the orientation angles
 * the page receives. Finally it stops the updates and checks that no sensor listener is left.
 */
package com.vk.superapp.browser.ui

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** A page follows the device's motion: the sensors' readings reach it as events until it stops them. */
@RunWith(RobolectricTestRunner::class)
class SensorEventsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    @Test
    fun deviceMotionSendsTheOrientationUntilStopped() {
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        // Both sensors are registered before the activity opens and before the start call, which
        // this test expects to succeed.
        shadowOf(sensors).addSensor(accelerometer)
        shadowOf(sensors).addSensor(magnetometer)
        val intent = VkBrowserActivity.createIntent(context, VkBrowserFragment::class.java, VkBrowserFragment.createArgs("http://127.0.0.1:8080/app55"))
        val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
        val webView = (activity.supportFragmentManager.fragments.single() as VkBrowserFragment).browserView.webView!!
        val bridge = bridgeOf(webView)

        bridge.VKWebAppDeviceMotionStart("""{"refresh_rate": 20}""")
        assertTrue(lastPageEvent(webView, "VKWebAppDeviceMotionStartResult").getJSONObject("data").getBoolean("result"))
        // Lying flat, the device's x axis to the north: turned a quarter from north, no pitch or roll.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.81f)).build(), accelerometer)
        // alpha is compared by its magnitude, so a quarter turn of either sign passes. That is π/2
        // radians, within 0.01, and beta and gamma must stay near zero.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, floatArrayOf(30f, 0f, -40f)).build(), magnetometer)
        val motion = lastPageEvent(webView, "VKWebAppDeviceMotionChanged").getJSONObject("data")
        assertEquals(Math.PI / 2, Math.abs(motion.getDouble("alpha")), 0.01)
        assertEquals(0.0, motion.getDouble("beta"), 0.01)
        assertEquals(0.0, motion.getDouble("gamma"), 0.01)

        bridge.VKWebAppDeviceMotionStop("{}")
        assertTrue(lastPageEvent(webView, "VKWebAppDeviceMotionStopResult").getJSONObject("data").getBoolean("result"))
        // The stop call must unregister every listener the start added, leaving the shadow manager
        // with none.
        assertTrue(shadowOf(sensors).listeners.isEmpty())
    }
}
