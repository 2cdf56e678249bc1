/*
 * Runs a silent sign-in for a chosen account and routes its outcome to an AuthCallbacks object and
 * to every callback registered with AuthLib. authenticate either hands the sign-in to the external
 * auth delegate or builds the silent-auth observable and passes it to handleAuthResult, which
 * subscribes into a CompositeDisposable that the caller can dispose. Errors are sorted by type:
 * exchange failures show messages, partial tokens trigger a token extension that re-enters through
 * authorize, and the rest go to an AuthErrorRouter or a mapped error message.
 * CommonUtils.providerAppId is shared state, set before the silent sign-in and reset to 0 on
 * success.
 */
package com.vk.auth.ui.fastlogin

import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.external.ActivityExternalAuthView
import com.vk.auth.external.VkExternalAuthDelegate
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.handlers.AuthErrorRouter
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentTokenExtender
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import app.errors.ErrorHandler
import callbacks.AdLoadCallbacks as CommonApiErrorViewDelegate
import com.vk.auth.ui.password.askpassword.DeliverAuthResultLambda as AuthResultBroadcast
import com.vk.auth.ui.fastlogin.AuthResultObservableAction as AuthRetryAction
import com.vk.auth.ui.fastlogin.SilentAuthFinishedAction as LoginFailedAction
import games.my.cloud.tv.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import app.ui.util.CommonUtils
import util.addDisposable
import app.ui3.VkErrorMapper

class VkSilentAuthHandler(val activity: FragmentActivity, val callbacks: AuthCallbacks) : CommonApiErrorHandler {

    /**
     * Built on first use, which happens only when an error reaches the router branch of
     * handleAuthResult.
     */
    private val authHandlerLazy = lazy {
        AuthErrorRouter(
            activity,
            DefaultAuthAction
        )
    }
    private val errorViewDelegate = DefaultCommonApiErrorViewDelegate(activity)

    /** The callbacks, under the name the token extension cancels them by. */
    val listener: AuthCallbacks get() = callbacks

    /**
     * The defaults do nothing, except the three show* methods, which throw, so a subclass whose
     * errors reach them must override them. onCancel and onAuthFailed forward to onCancelled and
     * onLoginFailed.
     */
    open class AuthCallbacks {
        /**
         * Returning non-null replaces the handler's own doOnSubscribe and doFinally hooks, so
         * onSubscribed and SilentAuthFinallyAction run only if the wrapper adds them. The
         * observable passed in already delivers on the main thread.
         */
        open fun wrapObservable(context: FragmentActivity, observable: Observable<AuthResult>): Observable<AuthResult>? = null

        open fun showErrorMessage(it: String?, whyErrorState: ErrorHandler, codePart: Int) {
            throw NullPointerException()
        }

        open fun showNetworkError(error: IOException, cancelButtonText: String?, state: ErrorHandler) {
            throw NullPointerException()
        }

        open fun showError(vkError: Throwable?, message: String, state: ErrorHandler) {
            throw NullPointerException()
        }

        open fun onLoginFailed() {}

        open fun onSuccess(authResult: AuthResult) {}

        open fun onSubscribed() {}

        open fun onCancelled() {}

        open fun onCancel() = onCancelled()

        open fun onAuthFailed() = onLoginFailed()

        open fun onFinished() {}
    }

    fun authenticate(silentAuthInfo: SilentAuthInfo, info: VkAuthMetaInfo?): Disposable {
        // When any external auth method is configured, the sign-in goes to VkExternalAuthDelegate
        // and its Disposable is returned. providerAppId is left untouched on that path.
        return if (VkClientAuthLib.getExternalServiceAuthMethod() != VkExternalServiceAuthMethod.NONE) {
            VkExternalAuthDelegate(ActivityExternalAuthView(activity))
                .startAuth(silentAuthInfo)
        } else {
            val callback = CompositeDisposable()
            // A null app id is stored as 0.
            CommonUtils.providerAppId = silentAuthInfo.appIdForSwitchAccount ?: 0
            val authObs = AuthHelper.silentAuth(
                activity,
                VkAuthState.create(),
                silentAuthInfo,
                info
            )
            handleAuthResult(silentAuthInfo, authObs, info, callback)
            // Disposing the returned container cancels the subscription, and later re-entries into
            // handleAuthResult with it then stop at onFinished.
            callback
        }
    }

    /** [handleAuthResult] under the name the token extension signs in again by. */
    fun authorize(silentAuthInfo: SilentAuthInfo, observable: Observable<AuthResult>, metaInfo: VkAuthMetaInfo?, resultCallback: CompositeDisposable) =
        handleAuthResult(silentAuthInfo, observable, metaInfo, resultCallback)

    fun handleAuthResult(
        silentAuthInfo: SilentAuthInfo,
        observable: Observable<AuthResult>,
        metaInfo: VkAuthMetaInfo?,
        resultCallback: CompositeDisposable
    ) {
        // A caller that has already disposed the container gets onFinished and no subscription.
        // This also ends retries and token-extension re-entries that reuse the same container.
        if (resultCallback.isDisposed) {
            callbacks.onFinished()
        } else {
            // The sign-in runs on an io thread; its outcome reaches the views on the main thread.
            val observable = observable.observeOn(AndroidSchedulers.mainThread())
            val authObs = callbacks.wrapObservable(activity, observable)
                ?: observable.doOnSubscribe { callbacks.onSubscribed() }
                    .doFinally(SilentAuthFinallyAction(this))
            resultCallback addDisposable authObs.subscribeWithHandler(
                {
                    // Every callback registered with AuthLib hears of the result before this
                    // handler's own onSuccess runs.
                    AuthLib.forEachCallback(AuthResultBroadcast(it))
                    callbacks.onSuccess(it)
                    // reset the provider after success
                    CommonUtils.providerAppId = 0
                },
                { commonError ->
                    val error = commonError.error
                    // Built for every error but used only by the error router below.
                    val retryAction = AuthRetryAction(this, silentAuthInfo, metaInfo, resultCallback)

                    val isExchange = error is AuthException.ExchangeSilentTokenException
                    // Decides whether onLoginFailed fires after the branches below. Exchange
                    // errors decide this themselves, and any other error counts except deactivated
                    // and banned users: a BannedUserException gives false, a PartialTokenException
                    // gives true.
                    val needLoginInstead = if (isExchange) {
                        error.isLoginRequired()
                    } else {
                        error !is AuthException.DeactivatedUserException && error !is AuthException.BannedUserException
                    }

                    if (isExchange) {
                        val exchangeError = error
                        when (val cause = exchangeError.cause) {
                            is IOException -> {
                                // Network failures get their own message, with the load-error
                                // text.
                                callbacks.showNetworkError(cause, activity.getString(R.string.vk_auth_load_network_error), commonError)
                            }
                            else -> {
                                // Falls back to the generic error string when the exception has no
                                // message, and passes on its error code.
                                callbacks.showErrorMessage(
                                    exchangeError.message ?: activity.getString(R.string.vk_auth_error),
                                    commonError,
                                    exchangeError.errorCode()
                                )
                            }
                        }
                        callbacks.onFinished()
                    } else if (error is AuthException.PartialTokenException) {
                        // FastLoginAuthCallback carries the same arguments, so once the token is
                        // extended the sign-in can run again with them.
                        SilentTokenExtender.extendSilentToken(
                            activity,
                            silentAuthInfo,
                            FastLoginAuthCallback(this, silentAuthInfo, metaInfo, resultCallback)
                        )
                    } else if (!(error is AuthException.PasswordValidationRequiredException) &&
                        !authHandlerLazy.value.handleAuthError(
                            error,
                            metaInfo ?: VkAuthMetaInfo.EMPTY,
                            SilentAuthResultConsumer(this),
                            LoginFailedAction(this),
                            retryAction
                        )
                    ) {
                        // Reached when the error is not PasswordValidationRequiredException, which
                        // gets no handling in this method, and the router returned false for it.
                        // Here onFinished runs before the message is shown, whereas the exchange
                        // branch shows its message first.
                        callbacks.onFinished()
                        // The mapped error supplies only the message. The raw throwable is passed
                        // alongside it.
                        val vkError = VkErrorMapper.toVkError(activity, error, false)
                        callbacks.showError(
                            error,
                            vkError.message,
                            commonError
                        )
                    }

                    // Runs after whichever branch handled the error, so it can follow onFinished
                    // or a token extension that is still in progress.
                    if (needLoginInstead) {
                        callbacks.onLoginFailed()
                    }
                },
                null
            )
        }
    }

    /**
     * Error views are shown through the delegate created from the same activity.
     */
    override val apiErrorViewDelegate: CommonApiErrorViewDelegate get() = errorViewDelegate
}
