package com.vk.auth.validation.fullscreen.offer

import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

private class EnterSmsCodeHandler(
    private val presenter: PhoneValidationOfferPresenter,
    private val authWithSilentToken: Boolean,
    private val validationSid: String?
) : (VkAuthValidatePhoneResult) -> Unit {

    /**
     * Opens SMS code entry as a new screen, using the sid from the validation result. Skipping is
     * allowed only when authWithSilentToken is set.
     */
    override fun invoke(it: VkAuthValidatePhoneResult) {
        presenter.router.openValidate(
            VkValidateRouterInfo.EnterSmsCode(it.sid, false, canSkip = authWithSilentToken, validationResult = it, validationSid = validationSid),
            forceAsNewScreen = true
        )
    }
}
