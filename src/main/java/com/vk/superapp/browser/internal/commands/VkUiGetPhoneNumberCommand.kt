/*
 * Answers the web app's phone-number request. handleJson stores the request id and starts a PHONE
 * permission check. The check calls requestPhone with a boolean, or replies USER_DENIED if it is
 * disposed. requestPhone either sends the number at once or shows an access dialog whose allow
 * button requests the PHONE permission before sending. sendPhoneNumber fetches the signed number
 * for the stored id and returns it as sign and phone_number, routing failures to the bridge as
 * errors. requestId is shared state, so handleJson must run before either send path.
 */
package com.vk.superapp.browser.internal.commands

import androidx.fragment.app.Fragment
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.commands.controller.VkUiCommandsController
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.errors.VkAppsErrors
import games.my.cloud.tv.R
import dialogconfig.PermissionDialogConfig
import org.json.JSONObject
import app.ui.util.ServiceLocator
import com.vk.superapp.browser.internal.commands.GetPhoneNumberDenyCallback as DisallowPhoneListener
import com.vk.superapp.browser.internal.commands.GetPhoneNumberCancelCallback as PhoneDialogCancelListener

class VkUiGetPhoneNumberCommand(fragment: VkBrowserFragment) : VkUiBaseCommand() {

    private val fragment: Fragment = fragment

    /**
     * Holds the id from the last handleJson call. sendPhoneNumber may read it later, after the
     * dialog, so a newer handleJson before then replaces it.
     */
    private var requestId: Long = 0

    override fun handleJson(json: String?) {
        // A null payload yields 0. Any other payload must be a plain number such as "42",
        // otherwise toLong throws NumberFormatException.
        requestId = json?.toLong() ?: 0
        checkPermissions(
            scopes = VkUiPermissionsHandler.Permissions.PHONE,
            result = ::requestPhone,
            onDispose = {
                bridge?.invokeWithDefaults(JsApiMethodType.GET_PHONE_NUMBER, VkAppsErrors.Client.USER_DENIED)
            }
        )
    }

    private fun requestPhone(asked: Boolean) {
        // Without an attached activity there is no context for the dialog strings, so the call
        // ends and the web app gets no reply.
        val context = fragment.activity ?: return
        // If asked is true the number is sent without a dialog. Otherwise the dialog appears only
        // when the bridge allows GET_PHONE_NUMBER, and no reply is sent when it doesn't.
        if (asked) {
            sendPhoneNumber()
        } else if (bridge?.checkMethodAllowed(JsApiMethodType.GET_PHONE_NUMBER, true) == true) {
            // Without permission yet: show the access dialog before sending the number
            val builder = PermissionDialogConfig(
                null,
                R.drawable.vk_icon_phone_outline_56,
                null,
                null,
                context.getString(R.string.vk_apps_permissions_phone_title),
                context.getString(R.string.vk_apps_permissions_phone_subtitle),
                PermissionDialogConfig.Button(
                    context.getString(R.string.vk_apps_access_allow),
                    object : PermissionDialogConfig.ClickListener {
                        override fun onClick() {
                            // Without a permissions handler the allow click does nothing. The
                            // handler must be a VkUiCommandsController, otherwise the cast throws
                            // ClassCastException.
                            val handler = permissionsHandler ?: return
                            val permissionRequest = (handler as VkUiCommandsController)
                                .requestPermissions(VkUiPermissionsHandler.Permissions.PHONE)
                            // Because of the safe call, the argument is not evaluated when
                            // compositeDisposable is null, so no permission request is subscribed.
                            compositeDisposable?.add(
                                permissionRequest.subscribe({
                                    sendPhoneNumber()
                                }, {
                                    bridge?.error(JsApiMethodType.GET_PHONE_NUMBER, it)
                                })
                            )
                            // Tracks the allow click right away, before the permission request
                            // completes.
                            analytics?.trackEvent("get_phone_number", "allow")
                        }
                    }
                ),
                PermissionDialogConfig.Button(
                    context.getString(R.string.vk_apps_access_disallow),
                    DisallowPhoneListener(this)
                ),
                null,
                PhoneDialogCancelListener(this)
            )
            (ServiceLocator.uiRouter() as StackSuperrappUiRouter<*>).showPermissionDialog(builder)
            analytics?.trackEvent("get_phone_number", "show")
        }
    }

    /**
     * Fetches the phone number for requestId and replies with its sign and phone_number fields. As
     * on the dialog path, nothing is requested when compositeDisposable is null.
     */
    private fun sendPhoneNumber() {
        compositeDisposable?.add(
            ServiceLocator.superappApi().account.getPhoneNumber(requestId).subscribe({
                bridge?.success(JsApiMethodType.GET_PHONE_NUMBER, null, JSONObject().apply {
                    put("sign", it.signedUserId)
                    put("phone_number", it.phoneNumber)
                })
            }, {
                bridge?.error(JsApiMethodType.GET_PHONE_NUMBER, it)
            })
        )
    }
}
