/*
 * Handles failures while loading countries: it logs the error with its cause, then lets the
 * ErrorHandler act, falling back to showing the error message on the view.
 */
package com.vk.auth.ui.fastlogin

import com.vk.superapp.core.utils.VKCLogger
import app.errors.ErrorHandler

internal class CountryChooserErrorHandler(private val presenter: VkFastLoginPresenter) : (ErrorHandler) -> Unit {
    override fun invoke(commonError: ErrorHandler) {
        val error = commonError.error
        VKCLogger.errorWithCause("[FastLoginPresenter]", error)
        commonError.handleError { presenter.view.showError(error.message) }
    }
}
