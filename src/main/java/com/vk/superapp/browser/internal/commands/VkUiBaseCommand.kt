/*
 * Base for bridge commands. It holds the bridge, permissions handler and analytics a command
 * reports through, and ties its Rx subscriptions to the composite disposable reached through the
 * bridge's host view state.
 */
package com.vk.superapp.browser.internal.commands

import android.content.Intent
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.browser.internal.utils.analytics.VkAppsAnalytics
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import util.CommandRequest
import org.json.JSONException

abstract class VkUiBaseCommand {

    @JvmField var bridge: JsVkBrowserCoreBridge? = null
    var permissionsHandler: VkUiPermissionsHandler? = null
    @JvmField var analytics: VkAppsAnalytics? = null

    open fun onRequest(request: CommandRequest) { }

    abstract fun handleJson(json: String?)

    @Throws(JSONException::class)
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { }

    fun checkPermissions(
        scopes: VkUiPermissionsHandler.Permissions,
        result: (isGranted: Boolean) -> Unit,
        onDispose: () -> Unit
    ) {
        // Runs the check on the main thread and takes its only value, or false if it emits none.
        // Any error is logged and turned into false. The subscription is added to
        // getCompositeDisposable, so clearing that container disposes it and calls onDispose. With
        // no handler, result(false) is called at once.
        permissionsHandler?.check(scopes)
            ?.subscribeOn(AndroidSchedulers.mainThread())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.single(false)
            ?.doOnError(WebLogger::e)
            ?.onErrorReturnItem(false)
            ?.doOnSubscribe { d -> getCompositeDisposable()?.add(d) }
            ?.doOnDispose(onDispose)
            ?.subscribe(result, WebLogger::e)
            ?: result(false)
    }

    /**
     * Null whenever bridge, host or view is null, so callers skip their work in that case.
     */
    fun getCompositeDisposable() = bridge?.host?.view?.state

    @get:JvmName("compositeDisposable")
    val compositeDisposable get() = getCompositeDisposable()

}
