package com.vk.auth.ui

import android.content.Context

class OAuthServiceMenu(
    private val context: Context,
    private val anchorView: VkExternalServiceLoginButton,
    private val serviceInfos: List<VkOAuthServiceInfo>
) {
    /**
     * When null, tapping an item only dismisses the popup.
     */
    var clickListener: ((VkOAuthServiceInfo) -> Unit)? = null
}
