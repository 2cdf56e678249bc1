package com.vk.auth

import android.content.Context
import com.vk.api.sdk.VK
import com.vk.api.sdk.k_2
import com.vk.api.sdk.l_2
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import auth.vk.VkAuthExchangeLoginData
import com.vk.auth.main.AuthLib
import com.vk.auth.main.UserEntries
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

/**
 * The sign-in calls of the library: a sign-in state's parameters go to the token endpoint of the
 * OAuth host; the token it gives becomes the API client's session.
 */
object AuthHelper {

    /** The OAuth host: the API client's setting when it has one, else oauth.<API domain>. */
    @JvmStatic
    fun oauthHost(): String = VK.a_5?.i ?: "oauth.${k_2.a}"

    /** Signs in with [authState] on a background thread and saves the session it gets. */
    @JvmStatic
    fun authorize(context: Context, authState: VkAuthState, metaInfo: VkAuthMetaInfo): Observable<AuthResult> =
        Observable.fromCallable { requestToken(context, authState) }
            .subscribeOn(Schedulers.io())

    /**
     * Signs in with the silent token of an account another app offered: the host's exchanger
     * ([com.vk.auth.main.VkClientAuthLibConfig.silentTokenExchanger]) trades it for a session.
     */
    @JvmStatic
    fun silentAuth(context: Context, authState: VkAuthState, silentAuthInfo: com.vk.silentauth.SilentAuthInfo, metaInfo: VkAuthMetaInfo?): Observable<AuthResult> =
        Observable.fromCallable(SilentTokenExchangeCallable(metaInfo ?: VkAuthMetaInfo.EMPTY, silentAuthInfo,
            com.vk.auth.main.VkClientAuthLib.config.silentTokenExchanger, context.applicationContext))
            .subscribeOn(Schedulers.io())

    /** Signs in with an exchange token: a mini app page's, or a kept account's (the token names the user, [userId] too). */
    @JvmStatic
    fun authByExchangeToken(context: Context, exchangeToken: String, userId: UserId, metaInfo: VkAuthMetaInfo): Observable<AuthResult> =
        authorize(context, VkAuthState.create().apply { c["exchange_token"] = exchangeToken }, metaInfo)

    private fun requestToken(context: Context, authState: VkAuthState): AuthResult {
        VK.initialize(context)
        val call = l_2.a_2()
        call.a = "https://${oauthHost()}/token"
        call.b = false
        VK.a_5?.b?.takeIf { it != 0 }?.let { call.a("client_id", it.toString()) }
        for ((key, value) in authState.c) call.a(key, value)
        val result = VK.a().b(l_2(call), null) { json -> parseToken(json) }
        VK.f(result.userId, result.accessToken, result.secret, result.expiresInSec, System.currentTimeMillis())
        return result
    }

    /**
     * The API manager's token refresh: gets the signed-in account a new token with the exchange token
     * kept for it and signs the kit's calls with it; without a kept account the session stays as it is.
     */
    @JvmStatic
    fun refreshToken() {
        val context = com.vk.auth.main.VkClientAuthLib.getContext()
        val session = com.vk.auth.main.VkClientAuthLib.c() ?: return
        val entry = AuthLib.userEntries(context).entries().firstOrNull { it.userId == session.userId } ?: return
        val result = requestToken(context, VkAuthState.create().apply { c["exchange_token"] = entry.exchangeToken })
        com.vk.superapp.api.core.SuperappApiCore.apiManager.d()
            .h(listOf(com.vk.api.sdk.c_2(result.expiresInSec, System.currentTimeMillis(), result.userId, result.accessToken, result.secret)))
    }

    /**
     * Keeps the account just signed in with an exchange token for it, so the account carousel
     * offers it next time (a failure only leaves it out).
     */
    @JvmStatic
    fun keepUser(context: Context, result: AuthResult): Disposable =
        Single.defer {
            // The model keeps the session for the API calls and loads the user's profile.
            val api = superapp.SuperappApi.get()
            com.vk.auth.main.VkClientAuthLib.getAuthModel().authenticate(result).lastOrError()
                .flatMap { api.auth.getExchangeToken() }
                .zipWith(api.account.getProfileShortInfo()) { token, profile ->
                    VkAuthExchangeLoginData(listOfNotNull(profile.firstName, profile.lastName).joinToString(" "), profile.photo200, token)
                }
        }.subscribeOn(Schedulers.io())
            .subscribe({ AuthCompletionHandler(AuthLib.userEntries(context), context, result, null, VkAuthMetaInfo.EMPTY, UserId.DEFAULT)(it) },
                { VKCLogger.logError(it) })

    /** Keeps the account of [authResult] in [source] with the exchange token of [data]. */
    @JvmStatic
    fun addUserEntry(source: UserEntries?, context: Context, data: VkAuthExchangeLoginData, authResult: AuthResult) {
        source?.add(UserEntries.UserEntry(authResult.userId, data.name, data.avatar, data.exchangeToken, data.profileType))
    }

    /** A sign-in's session as the flow callbacks hear of it. */
    class AuthHelperSession(private val authResult: AuthResult, private val metaInfo: VkAuthMetaInfo) {
        /** The signed-in user changed from [previous] to [current]. */
        fun onUserChanged(previous: UserId, current: UserId) {
            if (previous != current) VKCLogger.debug("signed-in user ${previous.value} -> ${current.value}")
        }
    }

    /** The token endpoint's answer: a token and its user, or {"error", "error_description"}. */
    @JvmStatic
    fun parseToken(json: JSONObject): AuthResult {
        val error = json.optString("error", "")
        if (error.isNotEmpty()) {
            val description = json.optString("error_description").takeIf { it.isNotEmpty() }
            throw when (error) {
                "invalid_client" -> AuthException.IncorrectLoginDataException(description)
                "need_validation" -> AuthException.NeedValidationException(json.optString("validation_sid"), json.optString("phone_mask"))
                else -> AuthException.DetailedAuthException(error, description)
            }
        }
        val token = json.optString("access_token", "")
        if (token.isEmpty()) throw AuthException.UnknownException("no access_token in the answer")
        return AuthResult(
            accessToken = token,
            secret = json.optString("secret").takeIf { it.isNotEmpty() },
            userId = UserId(json.optLong("user_id")),
            expiresInSec = json.optInt("expires_in"),
            trustedHash = json.optString("trusted_hash").takeIf { it.isNotEmpty() },
        )
    }
}
