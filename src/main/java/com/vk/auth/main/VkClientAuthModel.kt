/*
 * Supplies the auth flow with libverify info, legal links and the ads-acceptance value, which it
 * reads from the library's config and connect info. On successful auth with OTP on, it returns
 * default login data. Otherwise it hands the result's session to the superapp API manager and to
 * VK, loads the short profile, saves the account to the account manager and maps the profile to
 * default login data. Avatar upload runs on the io scheduler, then reloads the profile.
 * loadProfile reports each profile to the library's profile observer on a computation thread
 * before switching to the main thread. The account manager is created lazily, once per model.
 */
package com.vk.auth.main

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import app.avatar.AvatarUploadTask
import app.ui.util.ServiceLocator
import com.vk.api.sdk.VK
import com.vk.auth.BaseAuthModel
import com.vk.auth.accountmanager.AccountManagerData
import com.vk.auth.accountmanager.AccountManagerFactory
import com.vk.auth.accountmanager.AccountManagerRepository
import com.vk.auth.api.models.AuthResult
import com.vk.registration.funnels.RegistrationFunnelsTracker as FunnelsTracker
import com.vk.superapp.api.core.SuperappApiCore
import auth.vk.VkAuthExchangeLoginData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import profile.ProfileResponse
import java.util.Locale

/**
 * All feature flags come from ModelParams, whose shown values are false, so otpEnabled, adsEnabled
 * and passwordlessEnabled are false here.
 */
class VkClientAuthModel(
    context: Context,
    params: VkClientAuthLibConfig.ModelParams
) : BaseAuthModel(context) {

    val libverifyInfo = params.libverifyInfo
    val adsEnabled = params.adsEnabled
    /**
     * The login string from the params; the config builder hands it to the API config as the host.
     */
    val host = params.login

    /** The sign-up and sign-in state the screens share (meta info of the current flow). */
    val signUpDataHolder = SignUpDataHolder()
    val otpEnabled = params.otpEnabled
    val passwordlessEnabled = params.passwordlessEnabled

    /**
     * Kotlin's lazy caches whatever the factory returns, null included, so
     * AccountManagerFactory().create() runs at most once per model.
     */
    private val accountManagerLazy = lazy(AccountManagerProvider)

    /** The flag the logout task reads (always false). */
    internal val flag = FalseProvider

    override fun provideLibverifyInfo() = libverifyInfo

    override fun getCustomTermsLinks() = VkClientAuthLib.getLegalInfo().termsProvider

    /**
     * A missing key gives UNKNOWN. A value such as "yes" is uppercased to "YES" with Locale.US, so
     * the device locale cannot change the letters, and looked up in EmailAdsAcceptance. If no
     * constant has that name, valueOf throws, the catch gives null and the result is UNKNOWN.
     */
    override fun getEmailAdsAcceptance() = VkClientAuthLib.getConnectInfo().params["__VkConnect_AdsAcceptance__"]?.let {
        try {
            AuthModel.EmailAdsAcceptance.valueOf(it.uppercase(Locale.US))
        } catch (e: IllegalArgumentException) {
            null
        }
    } ?: AuthModel.EmailAdsAcceptance.UNKNOWN
    /**
     * Returns the same link whatever countryIsoCode is passed; getPrivacyPolicyLink below does the
     * same.
     */
    override fun getTermsLink(countryIsoCode: String) = VkClientAuthLib.getLegalInfo().getTermsLink()

    override fun isAdsAcceptanceEnabled() = adsEnabled

    override fun getPrivacyPolicyLink(countryIsoCode: String) = VkClientAuthLib.getLegalInfo().privacyLink

    /**
     * Both branches return an Observable of VkAuthExchangeLoginData, so callers get the same type
     * with OTP on or off.
     */
    override fun onAuthSuccess(
        result: AuthResult
    ) = if (otpEnabled) {
        Observable.just(VkAuthExchangeLoginData.DEFAULT).observeOn(AndroidSchedulers.mainThread())
    } else {
        SuperappApiCore.apiManager.let {
            // The session is built from the result's expiry, uid, token and secret with the
            // current time. It is handed to the API manager, and the same values go to VK on the
            // following line.
            val session = com.vk.api.sdk.c_2(result.expiresInSec, System.currentTimeMillis(), result.uid, result.accessToken, result.secret)

            it.d().h(listOf(session))

            VK.f(result.uid, result.accessToken, result.secret, result.expiresInSec, System.currentTimeMillis())
        }

        // Each loaded profile first saves the account through UpdateProfileAction, then maps to
        // VkAuthExchangeLoginData.DEFAULT.
        loadProfile().toObservable()
            .doOnNext(UpdateProfileAction(this, result))
            .map(DefaultLoginDataMapper)
            .doOnComplete { loadProfile().toObservable() }
    }

    /** The signed-in user's short profile, as [loadProfile] loads it. */
    fun loadProfileShortInfo() = loadProfile()

    override fun isRegistrationAllowed(): Boolean {
        // Reading the lateinit config fails when the library has not been initialized
        VkClientAuthLib.config
        // The answer is always false once the config read above succeeds.
        return false
    }

    @SuppressLint("CheckResult")
    override fun uploadAvatar(
        authResult: AuthResult,
        avatarFileUri: Uri
    ){
        // The task gets the user id, the URI in string form and the app cache directory.
        val avatarUploadTask = AvatarUploadTask(
            currentUserId = authResult.uid,
            filePath = avatarFileUri.toString(),
            cacheDir = appContext.cacheDir
        )
        // The upload runs on io and is observed on main, is wrapped by the funnels tracker, and
        // then flatMaps into a profile reload.
        val uploadObservable = FunnelsTracker.track(
            Observable.fromCallable { avatarUploadTask.execute(SuperappApiCore.apiManager) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ).flatMap(ReloadAuthConfigAction(this))
        // With passwordless on, the calling thread waits until upload and reload finish. Otherwise
        // the call returns at once. Both paths log errors under "AuthLib".
        if (passwordlessEnabled) {
            uploadObservable.blockingSubscribe({ }, {
                Log.e("AuthLib", "", it)
            })
        } else {
            uploadObservable.subscribe({ }, {
                Log.e("AuthLib", "", it)
            })
        }
    }

    private class UpdateProfileAction(
            val model: VkClientAuthModel,
            val result: AuthResult
    ) : (ProfileResponse) -> Unit {

        /**
         * Example: uid 42 with a null sid saves the account under the username "42". The ordinal
         * is always 0 and the creation time is the current time.
         */
        override fun invoke(p1: ProfileResponse) {
            // If there is no account manager, nothing is saved. Without a sid the account is named
            // by its user id (the system refuses an empty name).
            model.getAccountManager()?.saveAccount(
                    AccountManagerData(
                            expiresInSec = result.expiresInSec,
                            ordinal = 0,
                            createdMs = System.currentTimeMillis(),
                            uid = result.uid,
                            username = p1.sid ?: result.uid.value.toString(),
                            accessToken = result.accessToken,
                            secret = result.secret,
                            trustedHash = result.trustedHash
                    )
            )
        }
    }

    /**
     * Ignores the profile and always returns the DEFAULT login data.
     */
    private object DefaultLoginDataMapper : (ProfileResponse) -> VkAuthExchangeLoginData {
        override fun invoke(p1: ProfileResponse) : VkAuthExchangeLoginData {
            return VkAuthExchangeLoginData.DEFAULT
        }
    }

    /**
     * Ignores both its Unit input and model, and returns a fresh profile load.
     */
    private class ReloadAuthConfigAction(val model: VkClientAuthModel) : (Unit) -> Observable<ProfileResponse> {

        override fun invoke(p1: Unit): Observable<ProfileResponse> {
            return loadProfile().toObservable()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java call it on the class. Subscribers receive the profile on the main
         * thread, after the observer has seen it on a computation thread.
         */
        @JvmStatic
        fun loadProfile() = ServiceLocator.getApi().account.getProfileShortInfo()
                .observeOn(Schedulers.computation())
                .doOnSuccess { VkClientAuthLib.getProfileObserver().onProfileLoaded(it) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    private object AccountManagerProvider : () -> AccountManagerRepository? {
        override fun invoke(): AccountManagerRepository? {
            return AccountManagerFactory().create()
        }
    }

    /**
     * The first call runs the factory; later calls return the cached result, which may be null.
     */
    fun getAccountManager(): AccountManagerRepository? {
        return accountManagerLazy.value
    }

}
