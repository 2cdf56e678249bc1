/*
 * Runnable that chooses its action by targetType. With 0, the target is cast to
 * VkAskPasswordPresenter and its view's showKeyboard is called. With any other value, the target
 * is cast to ProgressDialogHolder and dismissed.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.superapp.core.ui.ProgressDialogHolder
import func.ThrowingRunnable

internal class ProgressDismissTask(private val target: Any, private val targetType: Int) : ThrowingRunnable {

    override fun run() {
        // targetType must agree with the target's real type, or the cast in the chosen branch
        // throws.
        when (targetType) {
            0 -> {
                val presenter = target as VkAskPasswordPresenter
                presenter.view.showKeyboard()
            }
            else -> {
                val dialogHolder = target as ProgressDialogHolder
                dialogHolder.dismiss()
            }
        }
    }
}
