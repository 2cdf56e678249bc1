/*
 * Holds the client id and redirect URL an OAuth provider needs. Factory.forService reads both
 * values from the provider's own SDK for MAILRU, OK or ESIA.
 */
package com.vk.auth.oauth

import android.content.Context
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.oauth.ok.VkOkOauthManager
import ru.mail.auth.sdk.MailRuAuthSdk

data class OAuthParams(
    val clientId: String,
    val redirectUrl: String
) {
    object Factory {
        /**
         * Each call reads the values again from the SDK objects. ESIA also needs the auth settings
         * from AuthLibBridge's auth model. Any other service, for example YANDEX, throws
         * IllegalStateException from error().
         */
        fun forService(context: Context, service: VkOAuthService) = when (service) {
            VkOAuthService.MAILRU -> {
                OAuthParams(
                    clientId = MailRuAuthSdk.getInstance().oAuthParams.clientId,
                    redirectUrl = MailRuAuthSdk.getInstance().oAuthParams.redirectUrl
                )
            }
            VkOAuthService.OK -> {
                // run makes the manager the receiver, so getAppId and getOkRedirectUri resolve on
                // VkOkOauthManager.
                VkOkOauthManager.run {
                    OAuthParams(
                        clientId = getAppId(context),
                        redirectUrl = getOkRedirectUri()
                    )
                }
            }
            VkOAuthService.ESIA -> {
                VkEsiaOauthManager.run {
                    OAuthParams(
                        clientId = getEsiaClientId(
                            context,
                            AuthLibBridge.getAuthModel().getAuthSettings()
                        ),
                        redirectUrl = getEsiaRedirectUrl(context)
                    )
                }
            }
            else -> error("Unsupported service $service")
        }
    }
}
