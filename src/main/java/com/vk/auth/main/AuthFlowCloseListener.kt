/*
 * Implements the auth callbacks so that only the OAuth result has any effect. When that result
 * arrives, the listener detaches itself from AuthLib and closes the screen hosted by the
 * navigator. Every other callback is a no-op.
 */
package com.vk.auth.main

import com.vk.auth.FragmentNavigator
import com.vk.auth.FragmentNavigator as AuthFlowNavigator
import com.vk.auth.api.models.AuthResult
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.enterphone.choosecountry.Country

// Auth callback that only reacts to the OAuth result: it unregisters itself and closes the current screen
class AuthFlowCloseListener(@JvmField val host: AuthFlowNavigator) : AuthFlowCallbacks {
    override fun onAuthFlowFinished() = Unit
    override fun onLogout() = Unit
    override fun onRestoreStarted() = Unit
    override fun onValidationCancelled() = Unit
    override fun onCancel() = Unit
    override fun onAuth(authResult: AuthResult) = Unit
    override fun onAuthFlowStarted() = Unit
    override fun onSignUp(code: Long, signUpData: SignUpData) = Unit
    override fun onPhoneValidationError(reason: VkPhoneValidationErrorReason) = Unit
    override fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) = Unit
    /**
     * Unregisters before navigating, so later results no longer reach this listener once its
     * screen is closed.
     */
    override fun onOAuthResult(result: OAuthResult) {
        AuthLib.removeCallback(this)
        val host: FragmentNavigator = this.host
        // Looks up the hosted fragment by the navigator's tag. If it is missing, or is not on top,
        // nothing is closed.
        val fragment = host.fragmentManager.findFragmentByTag(host.fragmentTag)
        if (fragment != null) {
            val fragmentManager = host.fragmentManager
            if (FragmentNavigator.isOnTop(fragmentManager, fragment)) {
                // Pops one back-stack entry when there is any. With an empty back stack, the whole
                // activity is finished instead.
                if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack() else host.activity.finish()
            }
        }
    }

    override fun onCountrySelected(country: Country?) = Unit
    override fun onSignUpStarted() = Unit
    override fun onTokenReceived(token: String) = Unit
}
