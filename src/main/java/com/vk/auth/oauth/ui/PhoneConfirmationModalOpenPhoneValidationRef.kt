/*
 * Starts phone validation for the presenter's sid behind a progress overlay. The overlay is stored
 * in the presenter's dialogHost so the success and error actions can dismiss it. The subscription
 * is added to the presenter's disposables.
 */
package com.vk.auth.oauth.ui

import app.ui.util.ServiceLocator
import com.vk.auth.ValidatePhoneHelper
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter

internal class PhoneConfirmationModalOpenPhoneValidationRef(private val receiver: PhoneConfirmationPresenter) : () -> Unit {

    // Shows a progress dialog and starts the phone validation request
    override fun invoke() {
        val overlay = (ServiceLocator.getUiRouter() as StackSuperrappUiRouter<*>).createLoadingView(receiver.activity, true)
        val progressDialog = com.vk.superapp.core.ui.DelayedOverlay(overlay, 150L)
        // Cancelling the progress overlay finishes the activity instead of just cancelling the
        // request.
        overlay.addListener(PhoneConfirmationPresenterDismissAction(receiver))
        // Set before the request starts, because both callbacks dismiss dialogHost.
        receiver.dialogHost = progressDialog
        progressDialog.show()
        receiver.disposables.add(with(receiver) {
            // libverifySupport is taken from the sign-up model's libverify info.
            ValidatePhoneHelper.validatePhoneDefault(ValidatePhoneHelper.ValidationInfo(sid, libverifySupport = signUpModel.provideLibverifyInfo().isEnabled())).subscribeLambda(
                PhoneConfirmationPresenterSuccessAction(receiver),
                PhoneConfirmationPresenterErrorAction(receiver),
                null
            )
        })
    }
}
