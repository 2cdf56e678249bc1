/*
 * Loads the short profile and validates its superapp token (SAT), with one recovery path when the
 * server rejects a token. A rejection here means a VKApiExecutionException with code 100 whose
 * message mentions SAT. getProfileInfo first loads the profile with the client's token and, on a
 * rejection, reloads it through the backend path. fetchProfile validates the token carried in
 * provider data; on a rejection it reloads the profile and recurses only if a different token
 * comes back. Every rejection from the token-based calls is passed to onSuperappTokenInvalid on
 * the token provider.
 */
package com.vk.auth.passport

import auth.vk.VkAuthValidateSuperappTokenResponse
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.SuperappTokenProvider
import com.vk.auth.main.VkClientAuthLib
import com.vk.core.util.OptionalValue
import app.reflect.overrides.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import superapp.SuperappApi

class ProfileShortInfoWithSATProvider : PassportProfileProvider {

    val superappTokenProvider: SuperappTokenProvider = VkClientAuthLib.config.superappTokenProvider

    override fun fetchProfile(
        profile: VkPassportContract.ProfileProviderData
    ): Single<Pair<VkAuthValidateSuperappTokenResponse, VkPassportContract.ProfileProviderData>> {
        // Provider data without a token fails at once without calling the server.
        val token = profile.superappToken ?: return Single.error(IllegalStateException("SAT is null"))
        return SuperappApi.get().auth.validateSuperappToken(token)
            .doOnError { t ->
                if (t is VKApiExecutionException && t.code == 100 && t.errorMsg?.contains("SAT") == true) {
                    // Runs in doOnError, before onErrorResumeNext below, so the provider is told
                    // of the rejected token before the profile is reloaded.
                    superappTokenProvider.onSuperappTokenInvalid(token)
                }
            }
            .map { Pair(it, profile) }
            .onErrorResumeNext { error ->
                // A rejected SAT is retried with the profile reloaded with a new token
                if (error is VKApiExecutionException && error.code == 100 && error.errorMsg?.contains("SAT") == true) {
                    // Recursion stops when the reloaded token is null or equals the rejected one,
                    // and the original error is then emitted; each new distinct token gets one
                    // more validation.
                    unsafeGetProfileInfo(false).flatMap { refreshed ->
                        if (refreshed.superappToken != null && refreshed.superappToken != token) fetchProfile(refreshed) else Single.error(error)
                    }
                } else {
                    Single.error(error)
                }
            }
    }

    override fun getProfileInfo(): Single<VkPassportContract.ProfileProviderData> =
        unsafeGetProfileInfo(false)
            .onErrorResumeNext {
                if (it is VKApiExecutionException && it.code == 100 && it.errorMsg?.contains("SAT") == true) {
                    // Backend mode skips the client token and loads the profile through the auth
                    // model, so the result carries a null token.
                    unsafeGetProfileInfo(true)
                } else {
                    Single.error(it)
                }
            }

    fun unsafeGetProfileInfo(backendMode: Boolean): Single<VkPassportContract.ProfileProviderData> {
        // OptionalValue holds the possibly null token, since a Single cannot emit null; the token
        // lookup runs on the IO scheduler.
        return Single.fromCallable { OptionalValue(if (backendMode) null else superappTokenProvider.getSuperappToken()) }
            .subscribeOn(Schedulers.io())
            .flatMap { optional ->
                val token = optional.value
                val profileInfo = if (token != null) {
                    SuperappApi.get().account.getProfileShortInfo(superappToken = token)
                        .doOnError { t ->
                            if (t is VKApiExecutionException && t.code == 100 && t.errorMsg?.contains("SAT") == true) {
                                superappTokenProvider.onSuperappTokenInvalid(token)
                            }
                        }
                } else {
                    VkClientAuthLib.authModel.loadProfileShortInfo()
                }
                // The token used, or null on the backend path, is kept with the profile so
                // fetchProfile can validate it later.
                profileInfo.map { VkPassportContract.ProfileProviderData(it, token) }
            }
    }
}
