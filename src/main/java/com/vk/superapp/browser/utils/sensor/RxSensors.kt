/*
 * Builds RxJava Flowables of three-axis SensorManager readings, and lets callers check whether a
 * sensor type exists. Accelerometer and gyroscope flows each go through createSensorFlow, which
 * wraps a SensorFlowable registration and throttles output by the sampling period. The orientation
 * flow joins an accelerometer flow and a magnetic-field flow with combineLatest and a
 * RotationOrientationCombiner, then throttles again. samplingPeriod serves both as the rate passed
 * to SensorManager and as a throttle window in microseconds.
 */
package com.vk.superapp.browser.utils.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit

internal fun Context.hasSensor(
    sensorType: Int
): Boolean {
    // Without a SensorManager, no sensor counts as present.
    val sensorService = getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        ?: return false

    return sensorService.getDefaultSensor(sensorType) != null
}

internal fun Context.accelerometerFlow(
    samplingPeriod: Int
): Flowable<Vector3D> = createSensorFlow(
    sensorType = Sensor.TYPE_ACCELEROMETER,
    samplingPeriod = samplingPeriod,
    mapper = { sensorEvent ->
        sensorEvent.values?.takeIf { it.size >= 3 }?.let { values ->
            Vector3D(values[0], values[1], values[2])
        }
    }
)

internal fun Context.gyroscopeFlow(
    samplingPeriod: Int
): Flowable<Vector3D> = createSensorFlow(
    sensorType = Sensor.TYPE_GYROSCOPE,
    samplingPeriod = samplingPeriod,
    mapper = { sensorEvent ->
        sensorEvent.values?.takeIf { it.size >= 3 }?.let { values ->
            Vector3D(values[0], values[1], values[2])
        }
    }
)

internal fun Context.orientationFlow(
    samplingPeriod: Int
): Flowable<Vector3D> {
    // These buffers are allocated once per orientationFlow call and reused for every pair the
    // returned flow combines.
    val rotationMatrix = FloatArray(9)
    val orientationAngles = FloatArray(3)

    val orientationAccumulator = RotationOrientationCombiner(rotationMatrix, orientationAngles)

    // combineLatest waits until both sources have emitted, then emits on each new reading from
    // either, pairing it with the other's latest reading.
    return Flowable
        .combineLatest(
            accelerometerFlow(samplingPeriod),
            createSensorFlow(
                sensorType = Sensor.TYPE_MAGNETIC_FIELD,
                samplingPeriod = samplingPeriod,
                mapper = { sensorEvent ->
                    sensorEvent.values?.takeIf { it.size >= 3 }?.let { values ->
                        Vector3D(values[0], values[1], values[2])
                    }
                }
            ),
            orientationAccumulator
        )
        .throttleLatest(samplingPeriod.toLong(), TimeUnit.MICROSECONDS)
}

/**
 * mapper turns each event into an item, or into null to skip it.
 */
internal fun <D : Any> Context.createSensorFlow(
    sensorType: Int,
    samplingPeriod: Int,
    mapper: (SensorEvent) -> D?
): Flowable<D> {
    // With no SensorManager, the flow completes at once without any items.
    val sensorService = getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        ?: return Flowable.empty()

    return Flowable
        .create<D>(
            /* source = */ SensorFlowable(sensorService, sensorType, samplingPeriod, mapper),
            /* mode = */ BackpressureStrategy.BUFFER
        )
        .throttleLatest(samplingPeriod.toLong(), TimeUnit.MICROSECONDS)
}

/** The sensor functions above in the argument order the JS bridge calls them with. */
internal object RxSensors {
    fun hasSensor(sensorType: Int, context: Context): Boolean = context.hasSensor(sensorType)

    fun accelerometerFlow(samplingPeriod: Int, context: Context): Flowable<Vector3D> =
        context.accelerometerFlow(samplingPeriod)

    fun gyroscopeFlow(samplingPeriod: Int, context: Context): Flowable<Vector3D> =
        context.gyroscopeFlow(samplingPeriod)

    fun orientationFlow(samplingPeriod: Int, context: Context): Flowable<Vector3D> =
        context.orientationFlow(samplingPeriod)
}
