/*
 * Sends a retargeting pixel or a conversion hit for a web app and reports the outcome back to it.
 * The companion factories create one delegate per kind, each with a fixed pixel type and method
 * type. trackPixel validates the request and switches to the main thread. It then needs the
 * presenter's view, builds the API Observable with createPixelRequest and ties the subscription to
 * that view's disposables. Each outcome becomes exactly one reply: success, UNKNOWN_ERROR,
 * INVALID_PARAMS or a forwarded error.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import androidx.compose.material.BrowserViewDisposables
import app.ui.util.ServiceLocator
import com.vk.superapp.api.contract.ConversionHitParams
import com.vk.superapp.api.contract.PixelParams
import com.vk.superapp.api.contract.RetargetingPixelParams
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import app.ui.JsonOptions as JsonUtils

internal class JsPixelDelegate(
    val bridge: JsVkBrowserBridge,
    val pixelType: PixelType,
    val methodType: JsApiMethodType
) {

    fun trackPixel(jsonString: String?) {
        bridge.presenter?.analytics?.trackMethodCall(methodType.methodName)
        if (!bridge.checkRequest(methodType, jsonString, false)) return

        ThreadUtils.runOnMainThread {
            val view = bridge.presenter?.view
            // Without a view there is nothing to hold the subscription, so the call fails with
            // UNKNOWN_ERROR before any JSON is read.
            if (view == null) {
                bridge.sendFailure(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)
                return@runOnMainThread
            }

            // Any exception while parsing or building the request, such as a missing pixel_code or
            // a non-numeric conversion_value, is reported as INVALID_PARAMS. Errors from the API
            // call itself arrive later through the onError branch.
            val info = try {
                createPixelRequest(jsonString.orEmpty())
            } catch (e: Throwable) {
                bridge.sendFailure(methodType, VkAppsErrors.Client.INVALID_PARAMS)
                return@runOnMainThread
            }
            // Adding the subscription under the view lets it be disposed together with that view.
            BrowserViewDisposables.add(
                view,
                info
                    .subscribe(
                        {
                            // The API emits a Boolean. True replies {"result": true}, and false is
                            // reported as UNKNOWN_ERROR instead of a false result.
                            if (it) {
                                val result = JSONObject().put("result", true)
                                bridge.sendSuccess(methodType, result)
                            } else {
                                bridge.sendFailure(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)
                            }
                        },
                        { bridge.sendError(methodType, it) }
                    )
            )
        }
    }

    /**
     * Parses the request and builds the API call for this delegate's pixel type. pixel_code is
     * required, because getString throws if it is absent.
     */
    fun createPixelRequest(jsonString: String): Observable<Boolean> {
        val json = JSONObject(jsonString)
        val pixelCode = json.getString("pixel_code")
        val pixelParams =
            PixelParams(
                pixelCode,
                bridge.presenter?.referrer ?: bridge.presenter?.currentApp?.referrer,
                bridge.presenter?.appId
            )
        return when (pixelType) {
            PixelType.RETARGETING -> {
                ServiceLocator.superappApi()
                    .pixel
                    .sendRetargetingPixel(
                        RetargetingPixelParams(
                            pixelParams,
                            json.optString("event"),
                            JsonUtils.getLongOrNull("target_group_id", json),
                            JsonUtils.getLongOrNull("price_list_id", json),
                            JsonUtils.getStringOrNull("products_event", json),
                            JsonUtils.getStringOrNull("products_params", json)
                        )
                    )
            }
            PixelType.CONVERSION -> {
                ServiceLocator.superappApi()
                    .pixel
                    .sendConversionHit(
                        ConversionHitParams(
                            pixelParams,
                            JsonUtils.getStringOrNull("conversion_event", json),
                            if (json.has("conversion_value")) {
                                json.getDouble("conversion_value")
                                    .toFloat()
                            } else {
                                null
                            }
                        )
                    )
            }
        }
    }

    /**
     * Selects which API call createPixelRequest makes.
     */
    internal enum class PixelType { RETARGETING, CONVERSION }

    /**
     * Each factory pairs a pixel type with the matching method type, so analytics, checks and
     * replies use the right method name.
     */
    internal companion object {
        fun retargeting(bridge: JsVkBrowserBridge) =
            JsPixelDelegate(bridge, PixelType.RETARGETING, JsApiMethodType.RETARGETING_PIXEL)

        fun conversion(bridge: JsVkBrowserBridge) =
            JsPixelDelegate(bridge, PixelType.CONVERSION, JsApiMethodType.CONVERSION_HIT)
    }
}
