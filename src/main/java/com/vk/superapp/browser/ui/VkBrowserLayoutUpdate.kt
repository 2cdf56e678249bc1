/*
 * Reapplies a web app's screen setup in three steps: it sets the activity orientation from the
 * presenter options, closes any open action controller, then places the menu by setting the
 * content view's gravity. The gravity step runs only when the content view uses FrameLayout
 * params.
 */
package com.vk.superapp.browser.ui

import android.content.pm.ActivityInfo
import android.view.Gravity
import android.widget.FrameLayout
import com.vk.superapp.api.dto.app.WebApiApplication

internal class VkBrowserLayoutUpdate(
    private val view: VkBrowserView,
    private val application: WebApiApplication
) : (() -> Unit) {
    override fun invoke() {
        (view.fragment as? VkBrowserFragment)?.apply {
            val orientation = view.presenter.getOptions().orientation
            // Example: orientation 1 locks landscape, 2 locks portrait, and any other value, such
            // as 0, leaves the orientation unspecified.
            activity?.requestedOrientation = when (orientation) {
                1 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                2 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
        view.actionController?.close()

        view.contentView?.apply {
            val helper = view.menuFactory()
            val layoutParams = layoutParams
            if (layoutParams is FrameLayout.LayoutParams) {
                // Menu placement is matched by its position in the placement enum
                layoutParams.gravity = when (helper.placement().ordinal) {
                    0 -> Gravity.END or Gravity.TOP
                    // Example: with ordinal 1 and isLeftAligned true, the gravity is START|TOP.
                    1 ->
                        if (application.isLeftAligned) Gravity.START or Gravity.TOP
                        else Gravity.END or Gravity.TOP
                    2, 3 -> Gravity.START
                    else -> throw NoWhenBranchMatchedException()
                }
                // Assigning the params back makes the view request a new layout; changing the
                // params object alone would not do that.
                this.layoutParams = layoutParams
            }
        }
    }
}
