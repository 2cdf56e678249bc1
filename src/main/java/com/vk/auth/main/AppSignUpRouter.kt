/*
 * Turns each SignUpRouter step into an activity launch from the given context, passing the step's
 * data as intent extras under keys the opened host reads; steps with no screen only write a debug
 * log line. Launches made through open, and the ban page, add FLAG_ACTIVITY_NEW_TASK, which
 * starting from a non-activity context needs. The router keeps no state itself: proceedWithData
 * reads and writes the SignUpDataHolder held in AuthLib.config, so install must have run first, or
 * the lateinit config throws.
 */
package com.vk.auth.main

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.avatarpicker.AuthAvatarPickerActivity
import com.vk.auth.base.AuthRouter
import com.vk.auth.entername.EnterProfileFragment
import com.vk.auth.entername.RequiredNameType
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.fullscreenpassword.FullscreenPasswordData
import com.vk.auth.handlers.DefaultValidationRouter
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.auth.verification.base.CodeState
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.utils.VKCLogger

/**
 * The sign-up router the library's start installs (AuthLib.config): each step opens the sign-in
 * host that shows it (the phone and access code checks in DefaultAuthActivity, the password in
 * VkClientAuthActivity, the sign-up's phone code, profile, password and existing-account screens in DefaultAuthActivity,
 * the avatar in AuthAvatarPickerActivity, the ban page in VkBrowserActivity, the kept accounts in
 * VkClientAuthActivity); steps the program has no screen for are logged.
 */
class AppSignUpRouter(private val context: Context) : SignUpRouter {

    /**
     * Builds an explicit intent for host, adds the new-task flag, then applies the caller's extras
     * to that same Intent before it starts.
     */
    private fun open(host: Class<*>, extras: Intent.() -> Unit) {
        context.startActivity(Intent(context, host).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply(extras))
    }

    /**
     * Nothing opens; the call returns Unit, so the step silently ends here for the caller.
     */
    private fun noScreen(step: String) = VKCLogger.debug("no screen for $step")

    override fun showValidatePhone(accessTokenInfo: VkValidatePhoneRouterInfo) =
        open(DefaultAuthActivity::class.java) { putExtra("validatePhoneData", accessTokenInfo) }

    override fun showCheckAccess(model: VkCheckAccessRequiredData) =
        open(DefaultAuthActivity::class.java) { putExtra("validateAccessData", model) }

    override fun showFullscreenPassword(fullscreenPasswordData: FullscreenPasswordData) =
        open(VkClientAuthActivity::class.java) {
            putExtra("openLoginPass", true)
            putExtra("login", fullscreenPasswordData.login)
        }

    /**
     * Uses the host's AuthRouter when AuthLib.authRouter is set, otherwise an AuthRouter.Browser
     * built on this context.
     */
    override fun showRestore(restoreReason: RestoreReason) =
        (AuthLib.authRouter ?: AuthRouter.Browser(context)).openRestore(restoreReason)

    /**
     * Every phone is accepted, whatever force is.
     */
    override fun isPhoneAllowed(phoneWithoutCode: String, force: Boolean): Boolean = true

    /**
     * No fragment manager is offered, and progress requests below are ignored.
     */
    override fun getFragmentManager(): androidx.fragment.app.FragmentManager? = null

    override fun setProgressVisible(visible: Boolean) = Unit

    /**
     * The next sign-up data screen: what the step brings is kept in the flow's data; the profile
     * screen opens while the name the fields ask for is missing, then the avatar picker, then the password.
     */
    override fun proceedWithData(phone: String?, country: Country?, sid: String?, authMetaInfo: VkAuthMetaInfo?) {
        // Shared with the strategy through AuthLib.config; what is written here survives into
        // later steps.
        val data = AuthLib.config.signUpStrategy.dataHolder
        // Null arguments leave the held value as it was, so a step can pass only what it brings.
        phone?.let { data.phone = it }
        country?.let { data.country = it }
        sid?.let { data.sid = it }
        authMetaInfo?.let { data.authMetaInfo = it }
        val fields = data.requiredFields
        // FIRST_LAST_NAME wins when both name fields are required.
        val nameType = when {
            SignUpField.FIRST_LAST_NAME in fields -> RequiredNameType.FIRST_AND_LAST_NAME
            SignUpField.NAME in fields -> RequiredNameType.FULL_NAME
            else -> RequiredNameType.WITHOUT_NAME
        }
        // && binds tighter than ||: the profile screen opens when a name is needed and firstName
        // is null, or a birthday is needed and missing; only firstName is checked, even for
        // FIRST_AND_LAST_NAME. Example: fields {NAME, AVATAR}, firstName set, avatarChanged false
        // gives FULL_NAME, skips the profile and opens the avatar picker; once avatarChanged is
        // true, the password screen opens.
        if (nameType != RequiredNameType.WITHOUT_NAME && data.firstName == null ||
            SignUpField.BIRTHDAY in fields && data.birthday == null) {
            // The gender and birthday flags come from the required fields; the last two booleans
            // are passed as given.
            showEnterProfile(EnterProfileScreenData(nameType, SignUpField.GENDER in fields, SignUpField.BIRTHDAY in fields, false, true))
        } else if (SignUpField.AVATAR in fields && !data.avatarChanged) {
            AuthAvatarPickerActivity.start(context, false)
        } else {
            open(DefaultAuthActivity::class.java) { putExtra("signUpPassword", true) }
        }
    }
    override fun showExistingProfile(userData: VkExistingProfileScreenData) =
        open(DefaultAuthActivity::class.java) { putExtra("existingProfileData", userData) }
    override fun showVerification(data: VerificationScreenData) =
        if (data is VerificationScreenData.Phone) open(DefaultAuthActivity::class.java) { putExtra("signUpPhoneData", data) }
        else noScreen("verification")
    override fun showEmailVerification(email: VerificationScreenData.Email) =
        open(DefaultAuthActivity::class.java) { putExtra("validateEmailData", email) }
    /**
     * Rebuilt as existing-profile data from the profile's phone and password flag, with the given
     * sid.
     */
    override fun showProfileInfo(profileInfo: VkAuthProfileInfo, sid: String, token: String) =
        showExistingProfile(VkExistingProfileScreenData(profileInfo.phone, profileInfo, profileInfo.hasPassword, sid, false))
    override fun showEnterProfile(enterProfileScreenData: EnterProfileScreenData) =
        open(DefaultAuthActivity::class.java) { putExtra("enterProfileData", enterProfileScreenData) }
    /**
     * Only the fragment's arguments travel in the intent, under "enterProfileArgs".
     */
    override fun openEnterProfile(fragment: EnterProfileFragment, addToBackStack: Boolean) =
        open(DefaultAuthActivity::class.java) { putExtra("enterProfileArgs", fragment.arguments) }
    override fun showLibverify(libverifyScreenData: LibverifyScreenData) = noScreen("libverify")
    override fun closeSignUp() = noScreen("sign-up close")
    override fun showAuthError(str: String, str2: String) = noScreen("auth error")
    /**
     * The auth state and the url go together as one Bundle under "authCheckArgs".
     */
    override fun showAuthState(vkAuthState: VkAuthState, str: String) =
        open(DefaultAuthActivity::class.java) { putExtra("authCheckArgs", bundleOf("authState" to vkAuthState, "url" to str)) }
    /**
     * Built through VkBrowserActivity.create rather than open, so the new-task flag is added here
     * by hand.
     */
    override fun showBan(banInfo: BanInfo) = context.startActivity(VkBrowserActivity.create(context, VkAuthBrowserFragment::class.java,
        VkAuthBrowserFragment.createBanBundle(banInfo)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    override fun showCodeInput(str: String, str2: String, str3: String, z: Boolean, codeState: CodeState, z2: Boolean) = noScreen("code input")
    /**
     * codeState may be null and is passed as it is; the state, mask and sid go under their own
     * keys.
     */
    override fun showCodeState(codeState: CodeState?, vkAuthState: VkAuthState, str: String, str2: String, str3: String, z: Boolean) =
        open(DefaultAuthActivity::class.java) {
            putExtra("authState", vkAuthState)
            putExtra("authCodeState", codeState)
            putExtra("phoneMask", str)
            putExtra("validationSid", str2)
        }
    override fun showCredentials(str: String, vkAuthCredentials: VkAuthCredentials) = noScreen("credentials")
    override fun showEmailRequired(vkEmailRequiredData: VkEmailRequiredData) = noScreen("e-mail required")
    override fun showJsGame(params: JsGame.Params) = noScreen("game")
    override fun showLibverifyAuth(auth: LibverifyScreenData.Auth) = noScreen("libverify sign-in")
    /**
     * Opens the kept-accounts host with no extras.
     */
    override fun showMultiAccount(multiAccountData: MultiAccountData) = open(VkClientAuthActivity::class.java) {}
    override fun showOnboarding() = noScreen("onboarding")
    override fun showPhone(str: String) = noScreen("phone entry")
    override fun showPhoneValidationPending(phoneValidationPendingEvent: PhoneValidationPendingEvent) =
        open(DefaultAuthActivity::class.java) { putExtra("phoneValidationPending", phoneValidationPendingEvent) }
    override fun showProfileFound(str: String, z: Boolean) = noScreen("profile found")
    override fun showSilentAuthState(vkAuthState: VkAuthState, str: String) = noScreen("silent auth state")
    override fun showTitle(i: Int) = noScreen("title")
    /**
     * With a FragmentActivity context the dialog is shown in place by DefaultValidationRouter;
     * otherwise, or if that call gives null, DefaultAuthActivity opens with the offer fragment's
     * arguments.
     */
    override fun showValidationDialog(phoneValidationContract: PhoneValidationContract.ValidationDialogMetaInfo) =
        (context as? FragmentActivity)?.let { DefaultValidationRouter(it).openValidationDialog(phoneValidationContract) }
            ?: open(DefaultAuthActivity::class.java) {
                putExtra("validationOfferArgs", com.vk.auth.validation.fullscreen.offer.PhoneValidationOfferFragment.create(phoneValidationContract).arguments)
            }

    companion object {
        /** Gives the sign-up flow its router and strategy, for the library's start. */
        @JvmStatic
        fun install(context: Context) {
            // One router serves both the config and the strategy, which gets a fresh
            // SignUpDataHolder; calling install again replaces the config and so drops any sign-up
            // data held before.
            val router = AppSignUpRouter(context)
            AuthLib.config = AuthLib.Config(router, SignUpStrategy(context, router, SignUpDataHolder()))
        }
    }
}
