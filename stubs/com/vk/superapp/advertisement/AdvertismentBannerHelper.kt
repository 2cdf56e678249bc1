// Stand-in for the mini-app SDK's banner helper (ad services are not rebuilt): no ad fills. The request
// parameters are the app, the user's token and the location; the banner request finds no banner (the
// last request's parameters are kept for a test to read).
package com.vk.superapp.advertisement

import android.content.Context
import android.location.Location
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

object AdvertismentBannerHelper {
    @Volatile
    var lastRequest: Map<String, String>? = null
        private set

    fun getBannerParameters(context: Context, appId: Long, accessToken: String?, location: Location?): Map<String, String> =
        buildMap {
            put("app_id", appId.toString())
            accessToken?.let { put("access_token", it) }
            location?.let { put("lat", it.latitude.toString()); put("lon", it.longitude.toString()) }
        }

    /** The banner for [params] as the page's JSON: there is none. */
    class BannerRequest(private val params: Map<String, String>) : ObservableOnSubscribe<String> {
        override fun subscribe(emitter: ObservableEmitter<String>) {
            lastRequest = params
            emitter.onError(NoAdException())
        }
    }

    class NoAdException : Exception("No ad fill")
}
