/*
 * Starts silent authentication through the presenter's oauthManager, passing new SuccessCallback
 * and ShowErrorReference objects bound to the same presenter as result handlers.
 */
package com.vk.auth.oauth

import android.content.Context
import com.vk.silentauth.SilentAuthInfo

class SilentAuthLauncher(private val presenter: OAuthView) : (Context, SilentAuthInfo) -> Unit {

    override fun invoke(ctx: Context, silentInfo: SilentAuthInfo) {
        val success = SuccessCallback(presenter)
        val error = ShowErrorReference(presenter)
        presenter.oauthManager.authWithSilentInfo(ctx, silentInfo, success, error)
    }
}
