package com.vk.auth.oauth.strategy

import com.vk.auth.DefaultAuthActivity
import com.vk.auth.main.AuthLib
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.VkOAuthService

/** Passes the provider's code on as the sign-in's result (see [AuthStrategy.AuthStrategyUtils]). */
internal fun AuthStrategy.authenticateWith(accessToken: String) =
    AuthStrategy.AuthStrategyUtils.authenticateWith(this, accessToken)

/** The end of an outside provider's sign-in goes to the flow callbacks, as the VK sign-in's does. */
private fun report(result: OAuthResult) = AuthLib.forEachCallback { it.onOAuthResult(result) }

/** The OK sign-in the OAuth host runs. */
internal class OkSignInStrategy(oauthManager: VkOAuthManager, activity: DefaultAuthActivity) :
    OkOAuthStrategy(oauthManager, activity) {
    override fun onAuthResult(accessToken: String, serviceName: String?) = report(OAuthResult.Success(VkOAuthService.OK, accessToken))
    override fun onError(str: String) = report(OAuthResult.Error(VkOAuthService.OK, str))
}

/** The Mail.ru sign-in the OAuth host runs. */
internal class MailSignInStrategy(oauthManager: VkOAuthManager) : MailOAuthStrategy(oauthManager) {
    override fun onAuthResult(accessToken: String, serviceName: String?) = report(OAuthResult.Success(VkOAuthService.MAILRU, accessToken))
    override fun onError(str: String) = report(OAuthResult.Error(VkOAuthService.MAILRU, str))
}

/** The ESIA sign-in the OAuth host runs. */
internal class EsiaSignInStrategy(oauthManager: VkOAuthManager, activity: DefaultAuthActivity) :
    EsiaOAuthStrategy(oauthManager, activity) {
    override fun onAuthResult(accessToken: String, serviceName: String?) = report(OAuthResult.Success(VkOAuthService.ESIA, accessToken))
    override fun onError(str: String) = report(OAuthResult.Error(VkOAuthService.ESIA, str))
}
