/*
 * Maps the validation requests of an auth error to screens started from the given activity. Ban
 * and restore requests open the sign-in browser with the matching bundle, and a phone confirmation
 * starts the phone validation manager. A code sent to a phone opens DefaultAuthActivity with the
 * code screen's data in its intent. Phone change, e-mail and sign-up requests have no screen here
 * and only write a debug log line.
 */
package com.vk.auth.handlers

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.validation.ValidationRouter
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkChangePhoneRouterInfo
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.validation.VkPhoneValidationManager
import com.vk.auth.validation.VkValidatePhoneInfo
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.utils.VKCLogger

/**
 * Opens the screens an auth error asks for from [activity]: the ban and restore pages in the
 * sign-in browser, the phone confirmation sheet, the code screen of a phone. The program has no
 * sign-up, e-mail or phone-change screens; those requests are only logged.
 */
class DefaultValidationRouter(private val activity: FragmentActivity) : ValidationRouter {

    override fun openBan(vkBanRouterInfo: VkBanRouterInfo) {
        activity.startActivity(VkBrowserActivity.create(activity, VkAuthBrowserFragment::class.java,
            VkAuthBrowserFragment.createBanBundle(vkBanRouterInfo.banInfo)))
    }

    override fun openPassport(vkPassportRouterInfo: VkPassportRouterInfo) {
        // The restore page gets the restore URL and the username when the router info has
        // credentials, else null.
        activity.startActivity(VkBrowserActivity.create(activity, VkAuthBrowserFragment::class.java,
            VkAuthBrowserFragment.createRestoreBundle(null, vkPassportRouterInfo.restoreUrl, vkPassportRouterInfo.credentials?.username)))
    }

    override fun openValidationDialog(validationDialogMetaInfo: PhoneValidationContract.ValidationDialogMetaInfo) {
        with(validationDialogMetaInfo) {
            // The dialog's skip behaviour, phone, both sids and skippable flag pass on unchanged
            // as a ConfirmPhone request.
            VkPhoneValidationManager().startValidation(activity,
                VkValidatePhoneInfo.ConfirmPhone(skipBehaviour, phone, sid, altSid, skippable), true)
        }
    }

    override fun openChangePhone(vkChangePhoneRouterInfo: VkChangePhoneRouterInfo) {
        // Only logged, so a flow waiting on this screen gets no screen.
        VKCLogger.debug("no phone-change screen: $vkChangePhoneRouterInfo")
    }

    override fun openEmailRequired(vkEmailRequiredData: VkEmailRequiredData) {
        VKCLogger.debug("no e-mail sign-up screen: $vkEmailRequiredData")
    }

    override fun openSignUp(vkAdditionalSignUpData: VkAdditionalSignUpData) {
        VKCLogger.debug("no sign-up screen: $vkAdditionalSignUpData")
    }

    /** A code sent to a phone opens its code screen in the sign-in host. */
    override fun openValidate(vkValidateRouterInfo: VkValidateRouterInfo, z: Boolean) {
        // Only an EnterSmsCode request is served; any other kind is logged, and the method returns
        // with nothing opened.
        val phoneMask = (vkValidateRouterInfo as? VkValidateRouterInfo.EnterSmsCode)?.phoneMask
            ?: return VKCLogger.debug("no code screen: $vkValidateRouterInfo")
        // The phone mask fills both of the first two slots, and the sid and validate result come
        // from the same request.
        val screenData = VerificationScreenData.Phone(phoneMask, phoneMask, vkValidateRouterInfo.sid,
            validatePhoneResult = vkValidateRouterInfo.validateResult)
        // The router info travels in the intent under the key "validatePhoneData", carrying the
        // same sid as the screen data and the empty meta info.
        activity.startActivity(Intent(activity, DefaultAuthActivity::class.java).putExtra("validatePhoneData",
            VkValidatePhoneRouterInfo(true, screenData, vkValidateRouterInfo.sid, null, VkAuthMetaInfo.EMPTY)))
    }
}
