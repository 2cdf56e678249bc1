/*
 * Stores edited login text in the EnterLogin state and enables continue only at four or more
 * characters: "abc" keeps the button disabled, while "abcd" enables it. In any other state, edits
 * are ignored.
 */
package com.vk.auth.ui.fastlogin

import ui.binding.ResultEvent

internal class LoginTextChangeHandler(private val presenter: VkFastLoginPresenter) : (ResultEvent) -> Unit {

    override fun invoke(result: ResultEvent) {
        when (val state = presenter.state) {
            is VkFastLoginState.EnterLogin -> {
                val newLoginText = result.text().toString()
                presenter.state = state.copy(loginText = newLoginText)
                presenter.view.setContinueButtonEnabled(newLoginText.length >= 4)
            }
        }
    }
}
