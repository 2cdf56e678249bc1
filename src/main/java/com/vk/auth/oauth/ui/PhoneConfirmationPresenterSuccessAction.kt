/*
 * A success callback that dismisses the progress overlay, then routes the sign-up payload. The
 * verification data is built from the result's sid, the presenter's masked phone and the result
 * itself.
 */
package com.vk.auth.oauth.ui

import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.screendata.VerificationScreenData
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

internal class PhoneConfirmationPresenterSuccessAction(private val presenter: PhoneConfirmationPresenter) : (VkAuthValidatePhoneResult) -> Unit {

    override fun invoke(result: VkAuthValidatePhoneResult) {
        presenter.dialogHost?.dismiss()

        val data = VerificationScreenData.Phone("", presenter.maskedPhone, result.sid, validatePhoneResult = result)
        ValidatePhoneHelper.routeSignUpPayload(presenter.router(), verificationScreenData = data)
    }
}
