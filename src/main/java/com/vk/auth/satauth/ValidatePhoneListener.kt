/*
 * Adapts the delegate's view to phone-validation callbacks. The loading state and error sink pass
 * straight through. Any error not marked to skip appears as a toast or as an inline error, and
 * validation errors and validation results follow the same display rules.
 */
package com.vk.auth.satauth

import callbacks.AdLoadCallbacks
import com.vk.auth.delegates.validatephone.ValidatePhoneDelegateView
import app.ui3.VkErrorMapper.VkError

class ValidatePhoneListener(private val delegate: SatAuthenticatorDelegate) : ValidatePhoneDelegateView {

    override fun getErrorSink(): AdLoadCallbacks = delegate.view.errorSink

    override fun onValidationError(error: VkError) {
        showValidationResult(error)
    }

    override fun showValidationResult(error: VkError) {
        // An error marked to skip shows nothing at all.
        if (!error.shouldSkip) {
            if (error.isToast) {
                showErrorDialog(error.text)
            } else {
                showInlineError(error.text)
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        delegate.view.setLoading(loading)
    }

    fun showInlineError(text: String) {
        delegate.view.showErrorCode(null, text)
    }

    fun showErrorDialog(text: String) {
        delegate.view.showToast(text)
    }
}
