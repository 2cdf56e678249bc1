package com.vk.auth.oauth.ui

import com.vk.auth.main.SignUpRouter

internal class PhoneConfirmationModalOpenEnterPhoneRef(private val receiver: PhoneConfirmationPresenter) : () -> Unit {

    override fun invoke() {
        // Unlike the modals' fallback routing, this passes receiver.r as the second argument.
        SignUpRouter.a_2.a(receiver.d0(), receiver.r, null, null, null, 14)
    }
}
