/*
 * Function object that takes a mapped error and shows its text as a message through the
 * presenter's view.
 */
package com.vk.auth.ui.password.askpassword

import app.ui3.VkErrorMapper

internal class ErrorMessageLambda(
    private val presenter: VkAskPasswordPresenter,
) : (VkErrorMapper.VkError) -> Unit {
    override fun invoke(errorMessage: VkErrorMapper.VkError) {
        presenter.view.showErrorMessage(errorMessage.text)
    }
}
