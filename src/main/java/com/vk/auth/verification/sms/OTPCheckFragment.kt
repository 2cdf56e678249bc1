package com.vk.auth.verification.sms

import android.os.Bundle
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.fullscreen.success.PhoneValidationSuccessFragment
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CheckScreenPresenter
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.states.VkAuthState

/**
 * The code check of a phone validation (the sign-in host's "validatePhoneData"): the code sent by
 * SMS; a confirmed phone moves on to the validation's success screen.
 */
class OTPCheckFragment : BaseCheckFragment<CheckScreenPresenter>(), SmsVerifierState {

    override fun createPresenter(savedInstanceState: Bundle?): CheckScreenPresenter = OTPCheckPresenter(
        state, savedInstanceState, presenterInfo, sid.orEmpty(), phoneMask(), requireArguments().getBoolean(KEY_CODE_SENT)
    )

    override fun injectPresenter() {
        (presenter as OTPCheckPresenter).attachView(this)
    }

    override fun onPhoneValidated(event: PhoneValidationPendingEvent) {
        parentFragmentManager.beginTransaction().replace(id, PhoneValidationSuccessFragment.create(event)).commit()
    }

    companion object {
        private const val KEY_CODE_SENT = "codeSent"

        /** The code check [info] asks for; the code is asked for first when the validation sent none yet. */
        @JvmStatic
        fun create(info: VkValidatePhoneRouterInfo) = OTPCheckFragment().apply {
            val data = info.verificationScreenData
            arguments = BaseCheckFragment.createArgs(
                CodeState.SmsWait(startTime = System.currentTimeMillis()),
                CheckPresenterInfo.Validation(login = data.phone, loginAvailable = false),
                sid = info.sid,
                phoneMask = data.maskedPhone
            ).apply { putBoolean(KEY_CODE_SENT, data.validatePhoneResult != null) }
        }

        /** The sign-up's phone code check ([com.vk.auth.main.SignUpRouter.showVerification]). */
        @JvmStatic
        fun createSignUp(data: VerificationScreenData.Phone) = OTPCheckFragment().apply {
            arguments = BaseCheckFragment.createArgs(
                CodeState.SmsWait(startTime = System.currentTimeMillis()),
                CheckPresenterInfo.SignUp(data),
                sid = data.sid,
                phoneMask = data.maskedPhone
            ).apply { putBoolean(KEY_CODE_SENT, data.validatePhoneResult != null) }
        }

        /** The code check of a sign-in that needs validation: the validation has sent the code. */
        @JvmStatic
        fun createAuth(codeState: CodeState?, authState: VkAuthState, sid: String?, phoneMask: String?) = OTPCheckFragment().apply {
            arguments = BaseCheckFragment.createArgs(
                codeState ?: CodeState.SmsWait(startTime = System.currentTimeMillis()),
                CheckPresenterInfo.Auth(authState),
                sid = sid,
                phoneMask = phoneMask
            ).apply { putBoolean(KEY_CODE_SENT, true) }
        }
    }
}
