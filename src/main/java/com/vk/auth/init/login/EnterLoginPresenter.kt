/*
 * Drives the login screen: it fills the view with saved accounts and sign-in services, asks once
 * for stored credentials, and turns the entered login into a sign-in route. tryToLogin sends the
 * trimmed login to the account validation API, stores the returned sid for funnel tracking, and
 * picks a route from whether the login is a phone and from the returned flow. Routes open the
 * fullscreen password screen, run phone validation followed by phone verification or sign-up, or
 * report that the login is not allowed. The credentialsFilled flag is shared by the credentials
 * callbacks, setLogin and the validation request. Errors and retries restart tryToLogin from the
 * top.
 */
package com.vk.auth.init.login

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.vk.auth.oauth.ui.PhoneConfirmationDialog
import app.errors.CustomErrorHandler
import app.ui.util.CommonUtils
import superapp.SuperappBridges as SuperappApiRegistry
import otp.OtpCallbackHost
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.credentials.CredentialsDelegate
import com.vk.auth.credentials.VkGoogleCredentialsManager
import com.vk.auth.fullscreenpassword.FullscreenPasswordData
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse.ValidateAccountFlow
import com.vk.toggle.anonymous.SakFeatures

/**
 * A null credentials stub skips stored credentials entirely; a non-null one must be a
 * VkGoogleCredentialsManager.FragmentCredentialsHelper, because both uses cast it to that nullable
 * type and any other type throws.
 */
class EnterLoginPresenter(
    val credentialsManager: CredentialsDelegate.CredentialsResultStub?
) : BaseAuthPresenter<InitLoginView>(), InitLoginPresenterView {
    /**
     * Built while the presenter is constructed, so it reads context, signUpModel and router() from
     * the base presenter, whose constructor has already run.
     */
    private val signInHelper: PhoneVerificationRouter =
        PhoneVerificationRouter(context, signUpModel, router())

    /**
     * True only while the login and password came from stored credentials; sent with
     * validateAccount and cleared by setLogin.
     */
    private var credentialsFilled = false
    /**
     * Set once and never reset, so the credentials picker is asked for at most once per presenter
     * even if attachView runs again.
     */
    private var credentialsRequested = false

    override fun attachView(view: InitLoginView) {
        // The login screen's view: the saved accounts and the login state go to it first.
        val loginView = view
        // The base attach runs first so that view() below returns this view.
        super.attachView(loginView)
        loginView.setAccounts(savedAccounts.accounts)
        view()?.refreshLoginState()
        // The outside services the app allows sign in from buttons under the login (VK is this screen's own sign-in, and
        // FAKE_VK, which the config always seeds, stands for this very screen).
        VkClientAuthLib.config?.oAuthManager?.services?.filter { it != VkOAuthService.VK && it != VkOAuthService.FAKE_VK }?.let {
            // Example: services [VK, FAKE_VK, X] become [X] and the row is shown; a list holding
            // only VK and FAKE_VK becomes empty and the row is hidden. If the config, its manager
            // or its services is null, this block is skipped and the row is left as it was.
            loginView.setServices(it)
            if (it.isEmpty()) loginView.hideServices() else loginView.showServices()
        }

        if (!credentialsRequested) {
            // 16843 is the request code of the Smart Lock credentials picker
            (credentialsManager as VkGoogleCredentialsManager.FragmentCredentialsHelper?)
                ?.requestCredentials(
                    16843,
                    { credentials ->
                        RegistrationFunnel.trackSmartLockAgreed()
                        // Same steps as the OK path in onActivityResult: fill the login, keep the
                        // password in authState, mark the login as filled, and validate at once.
                        view()?.setLogin(credentials.username)
                        authState.password = credentials.password
                        // Set after view()?.setLogin, so if that call reaches this presenter's
                        // setLogin, which clears the flag, the flag still ends up true.
                        credentialsFilled = true
                        tryToLogin()
                    },
                    {
                        RegistrationFunnel.trackSmartLockCanceled()
                        // The password field is shown on cancel only when there are no saved
                        // accounts to pick from.
                        if (savedAccounts.accounts.isEmpty()) {
                            view()?.showPasswordInput()
                        }
                    }
                )
            // Marked after the call whether or not the stub was null, so a missing stub is not
            // asked for again either.
            credentialsRequested = true
        }
    }

    override fun getScreen(): AuthStatSender.Screen = AuthStatSender.Screen.LOGIN

    override fun checkConfig() {
        // Only reads the value and drops it; the call matters only for what reading it does.
        VkClientAuthLib.lazyProvider.value
    }

    override fun isAnonymousLoginEnabled(): Boolean {
        // Evaluated on every call, so it follows the toggle's current state.
        return SakFeatures.Type.FEATURE_TEST_ANONYMOUS_TOGGLE.isEnabled()
    }

    override fun switchToPasswordlessAuth() {
        RegistrationFunnel.trackStartRegistration()
        // Flow type and passwordless are set before execute so the sign-up strategy runs with
        // them.
        CommonUtils.flowType = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
        authState.passwordless = true
        signUpStrategy.execute()
    }

    override fun tryToLogin() {
        RegistrationFunnel.trackStartAuthByLogin()

        // Example: "  user  " is sent as "user"; a login of only spaces becomes "" and shows the
        // empty-login error without any request.
        val localLogin = login.trim()
        if (localLogin.isEmpty()) {
            view()?.showEmptyLoginError()
        } else {
            // Errors from this request go to handleError with a RetryLoginAction wrapping a
            // CustomErrorHandler for the throwable, and the OTP retry hook reruns tryToLogin.
            track(
                withProgress(
                    SuperappApiRegistry.api().auth.validateAccount(
                        localLogin,
                        credentialsFilled
                    ).doOnNext {
                        // Runs before the subscriber's handler, so the funnel events fired below
                        // already see this sid.
                        RegistrationFunnelsTracker.sid = it.sid
                    },
                    true
                ).subscribeLambda(
                    { response ->
                        val flow = response.flow
                        if (response.isPhone) {
                            RegistrationFunnel.trackValidateLogin()
                            // Every branch below reuses this sid; a flow ordinal outside 0 to 3
                            // matches no branch, so nothing further happens for that response.
                            val sid = response.sid

                            // branches follow the declaration order of ValidateAccountFlow
                            when (flow.ordinal) {
                                // Opens the password screen with the phone formatted in
                                // RUSSIAN_SPECIFIC mode, as a normal password login.
                                0 -> {
                                    val fullscreenPasswordData = FullscreenPasswordData(
                                        login = VkPhoneFormatUtils.formatPhone(
                                            context,
                                            localLogin,
                                            formatterMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                                        ),
                                        sid = sid,
                                        isLoginPhone = true,
                                        isPasswordless = false
                                    )

                                    fullscreenRouter.showFullscreenPassword(fullscreenPasswordData)
                                }
                                1 -> {
                                    // Phone validation here allows push and email, and a
                                    // successful result goes on to phone verification.
                                    RegistrationFunnel.trackAvailablePasswordlessAuth()
                                    track(
                                        withProgress(
                                            ValidatePhoneHelper.validatePhone(
                                                ValidatePhoneHelper.ValidationInfo(
                                                    sid = sid,
                                                    phone = localLogin,
                                                    allowPush = true,
                                                    allowEmail = true
                                                ),
                                                ValidatePhoneHelper.ValidatePhoneCallbacks({ })
                                            ), true
                                        ).subscribeLambda(
                                            { result ->
                                                authState.metaInfo = authState.metaInfo.copy(
                                                    silentAuthSource = SilentAuthSource.BY_PHONE
                                                )
                                                // copy changes only silentAuthSource and keeps the
                                                // other meta fields.
                                                signInHelper.routeToPhoneVerification(localLogin, result, true)
                                            },
                                            { commonError ->
                                                commonError.handleError {
                                                    // Both OtpCallbackHost hooks below call tryToLogin,
                                                    // so a retry or phone error validates the account
                                                    // again from the start, not just the phone.
                                                    view()?.showError(commonError.error)
                                                }
                                            },
                                            OtpCallbackHost(
                                                onPhoneError = { tryToLogin() },
                                                onRetry = { tryToLogin() }
                                            )
                                        )
                                    )
                                }
                                2 -> {
                                    RegistrationFunnel.trackAvailablePasswordlessAuth()
                                    // Same password screen as ordinal 0, but marked passwordless.
                                    val fullscreenPasswordData = FullscreenPasswordData(
                                        login = VkPhoneFormatUtils.formatPhone(
                                            context,
                                            localLogin,
                                            formatterMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                                        ),
                                        sid = sid,
                                        isLoginPhone = true,
                                        isPasswordless = true
                                    )

                                    fullscreenRouter.showFullscreenPassword(fullscreenPasswordData)
                                }
                                3 -> {
                                    // Phone validation with push and email both off; success
                                    // switches the state to passwordless and hands the phone and
                                    // result to sign-up with no first input.
                                    track(
                                        withProgress(
                                            ValidatePhoneHelper.validatePhone(
                                                ValidatePhoneHelper.ValidationInfo(
                                                    sid = sid,
                                                    phone = localLogin,
                                                    allowPush = false,
                                                    allowEmail = false
                                                ),
                                                ValidatePhoneHelper.ValidatePhoneCallbacks({ })
                                            ), true
                                        ).subscribeLambda(
                                            { result ->
                                                CommonUtils.flowType = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
                                                // Flow type and passwordless are set before
                                                // proceedWithSignUp so the strategy it runs sees
                                                // them.
                                                authState.passwordless = true
                                                ValidatePhoneHelper.proceedWithSignUp(
                                                    signUpStrategy,
                                                    ValidatePhoneHelper.SignUpInput(
                                                        null,
                                                        localLogin,
                                                        result
                                                    )
                                                )
                                            },
                                            { commonError ->
                                                commonError.handleError {
                                                    view()?.showError(commonError.error)
                                                }
                                            },
                                            OtpCallbackHost(
                                                onPhoneError = { tryToLogin() },
                                                onRetry = { tryToLogin() }
                                            )
                                        )
                                    )
                                }
                            }
                        } else {
                            // Tracked for every login the API does not mark as a phone.
                            RegistrationFunnel.trackEmailInput()
                            // Only NEED_PASSWORD, NEED_VALIDATION and NEED_PASSWORD_AND_VALIDATION
                            // go on; for example NEED_VALIDATION reaches the password screen,
                            // while any other flow shows the not-allowed message.
                            if (flow != ValidateAccountFlow.NEED_PASSWORD &&
                                flow != ValidateAccountFlow.NEED_VALIDATION &&
                                flow != ValidateAccountFlow.NEED_PASSWORD_AND_VALIDATION
                            ) {
                                view()?.showLoginNotAllowed()
                            } else {
                                // Non-phone logins are passed unformatted with isLoginPhone false
                                // and never as passwordless.
                                val fullscreenPasswordData = FullscreenPasswordData(
                                    login = localLogin,
                                    sid = response.sid,
                                    isLoginPhone = false,
                                    isPasswordless = false
                                )

                                // A login whose phone is to be confirmed first opens the phone confirmation sheet.
                                track(PhoneConfirmationDialog.validateLogin((view() as? Fragment)?.activity, localLogin) {
                                    // The password screen opens only from the dialog's callback;
                                    // the activity passed is null when the view is not a Fragment.
                                    fullscreenRouter.showFullscreenPassword(fullscreenPasswordData)
                                })
                            }
                        }
                    }, { commonError ->
                        commonError.handleError(RetryLoginAction(this, CustomErrorHandler(commonError.throwable)))
                    }, OtpCallbackHost(onRetry = { tryToLogin() })
                )
            )
        }
    }

    override fun authWithOAuth(service: VkOAuthService) {
        // Delegates to the OAuth manager with this presenter's context and null as the third
        // argument.
        VkClientAuthLib.config.oAuthManager.authWith(service, context, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only results for the code used in attachView's credentials request are handled here.
        if (requestCode == 16843) {
            // An OK result with data is parsed; if the stub is null or parsing gives null, nothing
            // happens, not even cancel tracking.
            if (resultCode == Activity.RESULT_OK && data != null) {
                (credentialsManager as VkGoogleCredentialsManager.FragmentCredentialsHelper?)
                    ?.parseCredential(data)?.let { credentials ->
                        RegistrationFunnel.trackSmartLockAgreed()
                        view()?.setLogin(credentials.username)
                        authState.password = credentials.password
                        credentialsFilled = true
                        tryToLogin()
                    }
            } else {
                // Any other result code, or OK with null data, counts as a cancel.
                RegistrationFunnel.trackSmartLockCanceled()
                if (savedAccounts.accounts.isEmpty()) {
                    view()?.showPasswordInput()
                }
            }
            // The result is reported as consumed for this code whatever the outcome; other codes
            // return false so the caller can handle them.
            return true
        }

        return false
    }

    override fun setLogin(value: String) {
        this.login = value
        // Any edit, including one that matches the stored username, clears the flag, so the next
        // validation is no longer sent as credentials-filled.
        if (credentialsFilled) {
            credentialsFilled = false
        }
        // Refreshed after the field is stored, so the view's login state reflects the new value.
        view()?.refreshLoginState()
    }

    /**
     * Starts empty and changes only through setLogin; tryToLogin reads it trimmed.
     */
    private var login = ""
}
