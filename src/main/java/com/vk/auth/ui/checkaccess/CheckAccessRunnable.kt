package com.vk.auth.ui.checkaccess

import com.vk.auth.ui.VkLoadingButton
import com.vk.superapp.core.ui.ProgressDialogHolder
import func.ThrowingRunnable

/**
 * Shared action: kind 0 stops the loading state of the presenter's continue button,
 * any other kind dismisses the given progress dialog.
 */
class CheckAccessRunnable(
    private val target: Any,
    private val kind: Int
) : ThrowingRunnable, io.reactivex.rxjava3.functions.Action {

    override fun run() {
        when (kind) {
            0 -> {
                // The target must match the kind; a mismatch throws ClassCastException here.
                val presenter = target as PasswordCheckPresenter
                val view = presenter.view
                // The presenter's view must be a BasePasswordCheckFragment.
                val continueButton: VkLoadingButton = (view as BasePasswordCheckFragment).continueBtn
                continueButton.setLoading(false)
            }
            else -> {
                (target as ProgressDialogHolder).dismiss()
            }
        }
    }
}
