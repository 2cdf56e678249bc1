/*
 * Browser bridge whose auth data, credentials and keep-alive flag pass through functions supplied
 * by the caller. Auth data is the parent's value run through authDataProvider. The keepAlive flag
 * is mapped before the parent handles the auth result.
 */
package com.vk.superapp.browser.internal.bridges.js

import session.PermissionConfig
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import miniapp.view.MiniAppBrowserView.Host as VkUiPresenter

class ProvidedAuthBridge(
    presenter: VkUiPresenter?,
    val authDataProvider: (PermissionConfig) -> PermissionConfig,
    val authCredentialsProvider: (VkAuthCredentials?) -> VkAuthCredentials? = { it },
    val keepAliveProvider: (Boolean) -> Boolean = { it }
) : JsVkBrowserBridge(presenter) {
    override fun getAuthData(): PermissionConfig = authDataProvider.invoke(super.getAuthData())
    // The provider receives null rather than the parent's credentials, so with the default
    // identity provider this always returns null.
    override fun getAuthCredentials(): VkAuthCredentials? = authCredentialsProvider.invoke(null)
    override fun handleAuthResult(authResult: AuthResult, keepAlive: Boolean) =
        super.handleAuthResult(authResult, keepAliveProvider.invoke(keepAlive))
}
