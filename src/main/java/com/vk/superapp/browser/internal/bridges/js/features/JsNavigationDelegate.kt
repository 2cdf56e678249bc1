/*
 * Serves three web app calls, each of which opens a native screen by running a VkUiCommand. Each
 * method records the call in analytics and validates the request through the bridge. It then posts
 * to the main thread, where it looks up the command through presenter and commandsController and
 * calls handleJson. If the presenter, controller or command is null, the call does nothing and
 * sends no reply from here.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.core.utils.ThreadUtils

internal class JsNavigationDelegate(
    bridge: JsVkBrowserBridge,
) {
    /**
     * The parameter is a JsVkBrowserBridge but is stored as JsVkBrowserCoreBridge, so only the
     * core bridge's members are used here.
     */
    val bridge: JsVkBrowserCoreBridge = bridge

    fun openContacts(jsonString: String?) {
        bridge.presenter?.analytics?.trackMethodCall(JsApiMethodType.OPEN_CONTACTS.methodName)
        // Only this method checks isMethodBlocked. The analytics call comes before the check, so
        // blocked calls are still counted.
        if (bridge.isMethodBlocked(JsApiMethodType.OPEN_CONTACTS)) return
        if (!bridge.checkRequest(JsApiMethodType.OPEN_CONTACTS, jsonString, false)) return

        // Command lookup and execution run on the main thread. Contacts and code reader pass null,
        // so the command gets none of the request JSON.
        ThreadUtils.runOnMainThread {
            bridge.presenter
                ?.commandsController
                ?.getCommand(VkUiCommand.OPEN_CONTACTS)
                ?.handleJson(null)
        }
    }

    fun openCodeReader(jsonString: String?) {
        bridge.presenter?.analytics?.trackMethodCall(JsApiMethodType.OPEN_CODE_READER.methodName)
        if (!bridge.checkRequest(JsApiMethodType.OPEN_CODE_READER, jsonString, false)) return

        ThreadUtils.runOnMainThread {
            bridge.presenter
                ?.commandsController
                ?.getCommand(VkUiCommand.OPEN_CODE_READER)
                ?.handleJson(null)
        }
    }

    fun openVmojiCapture(jsonString: String?) {
        // Analytics and the request check use VMOJI_UPLOAD_PHOTO, but the command run is
        // OPEN_VMOJI_CAPTURE.
        bridge.presenter?.analytics?.trackMethodCall(JsApiMethodType.VMOJI_UPLOAD_PHOTO.methodName)
        if (!bridge.checkRequest(JsApiMethodType.VMOJI_UPLOAD_PHOTO, jsonString, false)) return

        // Unlike the other two methods, this one hands the raw request JSON to the command.
        ThreadUtils.runOnMainThread {
            bridge.presenter
                ?.commandsController
                ?.getCommand(VkUiCommand.OPEN_VMOJI_CAPTURE)
                ?.handleJson(jsonString)
        }
    }
}
