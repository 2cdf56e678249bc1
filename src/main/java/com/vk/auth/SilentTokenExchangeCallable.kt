/*
 * Exchanges a silent-auth token for an access token, logging a registration-funnel event first.
 * call picks the auth source, defaulting to INTERNAL, and maps it to an event type. It puts the
 * token and its uuid into the tracker's shared fields only for the track call, then asks the
 * exchanger for a result. A Success with a positive uid becomes an AuthResult, and every other
 * outcome ends in AuthException.ExchangeSilentTokenException, so call never returns null.
 */
package com.vk.auth

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.SilentTokenProvider
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.silentauth.SilentAuthInfo
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.core.utils.VKCLogger
import games.my.cloud.tv.R
import java.util.concurrent.Callable

class SilentTokenExchangeCallable(
    val authMetaInfo: VkAuthMetaInfo,
    val silentAuthInfo: SilentAuthInfo,
    val silentTokenExchanger: SilentTokenProvider,
    val appContext: Context
) : Callable<AuthResult> {

    override fun call(): AuthResult? {
        val silentTokenResult = try {
            val fromSource = authMetaInfo.silentAuthSource ?: SilentAuthSource.INTERNAL
            // INTERNAL_REG and FAST get their own event types, while INTERNAL and any other source
            // share the authorization event.
            val eventType = when (fromSource) {
                SilentAuthSource.INTERNAL -> TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION
                SilentAuthSource.INTERNAL_REG -> TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_REGISTRATION
                SilentAuthSource.FAST -> TypeRegistrationItem.EventType.FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION
                else -> TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION
            }
            // The token and its uuid are attached to this single tracked event only
            RegistrationFunnelsTracker.silentToken = silentAuthInfo.silentToken
            RegistrationFunnelsTracker.silentTokenUuid = silentAuthInfo.tokenUuid
            try {
                RegistrationFunnelsTracker.track(eventType, null, 14)
            } finally {
                // Clearing in finally runs even when track throws, so the token does not stay in
                // the shared fields for later events.
                RegistrationFunnelsTracker.silentToken = null
                RegistrationFunnelsTracker.silentTokenUuid = null
            }
            // The same defaulted source used for tracking is passed here, and if track threw, this
            // call is skipped.
            silentTokenExchanger.getSilentToken(
                silentAuthInfo,
                fromSource
            )
        } catch (th: Throwable) {
            // Any throwable, from tracking or the exchange, becomes an Error result marked as token
            // used and is rethrown below.
            VKCLogger.errorWithCause("Exception during silent-token exchange", th)
            SilentTokenProvider.SilentTokenResult.Error(th, this.appContext.getString(R.string.vk_auth_silent_token_exchange_error_dialog_description), true)
        }
        return if (silentTokenResult is SilentTokenProvider.SilentTokenResult.Success) {
            val uid = silentTokenResult.uid
            // For example, uid 0 throws with the message "Wrong user id (0)!" and the token marked
            // as used.
            if (uid > 0) {
                return AuthResult(silentTokenResult.accessToken, null, UserId(uid))
            } else {
                throw AuthException.ExchangeSilentTokenException("Wrong user id ($uid)!", null, true)
            }
        } else if (silentTokenResult is SilentTokenProvider.SilentTokenResult.Error) {
            val silentTokenWasUsed = silentTokenResult.silentTokenWasUsed
            var message = silentTokenResult.message
                // A null message from the exchanger falls back to the same localized text used for
                // caught throwables.
                if (message == null) {
                    message =
                        this.appContext.getString(R.string.vk_auth_silent_token_exchange_error_dialog_description)
                }
                // silentTokenWasUsed is true for caught throwables; otherwise it is whatever the
                // exchanger set.
                throw AuthException.ExchangeSilentTokenException(
                    message,
                    silentTokenResult.cause,
                    silentTokenWasUsed
                )
        } else {
            // Reached only for a result that is neither Success nor Error.
            throw NoWhenBranchMatchedException()
        }
    }
}
