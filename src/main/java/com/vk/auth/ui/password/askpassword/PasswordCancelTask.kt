/*
 * Runnable whose only action is calling showKeyboard on the given presenter's view.
 */
package com.vk.auth.ui.password.askpassword

import func.ThrowingRunnable

internal class PasswordCancelTask(private val presenter: VkAskPasswordPresenter) : ThrowingRunnable {

    override fun run() {
        presenter.view.showKeyboard()
    }
}
