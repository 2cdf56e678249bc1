/*
 * When invoked, marks the console as unlocked. If the view then allows the console, it reveals the
 * show-console button inside the error container.
 */
package com.vk.superapp.browser.ui

import android.view.View
import games.my.cloud.tv.R

internal class ShowConsoleLambda(private val browserView: VkBrowserView) : (View) -> Unit {

    override fun invoke(view: View) {
        browserView.run {
            consoleUnlocked = true
            if (canShowConsole()) {
                errorContainer?.findViewById<View>(R.id.show_console)?.visibility = View.VISIBLE
            }
        }
    }

}
