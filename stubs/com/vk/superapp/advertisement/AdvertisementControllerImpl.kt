// Stand-in for the mini-app SDK's ads controller (ad services are not rebuilt): no ad fills. Nothing is
// preloaded or shown, and there is no banner; the result callbacks are never called.
package com.vk.superapp.advertisement

import adinfo.AdUserData
import android.content.Context
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.app.WebAdConfig
import vh.AdvertisementController

class AdvertisementControllerImpl(
    private val adCallback: AdvertisementController.OnAdvertisementResultCallback,
    private val bannerCallback: AdvertisementController.OnBannerAdvertisementResultCallback,
) : AdvertisementController {
    fun setData(userData: AdUserData, webAdConfig: WebAdConfig) = Unit

    /** No ad network token here: [onToken] gets null. */
    fun loadFacebookToken(context: Context, onToken: (String?) -> Unit) = onToken(null)

    fun preloadAd() = prepare()

    override fun prepare() = Unit

    /** Nothing is ever preloaded. */
    fun hasPreloadAd(context: Context, appId: Long, type: AdvertisementType, useWaterfall: Boolean): Boolean = false

    override fun show() = Unit

    fun pauseBannerAd() = Unit

    fun resumeBannerAd(context: Context) = Unit

    fun release() = Unit
}
