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
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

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
     * sid.
     */
    fun routeToPhoneVerification(phone: String, result: VkAuthValidatePhoneResult, isLogin: Boolean) {
        // Keeps the raw phone as source next to its formatted form.
        val sourcePhone = VerificationScreenData.Phone(
                source = phone,
                pretty = VkPhoneFormatUtils.formatPhone(
                        context,
                        phone,
                        formatterMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                ),
                sid = result.sid,
                validatePhoneResult = result,
                requireUserNameAndAvatar = true,
                requireAuthPassword = true,
                isLogin = isLogin
        )

        val libverifyScreenData = LibverifyScreenData.Factory.create(
                context = context,
                phone = phone,
                validatePhoneResult = result,
                requireAuthPassword = true,
                requirePhoneBind = true,
                isLogin = isLogin
        )

        // Changing the phone is disabled, and the sign-up source is recorded as BY_PHONE.
        val screenData = VkValidatePhoneRouterInfo(
                canChangePhone = false,
                sourcePhone = sourcePhone,
                sid = result.sid,
                libverifyScreenData = libverifyScreenData,
                metaInfo = VkAuthMetaInfo(signupSource = SilentAuthSource.BY_PHONE)
        )
        ValidatePhoneHelper.openValidatePhone(router, routerInfo = screenData)
    }
}
