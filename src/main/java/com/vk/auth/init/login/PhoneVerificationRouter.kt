package com.vk.auth.init.login

import android.content.Context
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.main.AuthModel
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState

/**
 * Builds the phone-validation routing info and opens the screen through the sign-up router.
 */
class PhoneVerificationRouter(
        val context: Context,
        val signUpModel: AuthModel,
        val router: SignUpRouter
) {

    /**
     * The classic and libverify screen data are built from the same result, so both carry the same
     * sid. A sign-in ([isLogin]) opens the sign-in's code check: the confirmed check's sid signs the account in.
     */
    fun routeToPhoneVerification(phone: String, result: VkAuthValidatePhoneResult, isLogin: Boolean) {
        // Keeps the raw phone next to its formatted form.
        val sourcePhone = VerificationScreenData.Phone(
                phone = phone,
                maskedPhoneField = VkPhoneFormatUtils.formatPhone(
                        context,
                        phone,
                        formatterMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                ),
                sid = result.sid,
                validatePhoneResult = result
        )

        val libverifyScreenData = LibverifyScreenData.Factory.createInstance(
                context = context,
                phone = phone,
                response = result,
                isPasswordless = false,
                isSignUp = false,
                isFromSignUp = false
        )

        // The earlier sign-in is kept, and the sign-up source is recorded as BY_PHONE.
        val screenData = VkValidatePhoneRouterInfo(
                killPreviousAuth = false,
                verificationScreenData = sourcePhone,
                sid = result.sid,
                libverifyScreenData = libverifyScreenData,
                authMetaInfo = VkAuthMetaInfo(signupSource = SilentAuthSource.BY_PHONE)
        )
        if (isLogin) router.openCodeValidation(CodeState.SmsWait(startTime = System.currentTimeMillis()), VkAuthState.create(),
            sourcePhone.maskedPhone, result.sid, phone, false)
        else ValidatePhoneHelper.openValidatePhone(router, routerInfo = screenData)
    }
}
