/*
 * Reacts to phone input edits. In every state it hides the error text, zeroes its margin, and
 * resets the phone view's hint and focus styling. Only in EnterLogin does it clear the pending
 * disposable, store the new digits under the chosen or default country, and enable continue at
 * four or more characters.
 */
package com.vk.auth.ui.fastlogin

import ui.binding.ResultEvent
import com.vk.auth.utils.VkAuthPhone
import com.vk.core.extensions.hide
import com.vk.core.extensions.setMargin
import com.vk.core.util.Screen

internal class PhoneNumberChangeHandler(private val presenter: VkFastLoginPresenter) : (ResultEvent) -> Unit {

    override fun invoke(it: ResultEvent) {
        with(presenter.view as VkFastLoginView) {
            errorText.hide()
            setMargin(Screen.dp(0), errorText)
            phoneView.hintEnabled = false
            phoneView.updateFocus(phoneView.phoneInput.hasFocus())
            when (val state = presenter.state) {
                is VkFastLoginState.EnterLogin -> {
                    presenter.pendingDisposable = null
                    val newPhoneNumber = it.text().toString()
                    // A country picked earlier takes priority; defaultCountry is used only when
                    // none has been set.
                    val country = presenter.country ?: presenter.defaultCountry
                    presenter.state = state.copy(phone = VkAuthPhone(country, newPhoneNumber))
                    setContinueButtonEnabled(newPhoneNumber.length >= 4)
                }
            }
        }
    }
}
