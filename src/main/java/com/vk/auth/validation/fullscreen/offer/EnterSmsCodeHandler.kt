package com.vk.auth.validation.fullscreen.offer

import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

internal class EnterSmsCodeHandler(
    private val presenter: PhoneValidationOfferPresenter,
    private val authWithSilentToken: Boolean,
    private val validationSid: String?
) : (VkAuthValidatePhoneResult) -> Unit {

    /**
     * Opens SMS code entry as a new screen, using the sid from the validation result; the code
     * screen offers no skip, so authWithSilentToken and validationSid are not passed on.
     */
    override fun invoke(it: VkAuthValidatePhoneResult) {
        presenter.router.openValidate(
            VkValidateRouterInfo.EnterSmsCode(it.sid, false, true, it, presenter.metaInfo.phone),
            true
        )
    }
}
