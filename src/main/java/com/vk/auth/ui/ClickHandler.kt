/*
 * Dispatches a click by the kind code given at construction: kind 0 forwards an OAuth service
 * choice to the container's listener, and any other kind drives the host activity's player menu.
 * The target and extra arguments are cast according to kind, so each kind needs matching argument
 * types or the click fails with a ClassCastException.
 */
package com.vk.auth.ui

import android.view.View
import transition.TransitionHelper as LayoutAnimator
import binding.PlaykeyOverlayBinding as OverlayBinding
import games.my.cloud.feature_player.PlayKeyCloudActivity

class ClickHandler(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // Kind 0 expects the container as target and the service info as extra; with a null
            // listener the click does nothing.
            0 -> {
                val container = target as VkOAuthContainerView
                val service = extra as VkOAuthServiceInfo
                container.oauthServiceClickListener?.invoke(service.getOAuthService())
            }
            else -> {
                val overlay = target as OverlayBinding
                val host = extra as PlayKeyCloudActivity
                // When the overlay's quit item is visible, the host handles the click through
                // updateMenuState; otherwise the menu held by the host is expanded here.
                if (overlay.menuQuit.visibility == View.VISIBLE) {
                    host.updateMenuState()
                } else {
                    val mb = host.menuBinding
                    // With no menu binding on the host, the click has no effect.
                    if (mb != null) {
                        // The panel transition starts before any item changes, then the arrow
                        // turns to 180 degrees and six menu items are shown.
                        LayoutAnimator.animateChanges(mb.menuPanel, null)
                        mb.menuArrow.rotation = 180.0f
                        mb.menuQuit.visibility = View.VISIBLE
                        mb.menuKeyboard.visibility = View.VISIBLE
                        mb.menuConsole.visibility = View.VISIBLE
                        mb.menuVirtualGamepad.visibility = View.VISIBLE
                        mb.menuConfigurator.visibility = View.VISIBLE
                        mb.menuVideoStretch.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
