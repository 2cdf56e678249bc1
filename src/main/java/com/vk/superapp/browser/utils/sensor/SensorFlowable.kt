/*
 * Registers a TypedSensorListener for one sensor type on each subscription, feeding mapped events
 * into that subscriber's emitter. Cancelling runs a SensorUnregisterAction, so each subscription
 * owns its own listener registration.
 */
package com.vk.superapp.browser.utils.sensor

import android.hardware.SensorEvent
import android.hardware.SensorManager
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable

internal class SensorFlowable<D : Any>(
    private val sensorManager: SensorManager,
    private val sensorType: Int,
    private val samplingPeriod: Int,
    private val mapper: (SensorEvent) -> D?
) : FlowableOnSubscribe<D> {

    override fun subscribe(emitter: FlowableEmitter<D>) {
        val listener = TypedSensorListener(sensorType = sensorType, mapper = mapper, emitter = emitter)

        // If the subscriber has already cancelled, registration is skipped.
        if (!emitter.isCancelled) {
            val sensor = sensorManager.getDefaultSensor(sensorType)
            sensorManager.registerListener(listener, sensor, samplingPeriod)
        }

        // Disposal on cancellation or termination unregisters this subscription's listener.
        emitter.setDisposable(Disposable.fromAction(SensorUnregisterAction(sensorManager, listener)))
    }
}
