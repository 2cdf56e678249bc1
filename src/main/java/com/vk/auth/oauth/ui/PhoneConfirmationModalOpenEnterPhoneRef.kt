package com.vk.auth.oauth.ui

internal class PhoneConfirmationModalOpenEnterPhoneRef(private val receiver: PhoneConfirmationPresenter) : () -> Unit {

    override fun invoke() {
        // Unlike the modals' fallback routing, this passes the sid on.
        receiver.router().proceedWithData(sid = receiver.sid)
    }
}
