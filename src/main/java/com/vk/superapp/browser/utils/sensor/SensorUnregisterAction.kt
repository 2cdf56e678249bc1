/*
 * When run, unregisters one listener from every sensor of the manager; SensorFlowable uses it as a
 * subscription's disposal action.
 */
package com.vk.superapp.browser.utils.sensor

import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.rxjava3.functions.Action

internal class SensorUnregisterAction(
    private val sensorManager: SensorManager,
    private val listener: SensorEventListener
) : Action {

    override fun run() {
        sensorManager.unregisterListener(listener)
    }
}
