package com.vk.auth.oauth.ui

import app.ui.util.o_2
import com.vk.auth.b0_2
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter

internal class PhoneConfirmationModalOpenPhoneValidationRef(private val receiver: PhoneConfirmationPresenter) : () -> Unit {

    // Shows a progress dialog and starts the phone validation request
    override fun invoke() {
        val overlay = (o_2.x() as StackSuperrappUiRouter).e(receiver.t, true)
        val progressDialog = com.vk.superapp.core.ui.c_2(overlay, 150L)
        // Dismissing the progress overlay finishes the activity instead of just cancelling the
        // request.
        overlay.a(PhoneConfirmationPresenterDismissAction(receiver))
        // Stored on the presenter so the success and error actions can dismiss it when the request
        // ends.
        receiver.u = progressDialog
        // Shown before the request starts, so it is visible even if the response arrives quickly.
        progressDialog.show()
        receiver.V(
            receiver.p0(
                b0_2.f(b0_2.a_5, b0_2.e_2(receiver.r, null, receiver.d.q().a(), false, false, false, false, false, 250)),
                PhoneConfirmationPresenterSuccessAction(receiver),
                PhoneConfirmationPresenterErrorAction(receiver),
                null
            )
        )
    }
}
