/*
 * Declares the navigation a sign-up flow asks of its host: each call names a screen to show, and
 * the implementer decides how it opens. Presenters pass screen data objects in, and
 * proceedWithData carries the collected phone, country, sid and meta info forward. Bodied methods
 * are defaults. openCodeValidation and openLibverify forward to showCodeState and showLibverify,
 * with openCodeValidation turning a null validation phone into an empty string. The landing,
 * exchange-users, close and validation routes only write a debug log until overridden.
 */
package com.vk.auth.main

import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.entername.EnterProfileFragment
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.utils.VKCLogger

interface SignUpRouter : AuthRouterView {

    /**
     * Maps each data-collecting screen to the SignUpField values it may ask for. PHONE collects
     * none of them, and PASSWORD only the password.
     */
    enum class DataScreen(val allowedFields: Collection<SignUpField>) {
        PHONE(emptySet()),
        NAME(
            setOf(
                SignUpField.NAME,
                SignUpField.FIRST_LAST_NAME,
                SignUpField.AVATAR,
                SignUpField.GENDER,
                SignUpField.BIRTHDAY
            )
        ),
        PASSWORD(setOf(SignUpField.PASSWORD))
    }

    /**
     * All parameters default to null, so a caller passes only what the current step learned.
     */
    fun proceedWithData(phone: String? = null, country: Country? = null, sid: String? = null, authMetaInfo: VkAuthMetaInfo? = null)

    fun showExistingProfile(userData: VkExistingProfileScreenData)
    fun showValidatePhone(accessTokenInfo: VkValidatePhoneRouterInfo)
    fun showCheckAccess(model: VkCheckAccessRequiredData)
    fun isPhoneAllowed(phoneWithoutCode: String, force: Boolean): Boolean
    fun showVerification(data: VerificationScreenData)
    fun showEmailVerification(email: VerificationScreenData.Email)
    fun showProfileInfo(profileInfo: VkAuthProfileInfo, sid: String, token: String)
    fun showEnterProfile(enterProfileScreenData: EnterProfileScreenData)
    fun openEnterProfile(fragment: EnterProfileFragment, addToBackStack: Boolean)
    fun showLibverify(libverifyScreenData: LibverifyScreenData)
    override fun setProgressVisible(visible: Boolean)
    fun closeSignUp()

    /** The code screen of a validation, on the auth router's code screen. */
    fun openCodeValidation(
        codeState: CodeState,
        targetState: VkAuthState,
        phoneMask: String,
        validationSid: String,
        validationPhone: String?,
        shouldRememberUser: Boolean
    ) = showCodeState(codeState, targetState, phoneMask, validationSid, validationPhone ?: "", shouldRememberUser)

    /**
     * Forwards to showLibverify, so an implementer supplies the screen once and both names reach
     * it.
     */
    fun openLibverify(libverifyScreenData: LibverifyScreenData) = showLibverify(libverifyScreenData)

    /** The first sign-in screen, the login; [clearStack]: the screens before it go. */
    fun showLanding(clearStack: Boolean) = VKCLogger.debug("no landing screen")

    /** The accounts kept on this device, to continue as one ([multiAccountData]: the accounts already signed in together). */
    fun showExchangeUsers(multiAccountData: com.vk.auth.screendata.MultiAccountData? = null) = VKCLogger.debug("no exchange users screen")

    /**
     * Like the other logging defaults, this does nothing visible; a router that can pop a screen
     * must override it.
     */
    fun closeScreen() = VKCLogger.debug("no screen to close")

    // The program has no screens for these validations: the route is logged and nothing opens.
    fun openValidationBySid(authState: VkAuthState, sid: String) = VKCLogger.debug("no screen for validation by sid")

    fun openDelayedValidation(authState: VkAuthState, delay: Int) = VKCLogger.debug("no screen for delayed validation")

    fun openValidationByPhoneMask(phoneMask: String, sid: String) = VKCLogger.debug("no screen for validation by phone mask")
}
