/*
 * An error callback that dismisses the progress overlay if one is set, then passes the error and
 * its throwable to PhoneConfirmationErrorAction.
 */
package com.vk.auth.oauth.ui

import com.vk.auth.base.BaseAuthPresenter

internal class PhoneConfirmationPresenterErrorAction(private val presenter: PhoneConfirmationPresenter) : (BaseAuthPresenter<*>.CommonError) -> Unit {

    override fun invoke(commonError: BaseAuthPresenter<*>.CommonError) {
        presenter.dialogHost?.dismiss()
        commonError.handleError(PhoneConfirmationErrorAction(presenter, commonError.throwable))
    }
}
