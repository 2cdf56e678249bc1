/*
 * Connects device motion sensors to the JS bridge. A start request checks that the sensor exists
 * and validates an optional refresh_rate, then subscribes to a sensor Flowable; each reading
 * becomes JSON and goes out as a change event. A stop request disposes that subscription and
 * replies with success. The three companion factories build the same class with different method
 * types, events, support checks and JSON field names. All reads and writes of the subscription
 * happen inside main-thread blocks.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.content.Context
import android.hardware.Sensor.TYPE_ACCELEROMETER
import android.hardware.Sensor.TYPE_GYROSCOPE
import android.hardware.Sensor.TYPE_MAGNETIC_FIELD
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.utils.sensor.RxSensors
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFromPublisher
import jsonutils.getIntOrNull
import org.json.JSONObject

/** Runs [onNext] for each item of [source]. */
private fun <D : Any> c_2(source: Flowable<D>, onNext: Consumer<D>): Flowable<D> = source.doOnNext(onNext)

/**
 * Generic over the sensor reading type D, with each sensor's behaviour coming from the constructor
 * lambdas; the constructor is private, so instances come only from the companion factories.
 */
internal class JsSensorDelegate<D : Any> private constructor(
    private val bridge: JsVkBrowserCoreBridge,
    private val startMethod: JsApiMethodType,
    private val stopMethod: JsApiMethodType,
    private val changedEvent: JsApiEvent,
    private val isSupported: (Context) -> Boolean,
    private val sourceFactory: (Context, Int) -> Flowable<D>,
    private val eventToJson: (D) -> JSONObject
) {

    // Holds at most one live sensor stream; subscribe replaces it, and unsubscribe and stop clear
    // it.
    private var subscription: Disposable? = null

    // Disposes quietly without sending any bridge response, unlike stop.
    fun unsubscribe() {
        ThreadUtils.runOnMainThread {
            subscription?.dispose()
            subscription = null
        }
    }

    fun start(parameters: String?) {
        ThreadUtils.runOnMainThread {
            try {
                // Throwing here lands in the catch below, which reports the failure through
                // handleMethodError.
                val context = bridge.context ?: error("The bridge has no context")
                if (!isSupported(context)) {
                    bridge.invokeServiceError(startMethod, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
                    return@runOnMainThread
                }
                // A null parameters string skips parsing and leaves the rate null; malformed JSON
                // makes the JSONObject constructor throw into the catch.
                val refreshRate = parameters?.let { getIntOrNull("refresh_rate", JSONObject(it)) }
                // The range is inclusive, so 20 and 1000 pass and 10 or 1500 are rejected; an
                // absent rate falls back to 1000.
                if (refreshRate != null && refreshRate !in 20..1000) {
                    bridge.invokeServiceError(startMethod, VkAppsErrors.Client.INVALID_PARAMS)
                    return@runOnMainThread
                }

                // Subscribing before replying means a failure while building the stream produces
                // an error response instead of success.
                subscribe(this, context, refreshRate ?: 1000)
                bridge.invokeSuccessResponse(startMethod, JSONObject().put("result", true))
            } catch (e: Throwable) {
                bridge.handleMethodError(startMethod, e)
            }
        }
    }

    fun stop() {
        ThreadUtils.runOnMainThread {
            try {
                // Success is reported even when nothing was subscribed.
                subscription?.dispose()
                subscription = null
                bridge.invokeSuccessResponse(stopMethod, JSONObject().put("result", true))
            } catch (e: Throwable) {
                bridge.handleMethodError(stopMethod, e)
            }
        }
    }

    companion object {

        fun createAccelerometerDelegate(bridge: JsVkBrowserCoreBridge) = JsSensorDelegate(
            bridge = bridge,
            startMethod = JsApiMethodType.ACCELEROMETER_START,
            stopMethod = JsApiMethodType.ACCELEROMETER_STOP,
            changedEvent = JsApiEvent.ACCELEROMETER_CHANGED,
            isSupported = { RxSensors.hasSensor(TYPE_ACCELEROMETER, it) },
            sourceFactory = { context, delay -> RxSensors.accelerometerFlow(delay, context) },
            eventToJson = {
                JSONObject().apply {
                    put("x", it.x)
                    put("y", it.y)
                    put("z", it.z)
                }
            }
        )

        fun createDeviceMotionDelegate(bridge: JsVkBrowserCoreBridge) = JsSensorDelegate(
            bridge = bridge,
            startMethod = JsApiMethodType.DEVICE_MOTION_START,
            stopMethod = JsApiMethodType.DEVICE_MOTION_STOP,
            changedEvent = JsApiEvent.DEVICE_MOTION_CHANGED,
            isSupported = {
                RxSensors.hasSensor(TYPE_ACCELEROMETER, it) && RxSensors.hasSensor(TYPE_MAGNETIC_FIELD, it)
            },
            sourceFactory = { context, delay -> RxSensors.orientationFlow(delay, context) },
            eventToJson = {
                JSONObject().apply {
                    // For orientation, the reading's x, y and z are reported as alpha, beta and
                    // gamma.
                    put("alpha", it.x)
                    put("beta", it.y)
                    put("gamma", it.z)
                }
            }
        )

        fun createGyroscopeDelegate(bridge: JsVkBrowserCoreBridge) = JsSensorDelegate(
            bridge = bridge,
            startMethod = JsApiMethodType.GYROSCOPE_START,
            stopMethod = JsApiMethodType.GYROSCOPE_STOP,
            changedEvent = JsApiEvent.GYROSCOPE_CHANGED,
            isSupported = { RxSensors.hasSensor(TYPE_GYROSCOPE, it) },
            sourceFactory = { context, delay -> RxSensors.gyroscopeFlow(delay, context) },
            eventToJson = {
                JSONObject().apply {
                    put("x", it.x)
                    put("y", it.y)
                    put("z", it.z)
                }
            }
        )

        /**
         * For example, a rate of 20 ms becomes 20000 µs for the source. onBackpressureLatest keeps
         * only the newest reading when delivery falls behind, and observeOn moves conversion and
         * sending onto the main thread.
         */
        fun <D : Any> subscribe(delegate: JsSensorDelegate<D>, context: Context, currentRefreshRate: Int) {
            // The refresh rate comes in milliseconds, the sensor source takes microseconds
            val source = FlowableFromPublisher(delegate.sourceFactory(context, currentRefreshRate * 1000))
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
            // c_2 attaches the per-reading step that converts the value with eventToJson and sends
            // the changed event.
            c_2(source, Consumer<D> { data ->
                val json = delegate.eventToJson(data)
                delegate.bridge.sendEvent(delegate.changedEvent, json)
            })
                .subscribe({}, {})
                .also { newSubscription ->
                    delegate.subscription?.dispose()
                    // The old stream is disposed before the new one is stored, so repeated start
                    // calls leave just one stream emitting.
                    delegate.subscription = newSubscription
                }
        }

    }

}
