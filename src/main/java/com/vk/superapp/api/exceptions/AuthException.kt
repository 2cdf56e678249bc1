package com.vk.superapp.api.exceptions

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import org.json.JSONObject

/**
 * Why a sign-in did not give a token: each case carries what the screen that handles it needs.
 */
sealed class AuthException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    /** The anonymous token sent with an anonymous request was refused; a new one is fetched. */
    class InvalidAnonymousTokenException : AuthException("invalid anonymous token")

    /** The anonymous token sent with an anonymous request has run out; a new one is fetched. */
    class ExpiredAnonymousTokenException : AuthException("expired anonymous token")

    class UnknownException(message: String? = null) : AuthException(message)

    /** Wrong login or password. */
    class IncorrectLoginDataException(val description: String? = null) : AuthException(description)

    /** An OAuth error other than wrong credentials, with the answer as the server sent it. */
    class DetailedAuthException(val error: String, val description: String?) : AuthException(description ?: error) {
        val detailedMessage = DetailedMessage(
            rawJson = JSONObject().put("error", error).put("error_description", description).toString(),
            secondRawJson = null,
            controlCommands = null,
            cause = null,
        )
    }

    /** The raw answer of a failed OAuth request and how to show it ([controlCommands]: null means the default view). */
    class DetailedMessage(
        val rawJson: String,
        val secondRawJson: String?,
        val controlCommands: ApiErrorViewType?,
        val cause: Throwable?,
    )

    /** The server wants the phone confirmed before it signs in; [validationType] picks the screen. */
    class PhoneValidationRequiredException(
        val authState: VkAuthState,
        val validationData: JSONObject?,
        val validationType: Int,
        val sid: String,
        val phoneMask: String,
        val altSid: String?,
    ) : AuthException("phone validation required")

    /** A second factor is needed for this sign-in: a code sent for [sid] to [phoneMask]. */
    class NeedValidationException(val sid: String, val phoneMask: String) : AuthException("validation required")

    /** The user must confirm the password again. */
    class PasswordValidationRequiredException : AuthException("password validation required")

    /** The token is partial and must be extended before use. */
    class PartialTokenException : AuthException("partial token")

    /** The login is not registered: sign-up asks for [signUpFields]. */
    class NeedSignUpException(
        val signUpFields: List<SignUpField>,
        val sid: String,
        val signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
        val skipPasswordSignUp: Boolean,
    ) : AuthException("sign-up required")

    /** Sign-up must go on with an e-mail address. */
    class EmailSignUpRequiredException(val sid: String, val login: String?) : AuthException("e-mail sign-up required")

    /** The account is deactivated; [restoreUuid] opens its restore page. */
    class DeactivatedUserException(val restoreUuid: String?, val credentials: VkAuthCredentials?) : AuthException("user deactivated") {
        val restoreUrl: String? get() = restoreUuid
    }

    class BannedUserException(val banInfo: BanInfo) : AuthException(banInfo.message)

    /** A silent token must be exchanged for an access token before the sign-in completes. */
    class NeedSilentAuthException(
        val sid: String,
        val silentToken: String,
        val silentTokenUuid: String,
        val silentAuthInfo: SilentAuthInfo?,
    ) : AuthException("silent auth required")

    /** The silent token in [authInfo] must be checked with the server first. */
    class NeedCheckSilentTokenException(
        val authState: VkAuthState,
        val authInfo: SilentTokenData,
        val silentTokenInfo: SilentTokenInfo,
    ) : AuthException("silent token check required")

    class SilentTokenData(val silentToken: String, val silentTokenUuid: String, val silentTokenSid: String?)

    class SilentTokenInfo(val silentAuthInfo: SilentAuthInfo?)

    /** Exchanging a silent token failed; [isLoginRequired] tells whether the user must sign in again. */
    class ExchangeSilentTokenException(
        message: String?,
        cause: Throwable?,
        private val loginRequired: Boolean,
    ) : AuthException(message, cause) {
        fun isLoginRequired(): Boolean = loginRequired

        /** The API error code of the cause, or 0 when it is not an API error. */
        fun errorCode(): Int = (cause as? com.vk.api.sdk.exceptions.VKApiExecutionException)?.g() ?: 0
    }
}
