package com.vk.auth.base

import app.ui3.VkErrorMapper

/**
 * What every sign-in screen can show for its presenter: errors, toasts, alerts and the progress.
 */
interface AuthView {

    fun showAuthErrorDialog(message: String)

    fun setKeyboardVisible(visible: Boolean)

    fun showToast(message: String)

    fun setProgressVisible(visible: Boolean)

    /** Errors the mapper marks to skip show nothing; the others show as a toast or in a dialog. */
    fun showCommonError(error: VkErrorMapper.VkError?) {
        if (error == null || error.shouldSkip) return
        if (error.isToast) showToast(error.text) else showAuthErrorDialog(error.text)
    }

    fun showError(error: VkErrorMapper.VkError) = showCommonError(error)

    fun showProgress(visible: Boolean) = setProgressVisible(visible)

    /** The delegate that shows the screen's API errors; null shows them through this view. */
    fun getErrorViewDelegate(): Any? = null

    fun showAlertDialog(
        title: String?,
        message: String,
        positiveText: String?,
        positiveAction: Function0<Unit>? = null,
        negativeText: String? = null,
        negativeAction: Function0<Unit>? = null,
        cancelable: Boolean = true,
        cancelAction: Function0<Unit>? = null,
        dismissAction: Function0<Unit>? = null,
    )
}
