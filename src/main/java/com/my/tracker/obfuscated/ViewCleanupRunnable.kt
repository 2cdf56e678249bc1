/*
 * Runs one UI follow-up chosen by the action code, and each case casts parent and child to
 * different types. Code 0 passes an entry to CategoryAllClickListener.handleEntry, code 1 takes a
 * fullscreen custom view out of its container, and any other code delivers an MRGSError to each
 * listener in a list.
 */
package com.my.tracker.obfuscated

import android.view.View
import android.widget.FrameLayout
import com.vk.superapp.browser.internal.utils.BaseChromeClient
import games.my.mrgs.MRGSError
import games.my.mrgs.utils.optional.Consumer

internal class ViewCleanupRunnable(
    private val action: Int,
    private val parent: Any,
    private val child: Any
) : Runnable {
    override fun run() {
        when (action) {
            ACTION_DISMISS_POPUP -> {
                val popupView = parent as CategoryAllClickListener
                CategoryAllClickListener.handleEntry(popupView, child as CategoryAllClickListener.Entry)
            }
            ACTION_FULLSCREEN_DISMISS -> {
                val container = parent as FrameLayout
                val chromeClient = child as BaseChromeClient
                // customView is read here, so the view must leave the container before the field
                // is set to null below.
                container.removeView(chromeClient.customView)
                container.visibility = View.INVISIBLE
                // Clearing both fields drops the client's hold on the dismissed view and its
                // callback.
                chromeClient.customView = null
                chromeClient.customViewCallback = null
            }
            else -> {
                val listeners = parent as List<Consumer<*>>
                val error = child as MRGSError
                // Listeners are called in list order, and each one gets the same error object.
                for (listener in listeners) {
                    (listener as Consumer<MRGSError>).accept(error)
                }
            }
        }
    }

    private companion object {
        const val ACTION_DISMISS_POPUP = 0
        const val ACTION_FULLSCREEN_DISMISS = 1
    }
}
