/*
 * Continues SAT login after the profile fetch succeeds with a validated token and a profile
 * provider result. It first notifies the delegate if the fetch returned a different account
 * object. If the token response requires a password, it hands off to the delegate's ask-password
 * flow. Otherwise it starts phone validation with the token's sid. The name, phone and avatar
 * always come from the original account's profile, not from the fetched one.
 */
package com.vk.auth.satauth

import util.addDisposable
import com.vk.auth.handlers.AuthResultCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.passport.PassportData
import com.vk.auth.passport.ProfileProviderData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import auth.vk.VkAuthValidateSuperappTokenResponse

internal class SatAuthResultHandler(
    private val originalAccount: ProfileProviderData,
    private val delegate: SatAuthenticatorDelegate,
    private val passport: PassportData,
    private val callback: SatAuthenticatorDelegate.SatAuthCallback,
    private val disposables: CompositeDisposable
) : Function1<Pair<VkAuthValidateSuperappTokenResponse, ProfileProviderData>, Unit> {

    override fun invoke(pair: Pair<VkAuthValidateSuperappTokenResponse, ProfileProviderData>) {

        val newTokenData = pair.first
        val newAccount = pair.second
        val profile = originalAccount.profileData
        // This is a reference comparison, so any new instance counts as a change, even one with
        // equal content.
        if (newAccount !== originalAccount) {
            delegate.onAccountChanged?.invoke(passport)
        }

        if (newTokenData.needPassword) {
            val user = VkAskPasswordData.User(profile.fullName(), profile.phone, profile.avatarUrl)
            val data = VkAskPasswordSATLoginData(newTokenData.sid, user)
            // The registered callbacks turn an auth failure into onError(null) and a success into
            // onSuccess, so the password screen's outcome reaches the SAT callback.
            AuthLib.addAuthCallback(AuthResultCallbacks({ callback.onError(null) }, callback::onSuccess))
            delegate.askPasswordDelegate.callback.onPasswordResult(data)

        } else {
            val sid = newTokenData.sid
            val phone = profile.phone
            // A null or empty phone leaves nothing to validate, so the flow ends as an error.
            if (phone.isNullOrEmpty()) {
                callback.onError(null)
            } else {
                disposables.addDisposable(
                    delegate.validatePhoneDelegate.validatePhone(
                        VerificationScreenData.Phone("", phone, sid),
                        VkAuthMetaInfo(silentAuthSource = SilentAuthSource.INTERNAL),
                        false,
                        callback
                    )
                )
            }
        }
    }
}
