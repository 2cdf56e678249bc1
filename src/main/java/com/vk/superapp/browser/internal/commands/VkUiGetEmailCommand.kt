/*
 * Answers the page's request for the user's email. If email access is already granted it sends the
 * address straight away; otherwise it shows a permission sheet whose listener requests the
 * permission and then sends the address. The email and its signature come from the account API,
 * keyed by the callback id parsed in handleJson, so handleJson must run before sendEmail.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType.GET_EMAIL
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.errors.VkAppsErrors.Client
import dialogconfig.PermissionDialogConfig
import org.json.JSONObject
import app.ui.util.ServiceLocator
import app.bridge2.SuperappUiBridge
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter

class VkUiGetEmailCommand(val fragment: VkBrowserFragment) : VkUiBaseCommand() {

    /**
     * Set from the request data: handleJson stores 0 when data is null, and toLong throws on a
     * non-numeric string.
     */
    var callbackId = 0L

    override fun handleJson(data: String?) {
        callbackId = data?.toLong() ?: 0L
        checkPermissions(VkUiPermissionsHandler.Permissions.EMAIL, {
            // If the fragment is detached, the page gets neither the email nor any error.
            if (fragment.activity != null) {
                if (it)
                    sendEmail()
                else if (bridge?.isMethodAllowed(GET_EMAIL, true) == true) {
                    val listener = object : PermissionDialogConfig.Listener {
                        override fun onDenied() {
                            bridge?.invokeWithDefaults(GET_EMAIL, Client.USER_DENIED)
                            analytics?.trackEvent("get_email", "deny")
                        }

                        override fun onAllowed() {
                            permissionsHandler?.let { permissionsHandler ->
                                val request = permissionsHandler.requestPermission(VkUiPermissionsHandler.Permissions.EMAIL)
                                compositeDisposable?.add(request.subscribe({
                                    sendEmail()
                                }, {
                                    bridge?.sendError(GET_EMAIL, it)
                                }))
                                analytics?.trackEvent("get_email", "allow")
                            }
                        }

                        override fun onCancel() {
                            bridge?.invokeWithDefaults(GET_EMAIL, Client.USER_DENIED)
                            analytics?.trackEvent("get_email", "deny")
                        }
                    }
                    (ServiceLocator.router() as StackSuperrappUiRouter<*>).showPermissionSheet(
                        SuperappUiBridge.UiEvent.CloseEvent,
                        listener
                    )
                    analytics?.trackEvent("get_email", "show")
                }
            }
        }, { bridge?.invokeWithDefaults(GET_EMAIL, Client.USER_DENIED) })

    }

    fun sendEmail() {
        // On success the page receives a JSON object with sign and email; failures go back through
        // sendError.
        compositeDisposable?.add(ServiceLocator.api().account.getEmail(callbackId).subscribe({ result ->
            bridge?.sendResult(GET_EMAIL, null, JSONObject().apply {
                put("sign", result.sign)
                put("email", result.email)
            })
        }, {
            bridge?.sendError(GET_EMAIL, it)
        }))
    }
}
