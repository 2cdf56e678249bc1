/*
 * Returns the presenter view's error sink on each call, which may be null.
 */
package com.vk.auth.ui.fastlogin

internal class ErrorSinkProvider(private val presenter: VkFastLoginPresenter) : () -> ErrorsSink? {
    override fun invoke(): ErrorsSink? = presenter.view.errorSink
}
