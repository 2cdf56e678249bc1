/*
 * Handles a failed user lookup by logging the error. The flow then goes on to SAT authentication
 * with the same delegate, passport, callback and disposables, so a lookup error never ends the
 * flow.
 */
package com.vk.auth.satauth

import com.vk.auth.passport.PassportData
import com.vk.superapp.core.utils.VKCLogger

internal class UserNotFoundHandler(
    private val delegate: SatAuthenticatorDelegate,
    private val passport: PassportData,
    private val callback: SatAuthenticatorDelegate.SatAuthCallback,
    private val resultCallback: io.reactivex.rxjava3.disposables.CompositeDisposable
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        VKCLogger.d("User wasn't found!", error)
        SatAuthenticatorDelegate.startSatAuth(delegate, passport, callback, resultCallback)
    }
}
