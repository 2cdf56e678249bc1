/*
 * Routes a passport entry through SAT login. When there is no token, or the current session
 * already has the profile's user id, handleSatAuth opens the enter screen directly. Otherwise it
 * fetches the profile (when there is no user hash) or runs a silent-auth lookup by hash. The
 * results go to handler classes that share this delegate, the callback and the caller's
 * disposables. The delegate owns the phone-validation and ask-password helpers those handlers call
 * back into.
 */
package com.vk.auth.satauth

import util.addDisposable
import app.auth.callbacks.CallbackHolder
import com.vk.auth.main.VkClientAuthLib
import com.vk.silentauth.SilentAuthInfo
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable
import com.vk.auth.satauth.UserFoundHandler as PassportResultHandler
import com.vk.auth.satauth.UserNotFoundHandler as AuthorizerErrorHandler
import auth.callback.AuthCallback
import callbacks.AdLoadCallbacks
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.delegates.validatephone.VkValidatePhoneDelegate
import com.vk.auth.passport.PassportData
import com.vk.auth.passport.PassportRouterHolder
import com.vk.auth.passport.ProfilePassportModel
import com.vk.auth.passport.ProfileProviderData
import com.vk.auth.passport.VkPassportRouter
import com.vk.superapp.core.utils.VKCLogger
import app.reflect.overrides.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SatAuthenticatorDelegate(
    val view: SatAuthView,
    val router: VkPassportRouter,
    val passportInteractor: ProfilePassportModel,
    val onAccountChanged: ((PassportData) -> Unit)?
) : CommonApiErrorHandler {

    /**
     * The ErrorViewProvider is built on first access to apiErrorViewDelegate, and each access
     * invokes it to get the callbacks object.
     */
    private val hashProvider = lazy {
        ErrorViewProvider(this)
    }
    override val apiErrorViewDelegate: AdLoadCallbacks
        get() = hashProvider.value()

    /**
     * SatAuthResultHandler uses this helper to start phone validation, and ValidatePhoneListener
     * forwards its loading state and errors to the view.
     */
    internal val validatePhoneDelegate = VkValidatePhoneDelegate(ValidatePhoneListener(this), router)
    val askPasswordDelegate = CallbackHolder(SatPasswordCallback(this))

    fun handleSatAuth(passport: PassportData, routerHolder: PassportRouterHolder, disposables: CompositeDisposable) {
        val callback = SatAuthCallback(routerHolder)
        val token = passport.superappToken
        val account = passport.profile
        val hash = account.hash

        // SAT login runs only when a token exists and the stored user id differs from the
        // profile's user id. With no stored session the id is null, so any profile takes this
        // branch.
        when {
            // SAT есть, и его uid отличается от uid текущего пользователя
            token != null && VkClientAuthLib.c()?.userId?.value !=
                account.userId -> {
                // With no hash to match against, the profile is fetched through the provider
                // instead, which is the same path startSatAuth takes.
                if (hash.isNullOrEmpty()) {
                    VKCLogger.trace("Wtf, there is no user hash?")

                    val originalAccount = ProfileProviderData(passport.profile, passport.superappToken)

                    subscribeSingle(view.wrapWithSpinner(passportInteractor.profileProvider.fetchProfile(originalAccount)),
                            onFail = SatAuthErrorHandler(callback, this),
                            onSuccess = SatAuthResultHandler(originalAccount, this, passport, callback, disposables),
                            errorDisplayer = null
                        )
                } else {
                    // The silent-auth task runs on the computation scheduler. Its list is mapped
                    // through UserByTokenFinder with the hash, then the success and error outcomes
                    // go to the two aliased handlers.
                    @Suppress("UNCHECKED_CAST")
                    val observer = view.wrapWithSpinner(Single.fromCallable(SatSilentAuthTask() as Callable<List<SilentAuthInfo>>))
                        .subscribeOn(Schedulers.computation())
                        .map(UserByTokenFinder(hash))
                        .subscribe(
                            PassportResultHandler(this, passport, callback, disposables),
                            AuthorizerErrorHandler(this, passport, callback, disposables)
                        )
                    // Adding the subscription to the caller's CompositeDisposable lets the caller
                    // cancel the lookup by clearing it.
                    disposables.addDisposable(observer)
                }
            }
            else -> {
                // These branches only log; both reasons lead to the same enter screen.
                if (token == null) {
                    VKCLogger.debug("There is no SAT!")
                } else {
                    VKCLogger.debug("uid in SAT = uid un VKC")
                }
                (routerHolder.router as VkPassportRouter).openEnterLk(routerHolder.enabledProvider)
            }
        }
    }

    /**
     * onError does nothing. onSuccess opens the enter screen with the holder's enabled provider,
     * casting the router to VkPassportRouter.
     */
    class SatAuthCallback(
        val routeParams: PassportRouterHolder
    ) : AuthCallback {

        override fun onError(e: Throwable?) = Unit

        override fun onSuccess(authResult: AuthResult) {
            (routeParams.router as VkPassportRouter).openEnterLk(routeParams.enabledProvider)
        }
    }

    companion object {

        /**
         * Runs the profile-fetch path directly for callers that already hold a callback, skipping
         * the token and user-id checks of handleSatAuth.
         */
        fun startSatAuth(
            delegate: SatAuthenticatorDelegate,
            passport: PassportData,
            callback: SatAuthCallback,
            disposables: CompositeDisposable
        ) {
            val originalAccount = ProfileProviderData(passport.profile, passport.superappToken)
            val provider = delegate.passportInteractor.profileProvider.fetchProfile(originalAccount)

            with(delegate) {
                subscribeSingle(view.wrapWithSpinner(provider),
                        onFail = SatAuthErrorHandler(callback, delegate),
                        onSuccess = SatAuthResultHandler(originalAccount, delegate, passport, callback, disposables),
                        errorDisplayer = null
                    )
            }
        }

    }
}
