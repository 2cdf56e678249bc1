package com.vk.auth

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vk.auth.oauth.strategy.AuthStrategy

/**
 * The host activity of the sign-in screens: it runs the outside-provider strategy it is given and
 * hands activity results to it. With nothing to run it closes at once.
 */
open class DefaultAuthActivity : FragmentActivity() {

    /** The running outside-provider sign-in, if any. */
    var strategy: AuthStrategy? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val current = strategy
        if (current != null) {
            current.start(this, savedInstanceState)
        } else if (!hasFlowToShow(intent)) {
            setResult(RESULT_CANCELED)
            finish()
        } else if (savedInstanceState == null) {
            // The access check's code screen, as PasswordCheckPresenter.startAccessCheck asks for it.
            intent.getParcelableExtra<com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData>("validateAccessData")?.let {
                if (it.isFullscreen) {
                    supportFragmentManager.beginTransaction()
                        .replace(android.R.id.content, com.vk.auth.verification.checkaccess.SmsCheckAccessFragment.create(it)).commit()
                } else {
                    com.vk.auth.verification.checkaccess.SmsCheckAccessFragment2.create(it).show(supportFragmentManager, null)
                }
            }
            // The code check of a phone validation (VkPhoneValidationManager, VkValidatePhoneRouter).
            intent.getParcelableExtra<VkValidatePhoneRouterInfo>("validatePhoneData")?.let {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, com.vk.auth.verification.sms.OTPCheckFragment.create(it)).commit()
            }
            // The e-mail code check of a sign-up (SignUpRouter.showEmailVerification).
            intent.getParcelableExtra<com.vk.auth.screendata.VerificationScreenData.Email>("validateEmailData")?.let {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, com.vk.auth.verification.email.EmailCheckFragment.create(it)).commit()
            }
            // The sign-up's screens for an account the phone already has, its phone code, its profile data and its password (AppSignUpRouter).
            intent.getParcelableExtra<com.vk.auth.screendata.VkExistingProfileScreenData>("existingProfileData")?.let {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, com.vk.auth.existingprofile.ExistingProfileFragment.create(it)).commit()
            }
            intent.getParcelableExtra<com.vk.auth.screendata.VerificationScreenData.Phone>("signUpPhoneData")?.let {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, com.vk.auth.verification.sms.OTPCheckFragment.createSignUp(it)).commit()
            }
            intent.getParcelableExtra<com.vk.auth.screendata.EnterProfileScreenData>("enterProfileData")?.let {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, com.vk.auth.entername.EnterProfileFragment.newInstance(it, null)).commit()
            }
            if (intent.getBooleanExtra("signUpPassword", false)) {
                supportFragmentManager.beginTransaction().replace(android.R.id.content, com.vk.auth.enterpassword.EnterPasswordFragment()).commit()
            }
            intent.getBundleExtra("enterProfileArgs")?.let {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, com.vk.auth.entername.EnterProfileFragment().apply { arguments = it }).commit()
            }
            // The code check of a sign-in that needs validation (SignUpRouter.showCodeState).
            intent.getParcelableExtra<com.vk.superapp.api.states.VkAuthState>("authState")?.let {
                supportFragmentManager.beginTransaction().replace(android.R.id.content, com.vk.auth.verification.sms.OTPCheckFragment.createAuth(
                    intent.getParcelableExtra("authCodeState"), it, intent.getStringExtra("validationSid"), intent.getStringExtra("phoneMask"))).commit()
            }
            // A sign-in's URL check and a phone validation's outcome (SignUpRouter.showAuthState, showPhoneValidationPending).
            intent.getBundleExtra("authCheckArgs")?.let {
                supportFragmentManager.beginTransaction().replace(android.R.id.content, app.authcheck.AuthCheckUrlFragment().apply { arguments = it }).commit()
            }
            // The full-screen offer of a phone validation (SignUpRouter.showValidationDialog without an activity).
            intent.getBundleExtra("validationOfferArgs")?.let {
                supportFragmentManager.beginTransaction().replace(android.R.id.content,
                    com.vk.auth.validation.fullscreen.offer.PhoneValidationOfferFragment().apply { arguments = it }).commit()
            }
            intent.getParcelableExtra<com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent>("phoneValidationPending")?.let {
                supportFragmentManager.beginTransaction().replace(android.R.id.content,
                    com.vk.auth.validation.fullscreen.success.PhoneValidationSuccessFragment.create(it)).commit()
            }
        }
    }

    /** Whether the intent asks for a screen this host shows; subclasses add their own. */
    protected open fun hasFlowToShow(intent: Intent?): Boolean =
        intent?.hasExtra("validatePhoneData") == true || intent?.hasExtra("validateAccessData") == true ||
            intent?.hasExtra("validateEmailData") == true || intent?.hasExtra("existingProfileData") == true ||
            intent?.hasExtra("enterProfileData") == true || intent?.hasExtra("signUpPhoneData") == true ||
            intent?.hasExtra("enterProfileArgs") == true || intent?.hasExtra("authState") == true ||
            intent?.hasExtra("authCheckArgs") == true || intent?.hasExtra("phoneValidationPending") == true ||
            intent?.hasExtra("validationOfferArgs") == true || intent?.hasExtra("signUpPassword") == true

    @Deprecated("Activity result API of the provider SDKs")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (strategy?.handleActivityResult2(requestCode, resultCode, data) == true) {
            strategy = null
            finish()
        }
    }

    /** The same host shown as a bottom sheet (access checks). */
    class BottomSheetActivity : DefaultAuthActivity()

    companion object {
        const val EXTRA_TRACKING_ELEMENTS = "registrationTrackingElements"

        /** Carries the sign-up funnel's tracking elements to the next host. */
        @JvmStatic
        fun putRegistrationTrackingElements(intent: Intent, elements: List<RegistrationTrackingElement>) {
            intent.putParcelableArrayListExtra(EXTRA_TRACKING_ELEMENTS, ArrayList(elements))
        }
    }
}
