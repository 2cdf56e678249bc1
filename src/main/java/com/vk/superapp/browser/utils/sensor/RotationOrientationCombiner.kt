/*
 * Turns the latest accelerometer and magnetometer vectors into a device orientation vector,
 * serving as the combiner for RxJava's combineLatest. Both constructor arrays are scratch buffers
 * owned by the instance and overwritten on every call.
 */
package com.vk.superapp.browser.utils.sensor

import android.hardware.SensorManager
import io.reactivex.rxjava3.functions.BiFunction

internal class RotationOrientationCombiner(
    private val rotationMatrix: FloatArray,
    private val orientationAngles: FloatArray
) : BiFunction<Vector3D, Vector3D, Vector3D> {

    // Converts accelerometer and magnetic field readings into azimuth, pitch and roll angles
    override fun apply(accelerometer: Vector3D, magnetometer: Vector3D): Vector3D {
        SensorManager.getRotationMatrix(
                rotationMatrix,
                null,
                floatArrayOf(accelerometer.x, accelerometer.y, accelerometer.z),
                floatArrayOf(magnetometer.x, magnetometer.y, magnetometer.z)
        )

        SensorManager.getOrientation(rotationMatrix, orientationAngles)

        // The angles are copied into a new Vector3D because orientationAngles is overwritten by
        // the next call.
        return Vector3D(orientationAngles[0], orientationAngles[1], orientationAngles[2])
    }
}
