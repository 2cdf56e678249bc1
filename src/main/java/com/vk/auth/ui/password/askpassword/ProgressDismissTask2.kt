/*
 * Runnable that chooses its action by targetType. With 0, it calls showKeyboard on a
 * VkAskPasswordPresenter's view. With any other value, it dismisses a ProgressDialogHolder.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.superapp.core.ui.ProgressDialogHolder
import func.ThrowingRunnable

internal class ProgressDismissTask2(private val target: Any, private val targetType: Int) : ThrowingRunnable {

    override fun run() {
        // targetType must match what target really is; for example, passing 0 with a
        // ProgressDialogHolder throws ClassCastException.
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
