/*
 * Drives the login-and-password screen. It holds the typed login and password, keeps the continue
 * button locked until both are non-blank, and starts password auth from them. On first attach it
 * asks credentialsProvider for saved credentials. A chosen credential returns through
 * onActivityResult and is submitted at once by onCredentialsReceived. A dismissed prompt calls
 * onNoSavedAccounts when there are no saved accounts.
 */
package com.vk.auth.init.loginpass

import android.app.Activity
import android.content.Intent
import authcallbacks.OtpCallbackHost
import authhandlers.PasswordAuthCallback
import com.vk.auth.base.BasePasswordAuthPresenter
import com.vk.auth.credentials.CredentialsDelegate
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState

class LoginPasswordPresenter(
    val credentialsProvider: CredentialsDelegate.CredentialsResultStub?
) : BasePasswordAuthPresenter<LoginPassView>() {

    /**
     * Set on first attach, so credentials are requested at most once per presenter even if the
     * view is attached again; it is set even when credentialsProvider is null.
     */
    var autoFillRequested: Boolean = false

    var login: String = ""
    var password: String = ""

    override fun authScreen(): AuthStatSender.Screen = AuthStatSender.Screen.LOGIN_PASSWORD

    /**
     * Returns true for the credentials request code whatever the outcome, so the result counts as
     * handled. Any other code returns false and is left to other handlers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == REQUEST_CHOOSE_CREDENTIALS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                credentialsProvider
                        ?.parseCredential(data)
                        ?.let(::onCredentialsReceived)
            } else {
                // A cancelled result, or one with no data, counts as a dismissal.
                RegistrationFunnel.onCredentialsDismissed()
                accountsHolder().accounts()
                        .takeIf { it.isEmpty() }
                        ?.run { view?.onNoSavedAccounts() }
            }
            return true
        }
        return false
    }

    override fun onPasswordAuthError() {
        view?.showPasswordAuthError()
    }

    /**
     * Opens restore with the login typed so far, then reports the button click.
     */
    fun onForgotPasswordClicked() {
        authRouter().openRestore(RestoreReason.ForgetPassword(login, null))
        statSender.onElementClick(
                AuthStatSender.Screen.LOGIN_PASSWORD,
                AuthStatSender.Status.LOGIN,
                AuthStatSender.Element.FORGOT_PASSWORD_BUTTON
        )
    }

    /**
     * Pushes the stored values into the form and sets the button lock before prompting, then shows
     * the saved accounts and enables the form.
     */
    override fun attachView(view: LoginPassView) {
        super.attachView(view)
        updateSubmitState(true)
        if (!autoFillRequested) {
            credentialsProvider?.requestCredentials(
                    REQUEST_CHOOSE_CREDENTIALS,
                    AskUserCredentialsFunction(this@LoginPasswordPresenter),
                    CredentialsErrorHandler(this@LoginPasswordPresenter)
            )
            autoFillRequested = true
        }
        view.showAccounts(accountsHolder().accounts())
        this.view?.setFormEnabled(true)
    }

    /**
     * The observer gets the same credentials object that auth uses.
     */
    fun submitLogin() {
        val vkAuthState = VkAuthState.byLoginPassword(login, password, null, true)
        startAuth(
            vkAuthState,
            BasePasswordPresenterAuthObserver(vkAuthState.credentials),
            authCallbacks = OtpCallbackHost(passwordAuthCallback = PasswordAuthCallback(this))
        )
    }

    /**
     * For example, login "a" with password "  " keeps the button locked, because the blank
     * password fails isNotBlank.
     */
    fun updateSubmitState(withErrors: Boolean) {
        if (withErrors) {
            view?.fillCredentials(login, password)
        }
        val isSubmitAllowed = login.isNotBlank() && password.isNotBlank()
        view?.setContinueButtonLocked(!isSubmitAllowed)
    }

    /**
     * A null password is sent as an empty string, and the auth is tagged BY_LOGIN.
     */
    fun onCredentialsReceived(credentials: VkAuthCredentials) {
        RegistrationFunnel.onCredentialsSelected()
        view?.fillCredentials(credentials.username, credentials.password)
        startAuth(
            vkAuthState = VkAuthState.byLoginPassword(credentials.username, credentials.password ?: "", null, true),
            metaInfo = VkAuthMetaInfo(signupSource = SilentAuthSource.BY_LOGIN)
        )
    }

    companion object {
        private const val REQUEST_CHOOSE_CREDENTIALS: Int = 16843
    }
}
