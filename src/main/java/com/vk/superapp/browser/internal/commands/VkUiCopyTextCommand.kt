/*
 * Reads "text" from the page's JSON, copies it to the system clipboard as plain text, and answers
 * success. Errors are answered in order of checking: unparsable JSON, then a missing key, then a
 * missing clipboard.
 */
package com.vk.superapp.browser.internal.commands

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.COPY_TEXT
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles COPY_TEXT: puts the page's {"text"} on the clipboard and answers {"result": true}.
 */
internal class VkUiCopyTextCommand(private val fragment: VkBrowserFragment) : VkUiBaseCommand() {

    override fun handleJson(json: String?) {
        val text = try {
            // has separates an absent key (null, MISSING_PARAMS) from bad JSON; getString turns a
            // number value into its string.
            JSONObject(json.orEmpty()).run { if (has("text")) getString("text") else null }
        } catch (e: JSONException) {
            bridge?.invokeWithDefaults(COPY_TEXT, VkAppsErrors.Client.INVALID_PARAMS)
            return
        }
        if (text == null) {
            bridge?.invokeWithDefaults(COPY_TEXT, VkAppsErrors.Client.MISSING_PARAMS)
            return
        }
        // A detached fragment has no context, which gives UNKNOWN_ERROR.
        val clipboard = fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboard == null) {
            bridge?.invokeWithDefaults(COPY_TEXT, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }
        // The clip has no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        bridge?.sendSuccess(COPY_TEXT, JSONObject().put("result", true))
    }
}
