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

/**
 * Navigation steps of the sign-up flow, on top of AuthRouterView.
 */
interface SignUpRouter : AuthRouterView {

    /**
     * Each data-entry screen with the sign-up fields it may collect. PHONE collects none of them.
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
     * Every argument defaults to null, so callers pass only the values they have.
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
}
