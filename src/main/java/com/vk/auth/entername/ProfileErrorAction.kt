/*
 * Shows a server error on the presenter's view for API failures that pass the m check; any other
 * throwable is ignored.
 */
package com.vk.auth.entername

import com.vk.api.sdk.exceptions.VKApiExecutionException

internal class ProfileErrorAction (private val error: Throwable, private val presenter: EnterProfilePresenter) : () -> kotlin.Unit {
    override operator fun invoke() {
        if (error is VKApiExecutionException && error.m()) {
            presenter.lazyView?.showServerError(ServerErrorType(error.h()))
        }
    }
}
