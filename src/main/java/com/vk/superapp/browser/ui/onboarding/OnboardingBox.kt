/*
 * Turns the page's slides request into onboarding steps and shows them in a bottom sheet fragment
 * on the main thread. Parsing runs first on the calling thread, so malformed JSON is answered with
 * INVALID_PARAMS before any UI work. The sheet gets the steps through its arguments bundle, and
 * its dismiss listener sends the page its result.
 */
package com.vk.superapp.browser.ui.onboarding

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import games.my.cloud.tv.R
import org.json.JSONException
import org.json.JSONObject

/**
 * The page shows its slides ({"slides": [{"media": {"blob" or "url", "type"}, "title", "subtitle"}]})
 * in [OnboardingModalBottomSheet] over its screen; the page gets {"result": true} once the sheet is
 * closed.
 */
internal class OnboardingBox(private val bridge: JsVkBrowserBridge) {

    fun show(data: String?) {
        val method = JsApiMethodType.SHOW_SLIDES_SHEET
        // When checkRequest returns false, the method returns without sending any answer of its
        // own.
        if (!bridge.checkRequest(method, data, true)) return
        val steps = try {
            // A missing or non-array "slides", or a slide that is not an object, throws
            // JSONException; an empty array yields no steps and the sheet is still shown.
            val slides = JSONObject(data.orEmpty()).getJSONArray("slides")
            List(slides.length()) { i ->
                val slide = slides.getJSONObject(i)
                // A slide without media gets an empty object, so its type is empty and both url
                // and blob are null.
                val media = slide.optJSONObject("media") ?: JSONObject()
                OnboardingModalBottomSheet.OnboardingStep(
                    title = slide.optString("title"),
                    subtitle = slide.optString("subtitle"),
                    positiveButtonText = "",
                    sourceMimeType = media.optString("type"),
                    negativeButtonText = null,
                    url = media.optString("url").ifEmpty { null },
                    blob = media.optString("blob").ifEmpty { null }
                )
            }
        } catch (e: JSONException) {
            return bridge.sendError(method, VkAppsErrors.Client.INVALID_PARAMS, null)
        }
        // Creating and showing the fragment is done on the main thread.
        ThreadUtils.runOnMainThread {
            // If the host view is not a Fragment, the page gets UNKNOWN_ERROR and no sheet is
            // shown.
            val screen = bridge.host?.getView() as? Fragment
                ?: return@runOnMainThread bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
            OnboardingModalBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        OnboardingModalBottomSheet.OnboardingModalArguments::class.qualifiedName,
                        OnboardingModalBottomSheet.OnboardingModalArguments(steps)
                    )
                }
                ModalBottomSheet.setCustomView(
                    this, LayoutInflater.from(screen.requireContext()).inflate(R.layout.vk_universal_onboarding_sheet, null), false, 0
                )
                // Set before show, so the page gets its result when the sheet is dismissed.
                params.onDismiss = DialogInterface.OnDismissListener {
                    bridge.sendResult(method, null, JSONObject().put("result", true))
                }
            }.show(screen.childFragmentManager, "slides")
        }
    }
}
