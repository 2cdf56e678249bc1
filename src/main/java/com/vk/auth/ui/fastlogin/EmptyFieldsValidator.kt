/*
 * On a network result, if the phone digits or the login text is still empty in EnterLogin, it
 * makes the presenter show both the login and email fields. The result value itself is not
 * inspected.
 */
package com.vk.auth.ui.fastlogin

import com.vk.core.utils.newtork.ConnectionState.NetworkResult

internal class EmptyFieldsValidator(private val presenter: VkFastLoginPresenter) : (NetworkResult) -> Unit {

    override fun invoke(result: NetworkResult) {
        val state = presenter.state
        if (state is VkFastLoginState.EnterLogin && (state.phone.phoneWithoutCode.isEmpty() || state.loginText.isEmpty())) {
            presenter.showFields(loginVisible = true, emailVisible = true)
        }
    }
}
