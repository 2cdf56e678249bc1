/*
 * Serves web-app bridge requests for a signed hash, the user's email, phone number, a silent token
 * and user info. Each request returns early unless bridge.isMethodAllowed accepts it, and all but
 * createHash first log the call to the presenter's analytics. Requests that need network data take
 * a Single from the ServiceLocator API registry. Their callbacks send a response or an error
 * through the bridge, and the subscription is registered with the presenter's view. Email and
 * phone requests instead run a UI command on the main thread.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import androidx.compose.material.BrowserViewDisposables
import com.vk.superapp.api.dto.app.AppsSecretHash
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.browser.internal.data.BDateVisibility
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import org.json.JSONException
import org.json.JSONObject
import app.ui.util.ServiceLocator

class JsClientDelegate(
        bridge: JsVkBrowserBridge,
        val authDelegate: JsAuthDelegate
) {

    /**
     * The constructor's JsVkBrowserBridge is held under the JsVkBrowserCoreBridge type, which is
     * all these methods use.
     */
    val bridge: JsVkBrowserCoreBridge = bridge

    fun createHash(data: String?) {
        val method = JsApiMethodType.CREATE_HASH
        if (!bridge.isMethodAllowed(method, data, false)) {
            return
        }

        try {
            // Malformed JSON throws JSONException, which the catch below turns into
            // INVALID_PARAMS. optString yields an empty string when "payload" is absent.
            val params = JSONObject(data)
            val payload = params.optString("payload")
            val single = ServiceLocator.superappApiRegistry()
                    .apps
                    .getAppSecretHash(bridge.presenter?.appId!!, payload)
            // On success the response always has "sign" and "ts". "payload" (taken from salt) and
            // "edu_sign" are added only when non-empty, so a salt of "" leaves "payload" out.
            val observer = ConsumerSingleObserver<AppsSecretHash>(
                    { hash ->
                        JSONObject()
                                .put("sign", hash.secret)
                                .put("ts", hash.timestamp)
                                .apply {
                                    val salt = hash.salt

                                    if (salt?.isNotEmpty() == true) {
                                        put("payload", salt)
                                    }

                                    val eduHash = hash.hash

                                    if (eduHash?.isNotEmpty() == true) {
                                        put("edu_sign", eduHash)
                                    }
                                }
                                .let { bridge.sendResponse(method, null, it) }
                    },
                    { err ->
                        when (err) {
                            is IllegalArgumentException -> {
                                // An IllegalArgumentException from the request is reported as
                                // invalid params, and any other error is forwarded unchanged.
                                bridge.invokeWithDefaults(JsApiMethodType.CREATE_HASH, VkAppsErrors.Client.INVALID_PARAMS)
                            }
                            else -> bridge.reportError(method, err)
                        }
                    }
            )
            single.subscribe(observer)
            // The observer is registered only after subscribing, so the view holds a subscription
            // that is already live.
            BrowserViewDisposables.add(bridge.presenter?.view, observer)
        } catch (exception: JSONException) {
            bridge.invokeWithDefaults(JsApiMethodType.CREATE_HASH, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    fun getEmail(data: String?) {
        bridge.presenter?.analytics?.trackMethod(JsApiMethodType.GET_EMAIL.fullName)

        if (!bridge.isMethodAllowed(JsApiMethodType.GET_EMAIL, data, false))
            return

        // The presenter is captured before the main-thread hop to supply appId. Inside the block,
        // bridge.presenter is read again, so the command is skipped if it has become null by then.
        val presenter = bridge.presenter ?: return
        ThreadUtils.runOnMainThread {
            bridge.presenter
                    ?.commandsController
                    ?.getCommand(VkUiCommand.EMAIL)
                    ?.handleJson(presenter.appId.toString())
        }
    }

    fun getPhoneNumber(data: String?) {
        bridge.presenter?.analytics?.trackMethod(JsApiMethodType.GET_PHONE_NUMBER.fullName)

        if (!bridge.isMethodAllowed(JsApiMethodType.GET_PHONE_NUMBER, data, false))
            return

        val presenter = bridge.presenter ?: return
        ThreadUtils.runOnMainThread {
            bridge.presenter
                    ?.commandsController
                    ?.getCommand(VkUiCommand.PHONE)
                    ?.handleJson(presenter.appId.toString())
        }
    }

    fun getSilentToken(data: String) {
        bridge.presenter?.analytics?.trackMethod(JsApiMethodType.GET_SILENT_TOKEN.fullName)

        if (!bridge.isMethodAllowed(JsApiMethodType.GET_SILENT_TOKEN, data, false)) {
            return
        }

        // A null parse result ends the call before any request is made.
        val data = authDelegate.parseRequest(JsApiMethodType.GET_SILENT_TOKEN, data)
                ?: return

        val single = ServiceLocator.superappApiRegistry()
                .auth
                .getCredentialsForApp(data.c().toLong())
        // authDelegate's handlers build the reply for both success and failure.
        val observer = ConsumerSingleObserver(authDelegate::handleSuccess, authDelegate::handleError)
        single.subscribe(observer)
        // The subscription is registered through authDelegate's bridge presenter, not this class's
        // bridge.
        authDelegate.bridge.presenter?.view?.state?.add(observer)
    }

    fun getUserInfo(data: String?) {
        bridge.presenter?.analytics?.trackMethod(JsApiMethodType.GET_USER_INFO.fullName)

        if (!bridge.isMethodAllowed(JsApiMethodType.GET_USER_INFO, data, false)) {
            return
        }

        try {
            // Null data, or JSON without "user_id", gives userId 0. Malformed JSON throws and
            // reaches the catch below.
            val userId = data?.let { JSONObject(data).optLong("user_id") } ?: 0L

            ServiceLocator.superappApiRegistry()
                    .users
                    .getUser(userId)
                    .subscribe(
                            { response ->
                                val user = response.optJSONArray("response")?.get(0) as JSONObject?

                                val bdateVisible = user?.optInt("bdate_visibility")?.let {
                                    // The integer is used as an enum ordinal. optInt returns 0 for
                                    // a missing field, which selects the first constant. Only an
                                    // out-of-range value or a null user falls back to SHOW.
                                    if (it in 0 until BDateVisibility.values().size) {
                                        BDateVisibility.values()[it]
                                    } else BDateVisibility.SHOW
                                } ?: BDateVisibility.SHOW

                                if (user != null && user.has("bdate")) {
                                    if (bdateVisible == BDateVisibility.HIDE) {
                                        user.remove("bdate")
                                    }

                                    // HIDE_YEAR drops the last dot-separated part, so "12.3.1990"
                                    // becomes "12.3". A two-part value such as "12.3" is left
                                    // unchanged.
                                    if (bdateVisible == BDateVisibility.HIDE_YEAR) {
                                        val parts = user.getString("bdate")
                                                .split(".")

                                        if (parts.size >= 3) {
                                            user.put("bdate", parts.dropLast(1).joinToString("."))
                                        }
                                    }
                                }

                                // The user object is sent after the edits above have been applied
                                // to it in place.
                                bridge.sendResponse(JsApiMethodType.GET_USER_INFO, null, user!!)
                            },
                            { err ->
                                bridge.reportError(JsApiMethodType.GET_USER_INFO, err)
                            }
                    )
                    .let { bridge.presenter?.view?.state?.add(it) }

        } catch (err: Exception) {
            // Only exceptions thrown while parsing or subscribing land here. Errors inside the
            // callbacks are handled there or by reportError. The exception is logged after the
            // error reply.
            bridge.invokeWithDefaults(JsApiMethodType.GET_USER_INFO, VkAppsErrors.Client.INVALID_PARAMS)
            WebLogger.e(err)
        }
    }
}
