package com.vk.superapp.api.contract

import com.vk.superapp.api.internal.ApiMethodRequest
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

/** A retargeting pixel hit of the page: the pixel, its event and the optional product data. */
class RetargetingPixelParams(
    val pixel: PixelParams,
    val event: String?,
    val targetGroupId: Long?,
    val priceListId: Long?,
    val productsEvent: String?,
    val productsParams: String?
)

/** A conversion hit of the page: the pixel, its event and value. */
class ConversionHitParams(val pixel: PixelParams, val event: String?, val value: Float?)

/** The pixel methods (SuperappApi.pixel); each answers whether the server took the hit. */
class PixelRequests {
    fun sendRetargetingPixel(params: RetargetingPixelParams): Observable<Boolean> =
        PixelHitRequest("ads.sendRetargetingPixel", params.pixel).apply {
            putString("event", params.event)
            params.targetGroupId?.let { putLong(it, "target_group_id") }
            params.priceListId?.let { putLong(it, "price_list_id") }
            putString("products_event", params.productsEvent)
            putString("products_params", params.productsParams)
        }.toObservable(null)

    fun sendConversionHit(params: ConversionHitParams): Observable<Boolean> =
        PixelHitRequest("ads.sendConversionHit", params.pixel).apply {
            putString("conversion_event", params.event)
            putString("conversion_value", params.value?.toString())
        }.toObservable(null)

    private class PixelHitRequest(method: String, pixel: PixelParams) : ApiMethodRequest<Boolean>(method) {
        init {
            putString("pixel_code", pixel.code)
            putString("http_ref", pixel.httpRef)
            pixel.appId?.let { putLong(it, "app_id") }
        }

        override fun parse(json: JSONObject): Boolean = json.optInt("response") == 1
    }
}
