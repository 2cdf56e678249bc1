/*
 * Acts on the result of the token lookup. When a matching silent-auth user exists, it
 * authenticates that user silently and sends the outcome to the SAT callback through
 * VkSatSilentAuthCallback. Otherwise it falls back to SAT authentication with the same delegate,
 * passport, callback and disposables.
 */
package com.vk.auth.satauth

import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.passport.PassportData
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import com.vk.core.util.Optional
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.core.utils.VKCLogger
import app.addDisposable

internal class UserFoundHandler(
    private val delegate: SatAuthenticatorDelegate,
    private val passport: PassportData,
    private val callback: SatAuthenticatorDelegate.SatAuthCallback,
    private val resultCallback: io.reactivex.rxjava3.disposables.CompositeDisposable
) : (Optional<SilentAuthInfo>) -> Unit {

    override fun invoke(result: Optional<SilentAuthInfo>) {
        val silentAuthInfo = result.value
        if (silentAuthInfo != null) {
            VKCLogger.d("User was found!")
            val silentAuthCallback = VkSatSilentAuthCallback(delegate.view, callback)
            // The silent-auth subscription goes into the shared CompositeDisposable, so its
            // lifetime is bound to that container.
            addDisposable(
                resultCallback,
                VkSilentAuthHandler(delegate.view.activity, silentAuthCallback)
                    .authenticate(silentAuthInfo, VkAuthMetaInfo(silentAuthSource = SilentAuthSource.INTERNAL))
            )
        } else {
            VKCLogger.e("User wasn't found! (no error)")
            // An empty result is not an error, so the flow moves on to SAT auth and does not
            // report a failure.
            SatAuthenticatorDelegate.startSatAuth(delegate, passport, callback, resultCallback)
        }
    }
}
