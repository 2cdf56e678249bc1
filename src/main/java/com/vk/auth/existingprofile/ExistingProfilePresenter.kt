package com.vk.auth.existingprofile

import androidx.fragment.app.Fragment
import authcallbacks.OtpCallbackHost
import authhandlers.PasswordAuthCallback
import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.BasePasswordAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.RestoreReason
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.superapp.api.states.VkAuthState
import games.my.cloud.tv.R

internal class ExistingProfilePresenter(
    screenData: VkExistingProfileScreenData
) : BasePasswordAuthPresenter<ExistingProfileView>() {

    private val login = screenData.login
    private val isPasswordAvailable = screenData.canSkipPassword
    private val isPasswordOptional = screenData.askPassword
    private val profileInfo = screenData.authProfileInfo
    private val sid = screenData.sid

    private var enteredPassword = ""

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.EXISTING_PROFILE

    override fun showIncorrectLoginError() {
        view?.showPasswordError(getString(R.string.vk_auth_incorrect_login_message))
    }

    /**
     * Any edit clears a shown error. Skipping is offered only when it is allowed and the field is
     * empty.
     */
    fun onPasswordChanged(newPassword: String) {
        enteredPassword = newPassword
        view?.showProfile()
        view?.setSkipPasswordVisible(isPasswordAvailable && enteredPassword.isEmpty())
    }

    override fun attachView(view: ExistingProfileView) {
        super.attachView(view)

        // A password already stored in the auth data goes through the same path before the view is
        // filled. enteredPassword is never null, so the field is always set.
        getAuthData().password?.let(::onPasswordChanged)

        this.view?.setPrefilledPassword(login, enteredPassword)
        this.view?.showProfile()
        this.view?.setSkipPasswordVisible(isPasswordAvailable && enteredPassword.isEmpty())
    }

    /**
     * The login button: a typed password signs in to the account; with none, where skipping is
     * allowed, the checked phone's sid alone signs in to it. Once in, the host closes.
     */
    fun onLogin() {
        val observer = object : BasePasswordPresenterAuthObserver() {
            override fun onSuccess(authResult: AuthResult) {
                super.onSuccess(authResult)
                (view as? Fragment)?.activity?.finish()
            }
        }
        if (enteredPassword.isNotEmpty()) {
            startAuth(
                VkAuthState.byLoginPassword(login, enteredPassword, sid, true),
                observer,
                authCallbacks = OtpCallbackHost(passwordAuthCallback = PasswordAuthCallback(this))
            )
        } else if (isPasswordAvailable) {
            startAuth(VkAuthState.create().apply { c["sid"] = sid }, observer)
        }
    }

    /** "Forgot password": the restore page for this login. */
    fun passwordForget() {
        statSender.onElementClick(getAuthScreen(), AuthStatSender.Status.LOGIN, AuthStatSender.Element.FORGOT_PASSWORD_BUTTON)
        authRouter().openRestore(RestoreReason.ForgetPassword(login, sid))
    }

    /** The keyboard over the password field opened or closed; the screen's layout follows it on its own. */
    @Suppress("UNUSED_PARAMETER")
    fun passwordFocusChange(keyboardVisible: Boolean) = Unit
}
