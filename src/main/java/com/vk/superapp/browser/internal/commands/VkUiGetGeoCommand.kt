/*
 * Answers the page's geodata request along two paths. When the data is the VK Pay marker, it
 * fetches the location only if both the system location permission and the geo permission are
 * granted. For any other request it checks that location is enabled and then goes through the
 * system permission prompt, whose callbacks receive this command. requestLocation reports a
 * position and sendUnavailable reports that none is available. Both shape the reply by fromVkPay,
 * using 1/0 for VK Pay and true/false otherwise, so handleJson must set fromVkPay before either
 * runs.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.location.LocationUtils
import com.vk.permission.PermissionHelper
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.GET_GEODATA
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.errors.VkAppsErrors.Client
import games.my.cloud.tv.R
import org.json.JSONObject
import app.ui.util.ServiceLocator
import app.bridge2.SuperappUiBridge
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.browser.internal.commands.GeoPermissionCallback as GeoPermissionGranted
import com.vk.superapp.browser.internal.commands.DeniedPermissionsHandler as GeoPermissionDenied

class VkUiGetGeoCommand(val fragId: Long, val fragment: VkBrowserFragment, val appName: String) : VkUiBaseCommand() {

    /**
     * Set on each handleJson call and read later by the asynchronous location callbacks to choose
     * numeric or boolean availability flags.
     */
    var fromVkPay = false

    /** The app whose page asks; the permission-granted event names it. */
    val requestId: Long get() = fragId

    override fun handleJson(data: String?) {
        fromVkPay = data == "from_vk_pay"
        // The VK Pay marker is a plain string, not JSON
        val waitForResult = if (data != null && !fromVkPay) JSONObject(data).optBoolean("wait_for_result", false) else false

        if (fromVkPay) {
            // A null activity counts as no permission and leads to an unavailable reply.
            if (fragment.activity?.let { PermissionHelper.checkPermissions(it, PermissionHelper.ACCESS_LOCATION) } == true)
                checkPermissions(VkUiPermissionsHandler.Permissions.GEO, {
                    if (it)
                        requestLocation(waitForResult)
                    else
                        sendUnavailable()
                }, { sendUnavailable() })
            else
                sendUnavailable()
        } else {
            val activity = fragment.activity
            if (activity == null) {
                // Without an activity nothing can be checked, so the page gets an unknown-error
                // reply instead of an availability answer.
                bridge?.invokeWithDefaults(GET_GEODATA, Client.UNKNOWN_ERROR)
                return
            }
            ServiceLocator.location().let {
                if (!LocationUtils.isLocationEnabled(activity))
                    sendUnavailable()
                else {
                    // Whether the permission was already held is captured before the request and
                    // passed to the granted callback.
                    val hasPermission = PermissionHelper.checkPermissions(activity, PermissionHelper.ACCESS_LOCATION)
                    val rationale = activity.resources.getString(R.string.vk_apps_location_permission, appName)
                    PermissionHelper.checkOrRequestPermissions(
                        activity,
                        PermissionHelper.ACCESS_LOCATION,
                        PermissionHelper.ACCESS_LOCATION_REQUEST,
                        rationale,
                        0,
                        GeoPermissionGranted(this, hasPermission, waitForResult),
                        GeoPermissionDenied(this),
                        null
                    )
                }
            }
        }
    }

    fun requestLocation(waitForResult: Boolean) {
        // When the fragment is detached, it replies unavailable and returns.
        val activity = fragment.activity ?: return sendUnavailable()
        // Waiting for a result asks for a single location; otherwise a location is taken with a
        // timeout.
        val locationRequest = if (waitForResult) {
            ServiceLocator.location()
            LocationUtils.requestSingleLocation(activity)
        } else {
            ServiceLocator.location()
            LocationUtils.getLocationWithTimeout(activity)
        }
        compositeDisposable?.add(
            locationRequest.subscribe(
                {
                    // A (0, 0) position is treated as no location fix
                    if (it.latitude.toInt() == 0 && it.longitude.toInt() == 0) {
                        // toInt truncates toward zero, so any point with both coordinates strictly
                        // between -1 and 1, such as (0.4, -0.7), also lands here.
                        this@VkUiGetGeoCommand.sendUnavailable()
                    } else {
                        bridge?.sendResult(
                            GET_GEODATA,
                            null,
                            JSONObject().apply {
                                // For example, a fix at 55.75, 37.61 with accuracy 20 gives
                                // available true (or 1 for VK Pay), lat 55.75, long 37.61 and
                                // accuracy 20.
                                if (fromVkPay)
                                    put("available", 1)
                                else
                                    put("available", true)
                                put("lat", it.latitude)
                                put("long", it.longitude)
                                put("accuracy", it.accuracy)
                            }
                        )
                    }
                },
                {
                    this@VkUiGetGeoCommand.sendUnavailable()
                }
            )
        )
    }

    /** Asks the user to share the location with the app (the router's geo sheet). */
    fun showGeoBottomSheet(waitForResult: Boolean) {
        (ServiceLocator.router() as StackSuperrappUiRouter<*>)
            .showPermissionSheet(SuperappUiBridge.UiEvent.DismissEvent, GeoBottomSheetListener(this, waitForResult))
    }

    /**
     * Used for a missing activity, disabled location, a missing VK Pay permission and location
     * errors, so the page still gets a reply in those cases.
     */
    fun sendUnavailable() {
        if (fromVkPay)
            bridge?.sendResult(
                GET_GEODATA,
                null,
                JSONObject().apply {
                    put("available", 0)
                }
            )
        else
            bridge?.sendResult(
                GET_GEODATA,
                null,
                JSONObject().apply {
                    put("available", false)
                }
            )
    }
}
