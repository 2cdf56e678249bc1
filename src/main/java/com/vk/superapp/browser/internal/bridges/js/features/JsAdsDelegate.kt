/*
 * Serves the ad methods of the JS bridge through one ad controller built with the delegate.
 * initAds gives the controller user data and config, then preloads once a token arrives. getAds
 * turns a location into banner parameters, runs a banner request and sends its JSON back.
 * checkNativeAds and showNativeAds parse ad_format and map failures to bridge errors. The mutable
 * presenter is shared by every handler; release sets it to null, after which those handlers skip
 * their work or report UNKNOWN_ERROR.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.content.Context
import android.location.Location
import androidx.compose.material.BrowserViewDisposables
import adinfo.AdUserData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import com.vk.superapp.advertisement.AdvertismentBannerHelper.BannerRequest
import com.vk.superapp.browser.internal.bridges.js.n
import com.vk.superapp.browser.internal.bridges.js.q
import com.vk.superapp.browser.internal.bridges.js.s
import com.vk.location.LocationUtils
import com.vk.superapp.advertisement.AdvertisementControllerImpl
import com.vk.superapp.advertisement.AdvertismentBannerHelper
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.app.WebAdConfig
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.delegates.presenters.VkUiPresenter
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import geo.DefaultLocation
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import java.util.Locale
import org.json.JSONObject
import app.ui.JsonOptions
import app.ui.util.ServiceLocator
import miniapp.view.MiniAppBrowserView

internal class JsAdsDelegate(val bridge: JsVkBrowserCoreBridge, presenter: VkUiPresenter?) {

    /**
     * Mutable only so release can clear it; every reader uses a safe call.
     */
    private var presenter: MiniAppBrowserView.Host? = presenter

    /**
     * Null when construction throws, so every use below is null-checked and ads then do nothing or
     * report an error.
     */
    val adController: AdvertisementControllerImpl? = createAdController()

    companion object {
        fun createAdController(): AdvertisementControllerImpl? {
            return try {
                AdvertisementControllerImpl(
                    AdResultCallback(),
                    BannerAdResultCallback()
                )
            } catch (e: Throwable) {
                // Any Throwable from the constructor, not only exceptions, ends here, so a failing
                // ad setup never stops the delegate from being created.
                null
            }
        }
    }

    fun initAds(userData: AdUserData, adTypes: List<AdvertisementType>?, adConfig: WebAdConfig) {
        adController?.setData(
            userData = userData,
            webAdConfig = adConfig
        )
        // With no context found, setData has still run, but no token is requested and nothing is
        // preloaded.
        bridge.findContext()?.let { context ->
            adController?.loadFacebookToken(context, { token ->
                adTypes?.forEach {
                    // A null app id or a released presenter skips the element; otherwise each
                    // entry of adTypes makes one preload call, so two types give two calls.
                    presenter?.getAppId() ?: return@forEach
                    adController.preloadAd()
                }
            })
        }
    }

    /** Handler of [JsApiMethodType.GET_ADS] */
    fun getAds(data: String?) {
        val methodType = JsApiMethodType.GET_ADS
        // Nothing more happens here when the check fails.
        val eventFromParams = bridge.checkRequest(methodType, data, false)
        if (!eventFromParams) return

        val context = bridge.context
        val view = presenter?.getView()
        // Context is needed for location and banner parameters, and the view holds the
        // subscription made below.
        if (context == null || view == null) {
            return bridge.invokeWithDefaults(methodType = methodType, error = VkAppsErrors.Client.UNKNOWN_ERROR)
        }

        ServiceLocator.ensureInitialized()
        // The real location is used only when location is enabled and coarse location is granted
        var locationAllowed = false
        if (LocationUtils.isLocationEnabled(context)) {
            locationAllowed = try {
                // A result of 0 means granted; a check that throws counts as denied.
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
            } catch (e: Throwable) {
                false
            }
        }
        // Without permission one placeholder location is emitted, so the chain below still runs
        // once, only without a location.
        val locationObservable =
            if (locationAllowed) LocationUtils.getLocationWithTimeout(context) else Observable.just(DefaultLocation.noLocation)

        // The placeholder is turned into null so no location is passed, and a failing parameter
        // build gives an empty map instead of an error in the stream.
        val disposable = ObservableMap(locationObservable) { location: Location ->
                val requestedLocation = location.takeIf { it != DefaultLocation.noLocation }

                try {
                    // Falls back to 0L when the presenter has been released.
                    AdvertismentBannerHelper.getBannerParameters(
                        context = context,
                        appId = presenter?.getAppId() ?: 0L,
                        accessToken = ServiceLocator.getAuth().getAuth().accessToken,
                        location = requestedLocation
                    )
                } catch (e: Throwable) {
                    null
                } ?: emptyMap()
            }.n { params ->
                ServiceLocator.getApi()
                // Each parameter map starts one BannerRequest whose String result is parsed as
                // JSON when it is sent.
                ObservableCreate<String>(BannerRequest(params))
            }
            .q(AndroidSchedulers.mainThread())
            .s(
                {
                    // Sent with a null callback id.
                    bridge.sendSuccess(methodType, null, JSONObject(it))
                },
                { throwable ->
                    bridge.sendError(methodType, throwable)
                }
            )
        // The subscription is kept with the view's disposables, so it is tied to that view.
        BrowserViewDisposables.add(view, disposable)
    }

    /** Handler of [JsApiMethodType.CHECK_NATIVE_ADS] */
    fun checkNativeAds(data: String?) {
        val methodType = JsApiMethodType.CHECK_NATIVE_ADS
        // Unlike the other two ad handlers, this one validates with isRequestValid.
        val eventFromParams = bridge.isRequestValid(methodType, data)
        if (!eventFromParams) return
        try {
            // Any throwable in this block, including a malformed data string, is reported as
            // INVALID_PARAMS below.
            val jsonObject = JSONObject(data)
            if (jsonObject.has("ad_format")) {
                val adFormatStr = jsonObject.getString("ad_format")
                val adFormat = AdvertisementType.TypeParser.parse(adFormatStr)
                val useWaterfall = JsonOptions.getUseWaterfall(jsonObject)
                val context = bridge.findContext()

                if (context != null && presenter != null && adController != null) {
                    // Uses the app id, or 0L when none is available.
                    adController.hasPreloadAd(
                        context,
                        presenter?.getAppId() ?: 0L,
                        adFormat,
                        useWaterfall
                    )
                } else {
                    return bridge.invokeWithDefaults(
                        methodType = methodType,
                        error = VkAppsErrors.Client.UNKNOWN_ERROR
                    )
                }
            } else {
                // A request without ad_format, for example {}, gets MISSING_PARAMS rather than
                // INVALID_PARAMS.
                bridge.invokeWithDefaults(methodType, error = VkAppsErrors.Client.MISSING_PARAMS)
            }
        } catch (t: Throwable) {
            return bridge.invokeWithDefaults(
                methodType = JsApiMethodType.CHECK_NATIVE_ADS,
                error = VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    /** Handler of [JsApiMethodType.SHOW_NATIVE_ADS] */
    fun showNativeAds(data: String?) {
        val methodType = JsApiMethodType.SHOW_NATIVE_ADS
        val eventFromParams = bridge.checkRequest(methodType, data, false)
        if (!eventFromParams) return

        try {
            val jsonObject = JSONObject(data)
            if (jsonObject.has("ad_format")) {
                val adFormatStr = jsonObject.getString("ad_format")
                // Upper-casing with Locale.ROOT lets any casing of a constant name match; a name
                // that matches no constant makes valueOf throw, which is reported as
                // INVALID_PARAMS.
                val adFormat = AdvertisementType.valueOf(adFormatStr.uppercase(Locale.ROOT))
                val useWaterfall = JsonOptions.getUseWaterfall(jsonObject)
                val context = bridge.context

                // The checks run on the main thread and read presenter there, so a release in
                // between turns them into UNKNOWN_ERROR; if the block runs later, its exceptions
                // escape the surrounding try.
                ThreadUtils.runOnMainThread {

                    if (context != null && presenter != null && adController != null) {
                        presenter?.getAppId()
                        adController.show()
                    } else {
                        return@runOnMainThread bridge.invokeWithDefaults(
                            methodType = JsApiMethodType.SHOW_NATIVE_ADS,
                            error = VkAppsErrors.Client.UNKNOWN_ERROR
                        )
                    }
                }
            } else {
                bridge.invokeWithDefaults(methodType, error = VkAppsErrors.Client.MISSING_PARAMS)
            }
        } catch (t: Throwable) {
            return bridge.invokeWithDefaults(
                methodType = JsApiMethodType.SHOW_NATIVE_ADS,
                error = VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    /**
     * Pause and resume only forward to the controller and do nothing when it is null.
     */
    fun pauseBanner() {
        adController?.pauseBannerAd()
    }

    fun resumeBanner(context: Context) {
        adController?.resumeBannerAd(context)
    }

    fun release() {
        // Cleared first, so handler calls made after this see no presenter.
        this.presenter = null
        adController?.release()
    }
}
