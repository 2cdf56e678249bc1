/*
 * Each run clears the given controller's pending request.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import func.ThrowingRunnable

internal class ResetControllerRunnable(private val controller: ActionController) : ThrowingRunnable {

    override fun run() {
        controller.pendingRequest = null
    }
}
