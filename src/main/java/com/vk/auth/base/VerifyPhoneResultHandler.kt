/*
 * Sends sign-up to the next screen after a phone validation result.
 */
package com.vk.auth.base

import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

class VerifyPhoneResultHandler(
    val presenter: BaseAuthPresenter<AuthView>,
    val phone: String
) : Function1<VkAuthValidatePhoneResult, Unit> {

    override fun invoke(result: VkAuthValidatePhoneResult) {
        presenter.javaClass
        // Tries the libverify screen first. A non-null result is routed and ends the method, so
        // the plain verification screen is built only as the fallback.
        val libverifyScreenData = ValidatePhoneHelper.createLibverifyScreenData(presenter.context, phone, result)
        if (libverifyScreenData != null) {
            ValidatePhoneHelper.routeSignUpPayload(presenter.getSignUpRouter(), libverifyScreenData)
            return
        }
        // The fallback passes the raw phone, its formatted form for the presenter's context, the
        // result's sid and the result itself. Every boolean argument is false.
        val format = VkPhoneFormatUtils.formatPhone(presenter.context, phone)
        ValidatePhoneHelper.routeSignUpPayload(presenter.getSignUpRouter(), verificationScreenData = VerificationScreenData.Phone(phone, format, result.sid, false, result, false, false, false))
    }
}
