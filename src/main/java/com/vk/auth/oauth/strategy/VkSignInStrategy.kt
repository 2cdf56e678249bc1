/*
 * Turns the VK provider's replies in the OAuth host into flow callback events. A returned code is
 * reported as an OAuth success. An account handed back for silent sign-in is signed in here and
 * reported as an auth result. Any failure is reported as an OAuth error that carries its display
 * text.
 */
package com.vk.auth.oauth.strategy

import app.ui3.VkErrorMapper
import com.vk.auth.AuthHelper
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.OAuthErrorListener
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The VK sign-in that the OAuth host runs: an account the provider app hands back signs in with its
 * silent token; the outcome goes to the flow callbacks.
 */
internal class VkSignInStrategy(
    oauthManager: VkOAuthManager,
    activity: DefaultAuthActivity
) : VkOAuthStrategy(oauthManager, activity), OAuthErrorListener {

    override fun onExternalSuccess(vkOauthResult: VkExternalOauthResult.Success) {
        AuthLib.forEachCallback { it.onOAuthResult(OAuthResult.Success(VkOAuthService.VK, vkOauthResult.oauth)) }
    }

    override fun onSilentAuthSuccess(silentAuthInfo: SilentAuthInfo) {
        // The silent sign-in starts from a fresh auth state with empty meta info. Results arrive
        // on the main thread, and an error is mapped to its user text before it goes through
        // onError.
        AuthHelper.silentAuth(context, VkAuthState.create(), silentAuthInfo, VkAuthMetaInfo.EMPTY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> AuthLib.forEachCallback { it.onAuthResult(result) } },
                { error -> onError(VkErrorMapper.toVkError(context, error, false).message) }
            )
    }

    override fun onError(message: String) {
        AuthLib.forEachCallback { it.onOAuthResult(OAuthResult.Error(VkOAuthService.VK, message)) }
    }
}
