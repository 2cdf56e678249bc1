/*
 * Drives a password prompt that either extends a partial or silent token or logs the user in with
 * a login and password, depending on which VkAskPasswordData subtype bindData receives. bindData
 * fills the user header, submitPassword sends the request or auth flow that matches the same
 * subtype, and each success stores a result in state and finishes the router. Errors go through
 * the common API error handling, and login errors also go through validation and auth error
 * routing. release must run last: it reports a funnel event, disposes all subscriptions and
 * publishes the final state through AskPasswordEvents.
 */
package com.vk.auth.ui.password.askpassword

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.text.m_2
import androidx.fragment.app.FragmentActivity
import callbacks.AdLoadCallbacks as ApiErrorViewDelegate
import app.ui.util.ServiceLocator
import util.plusAssign
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.CommonApiErrorHandler
import app.errors.ErrorHandler as CommonApiError
import com.vk.auth.handlers.AuthErrorRouter
import com.vk.auth.handlers.NeedValidationHandler
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.oauthrequests.ExtendPartialTokenRequest
import com.vk.superapp.api.internal.oauthrequests.ExtendSilentTokenRequest
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Presenter for the ask-password screen; it also serves as a CommonApiErrorHandler, so
 * subscribeWithCommonError can use the view's error delegate.
 */
class VkAskPasswordPresenter(
    internal val context: Context,
    internal val view: AskPasswordContract,
    internal val router: AskPasswordView
) : CommonApiErrorHandler {

    /**
     * Must be set by bindData before submitPassword or release runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var askPasswordData: VkAskPasswordData

    /**
     * Stays AskPasswordDismissed until a success handler replaces it, so release reports a
     * dismissal when no request succeeded.
     */
    private var state: AskPasswordResult = AskPasswordDismissed.instance
    private var finishOnSuccess: Boolean = true

    /**
     * Holds every request started here, including validation work passed to NeedValidationHandler,
     * so release can cancel all of them at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * release removes this from AuthLib's callbacks; while it is registered, the notifyCallbacks
     * call in subscribeAuth reaches it and records the new token.
     */
    internal val callback = object : AuthFlowCallbacks {
        override fun onAuth(authResult: AuthResult) {
            // The time of receipt is stored with expiresIn, so the expiry can be worked out
            // relative to this moment.
            state = NewTokenResult(
                authResult.uid,
                authResult.accessToken,
                authResult.expiresIn,
                System.currentTimeMillis()
            )
            router.finish()
        }
    }

    /**
     * The delegate is created on first access and reused after that; NeedValidationHandler gets
     * its own one through a separate createErrorViewDelegate call.
     */
    private val lazyApi = lazy { view.createErrorViewDelegate() }

    override val apiErrorViewDelegate: ApiErrorViewDelegate get() = lazyApi.value

    /**
     * Only the user header is set up here; the request itself waits for submitPassword.
     */
    fun bindData(askPasswordData: VkAskPasswordData) {
        this.askPasswordData = askPasswordData

        if (askPasswordData is VkExtendPartialTokenData) {
            val userToken = VkClientAuthLib.j()
            // The result goes in as the last showUserInfo argument for a fetched profile, while a
            // cached profile always gets true.
            val isExtendedTokenExpired = askPasswordData.appId == SuperappApiCore.getAppId()
            val partialToken = askPasswordData.partialToken

            // The cached profile is only shown when it belongs to the token being extended
            if (userToken != null && partialToken == VkClientAuthLib.c()?.accessToken) {
                view.showUserInfo(
                    userToken.fullName(),
                    userToken.phone,
                    userToken.avatarUrl,
                    true
                )
            } else {
                // Loads the profile with the partial token itself; the subscription is held in
                // disposables, so release cancels it if it is still running.
                disposables += ServiceLocator.superappApi().account.getProfileShortInfo(partialToken).subscribe(
                    { userInfo ->
                        view.showUserInfo(
                            userInfo.fullName(),
                            userInfo.phone,
                            userInfo.avatarUrl,
                            isExtendedTokenExpired
                        )
                    },
                    {
                        // On a failed profile fetch the prompt stays usable, with no user header
                        // shown.
                        view.hideUserInfo()
                    }
                )
            }
        } else {
            if (askPasswordData is VkAskPasswordSATLoginData) {
                val userInfo = askPasswordData.user
                if (userInfo != null) {
                    view.showUserInfo(
                        userInfo.fullName,
                        userInfo.phone,
                        userInfo.avatarUrl,
                        false
                    )
                    // Returning here keeps the hideUserInfo call at the end of bindData from
                    // hiding the header that was just shown.
                    return
                }
            }
            if (askPasswordData is VkcMigrationPasswordForLoginData) {
                val userInfo = askPasswordData.user
                if (userInfo != null) {
                    view.showUserInfo(
                        userInfo.fullName,
                        userInfo.phone,
                        userInfo.avatarUrl,
                        false
                    )
                    return
                }
            }
            // Reached for login data types that carry no user, and for SAT or migration data whose
            // user is null.
            view.hideUserInfo()
        }
    }

    /** An edit of the password clears the error shown under it. */
    fun onPasswordChanged() = view.hideKeyboard()

    /** "Not my account" asks whether the user has another account. */
    fun onNotMyAccountClick() = view.showPasswordField()

    fun submitPassword(pass: String) {
        view.hideKeyboard()

        // A local copy lets the is-checks below smart-cast, which a mutable property does not
        // allow.
        val askPasswordData = this.askPasswordData

        if (askPasswordData is VkExtendPartialTokenData) {
            val request = ExtendPartialTokenRequest(
                askPasswordData.appId,
                SuperappApiCore.getClientSecret(),
                askPasswordData.partialToken,
                pass,
                askPasswordData.extendHash
            )
            // doFinally hides progress after success, error or disposal.
            disposables += m_2.r(request, SuperappApiCore.getApiManager(), null, 30)
                .doOnSubscribe { view.showProgress() }
                .doFinally { view.hideProgress() }
                .subscribeWithCommonError(
                    { result ->
                        RegistrationFunnelsTracker.trackEvent(
                            SchemeStatSak.TypeRegistrationItem.EventType.PARTIAL_EXPAND_SUCCESS
                        )
                        state = UserTokenResult(result.accessToken, result.expiresIn, System.currentTimeMillis())
                        router.finish()
                    },
                    ::handleError,
                    null
                )
        } else if (askPasswordData is VkExtendSilentTokenData) {
            // Both lists are built from the same items in the same order, so they pair up by
            // index: items (a, x) and (b, y) give tokens [a, b] and uuids [x, y].
            val fromProviders = askPasswordData.silentTokenProviderInfoItems.map { it.token }
            val forProviders = askPasswordData.silentTokenProviderInfoItems.map { it.uuid }

            val request = ExtendSilentTokenRequest(
                SuperappApiCore.getClientSecret(),
                SuperappApiCore.getAppId(),
                askPasswordData.silentToken,
                pass,
                askPasswordData.silentTokenUuid,
                fromProviders,
                forProviders
            )
            disposables += m_2.r(request, SuperappApiCore.getApiManager(), null, 30)
                .doOnSubscribe { view.showProgress() }
                .doFinally { view.hideProgress() }
                .subscribeWithCommonError(
                    { extendedSilentToken ->
                        RegistrationFunnelsTracker.trackEvent(
                            SchemeStatSak.TypeRegistrationItem.EventType.PARTIAL_EXPAND_SUCCESS
                        )
                        // This is the only branch that stores a SilentTokenResult, which release
                        // then checks for silent-token data.
                        state = SilentTokenResult(extendedSilentToken)
                        router.finish()
                    },
                    ::handleError,
                    null
                )
        } else if (askPasswordData is VkAskPasswordForLoginData) {
            // The login branches return no result directly; success comes back through AuthLib
            // callbacks in subscribeAuth.
            val authState = VkAuthState.byLogin(
                askPasswordData.login,
                pass,
                askPasswordData.sid,
                askPasswordData.isEmail
            )
            // This goes on the shared sign-up holder because handleExtendLoginError reads
            // authMetaInfo from it, whereas authorize itself receives VkAuthMetaInfo.EMPTY.
            VkClientAuthLib.getAuthModel().signUpDataHolder.authMetaInfo =
                VkAuthMetaInfo(silentAuthSource = SilentAuthSource.BY_LOGIN)
            subscribeAuth(AuthHelper.authorize(context, authState, VkAuthMetaInfo.EMPTY))
        } else if (askPasswordData is VkcMigrationPasswordForLoginData) {
            val authState = VkAuthState.byLogin(
                "",
                pass,
                null,
                false
            )
            VkClientAuthLib.getAuthModel().signUpDataHolder.authMetaInfo =
                VkAuthMetaInfo(silentAuthSource = SilentAuthSource.BY_LOGIN)
            subscribeAuth(AuthHelper.authorize(context, authState, VkAuthMetaInfo.EMPTY))
        }
    }

    /**
     * Also used by the error router to resubscribe a retried auth flow, so a retry gets the same
     * progress, success and error handling.
     */
    internal fun subscribeAuth(authObservable: Observable<AuthResult>) {
        // Results are moved to the main thread before the view and router are touched.
        disposables += authObservable.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showProgress() }
            .doFinally { view.hideProgress() }
            .subscribeWithCommonError(
                { result ->
                    AuthLib.notifyCallbacks { it.onAuth(result) }
                    // A successful login finishes the screen without changing state here; any new
                    // state comes only from the callback.
                    router.finish()
                },
                ::handleExtendLoginError,
                null
            )
    }

    /**
     * Used for the token-extension requests, where any error shows directly on the view after
     * common handling.
     */
    private fun handleError(error: CommonApiError) {
        val throwable = error.error
        error.handleError { view.showError(throwable) }
    }

    /**
     * Every login error resolves a FragmentActivity first, even when NeedValidationHandler then
     * takes the error, so the context must wrap one or the !! throws.
     */
    private fun handleExtendLoginError(error: CommonApiError) {
        val authError = error.error

        val authLib = VkClientAuthLib.getAuthModel()

        // Unwraps the context until the hosting FragmentActivity is reached
        var fragmentContext = context
        while (fragmentContext !is FragmentActivity && fragmentContext is ContextWrapper) {
            fragmentContext = fragmentContext.baseContext
        }
        val fragmentActivity = (fragmentContext as? FragmentActivity)!!

        val errorRouter = AuthErrorRouter(fragmentActivity) { router.finish() }
        val signUpDataHolder = authLib.signUpDataHolder

        // Validation errors carry the sid and phone mask that the handler needs; it gets
        // disposables, so release ends its work too.
        if (authError is AuthException.NeedValidationException) {
            var activityContext = context
            while (activityContext !is Activity && activityContext is ContextWrapper) {
                activityContext = activityContext.baseContext
            }
            val activity = (activityContext as? Activity)!!

            NeedValidationHandler(
                activity,
                signUpDataHolder.authMetaInfo,
                { router.finish() },
                { view.hideProgress() },
                view.createErrorViewDelegate()
            ).handle(authError.sid, authError.phoneMask, disposables)
        } else if (!errorRouter.handleAuthError(
                authError,
                signUpDataHolder.authMetaInfo,
                {},
                {},
                { subscribeAuth(it) }
            )) {
            error.handleError { view.showError(authError) }
        }
    }

    /**
     * Meant to run once when the screen closes; after dispose, any later success handlers are
     * skipped, so state is final when it is published.
     */
    fun release() {
        val askPasswordData = this.askPasswordData

        // The funnel event depends on both the data type and the final state; combinations not
        // listed report nothing.
        if (askPasswordData is VkExtendPartialTokenData) {
            when (state) {
                is AskPasswordDismissed -> RegistrationFunnel.trackPartialExpandEnterPassword()
                is UserTokenResult, is NewTokenResult -> RegistrationFunnel.trackPartialSilentExpandPassword()
                else -> {}
            }
        } else if (askPasswordData is VkExtendSilentTokenData) {
            when (state) {
                is AskPasswordDismissed -> RegistrationFunnel.trackPartialSilentExpand()
                is SilentTokenResult -> RegistrationFunnel.trackPartialSilentExpandPassword()
                else -> {}
            }
        } else if (askPasswordData is VkAskPasswordSATLoginData) {
            when (state) {
                is AskPasswordDismissed -> RegistrationFunnel.trackLkPassword()
                is NewTokenResult -> RegistrationFunnel.trackLkPasswordExpand()
                else -> {}
            }
        } else if (askPasswordData is VkAskPasswordEmailLoginData) {
            when (state) {
                is AskPasswordDismissed -> RegistrationFunnel.trackEmailPasswordRegistration()
                is NewTokenResult -> RegistrationFunnel.trackEmailPasswordExpand()
                else -> {}
            }
        }

        AuthLib.removeCallback(callback)
        // Disposing also triggers doFinally on in-flight requests, which hides any progress that
        // is still showing.
        disposables.dispose()

        // Publishes AskPasswordDismissed if no request succeeded.
        AskPasswordEvents.onResult(state)

        // finishOnSuccess is never set to false here, so this finish call always runs.
        if (finishOnSuccess) {
            router.finish()
        }
    }
}
