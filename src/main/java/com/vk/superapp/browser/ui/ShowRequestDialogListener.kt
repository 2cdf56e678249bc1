/*
 * Answers the page's SHOW_REQUEST_BOX call from the confirm dialog's three callbacks. Confirm
 * sends the app request with a progress indicator and reports either success or the mapped error,
 * and cancel reports USER_DENIED. The handled flag keeps a dismiss that follows confirm or cancel
 * from sending a second answer.
 */
package com.vk.superapp.browser.ui

import app.bridge2.SuperappUiBridge
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.requests.app.SendAppRequest
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.extensions.withProgress
import org.json.JSONObject

class ShowRequestDialogListener(
        val browserView: VkBrowserView,
        val application: WebApiApplication,
        val userInfo: WebUserShortInfo,
        val message: String,
        val requestKey: String
) : SuperappUiBridge.ConfirmListener {

    var handled = false

    override fun onConfirm() {
        handled = true
        with(browserView) {
            // Sends the request for this app, user, message and key. singleOrError turns an empty
            // or multi-item stream into an error that reaches the error branch.
            val disposable = SendAppRequest(application.id, userInfo.id, message, requestKey)
                .toObservable(null).singleOrError()
                .withProgress(context)
                .subscribe(
                    { browser.sendMethodData(JsApiMethodType.SHOW_REQUEST_BOX, JSONObject().put("success", true)) },
                    { error ->
                        val errorData = VkAppsErrors.fromThrowable(error, null, null)
                        browser.sendMethodResult(JsApiMethodType.SHOW_REQUEST_BOX, errorData)
                    })
            // The subscription is added to the view's disposables so that it is disposed along
            // with them.
            disposables.add(disposable)
        }
    }

    override fun onCancel() {
        handled = true
        browserView.browser.sendError(JsApiMethodType.SHOW_REQUEST_BOX, VkAppsErrors.Client.USER_DENIED, null)
    }

    override fun onDismiss() {
        // A dismiss with no earlier choice is treated as a denial.
        if (handled) return
        browserView.browser.sendError(JsApiMethodType.SHOW_REQUEST_BOX, VkAppsErrors.Client.USER_DENIED, null)
    }
}
