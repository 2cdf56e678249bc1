/*
 * Forwards sensor events to an RxJava emitter, keeping only events from the configured sensor type
 * whose mapped result is non-null. Accuracy changes are ignored.
 */
package com.vk.superapp.browser.utils.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import io.reactivex.rxjava3.core.FlowableEmitter

internal class TypedSensorListener<D : Any>(
    private val sensorType: Int,
    private val mapper: (SensorEvent) -> D?,
    private val emitter: FlowableEmitter<D>
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null && event.sensor?.type == sensorType) {
            mapper(event)?.let(emitter::onNext)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
