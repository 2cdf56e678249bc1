/*
 * Holds the context, anchor button and service infos that a service popup is built from, plus the
 * listener that receives the chosen info.
 */
package com.vk.auth.ui

import android.content.Context

class OAuthServiceMenu(
    private val context: Context,
    private val anchorView: VkExternalServiceLoginButton,
    private val serviceInfos: List<VkOAuthServiceInfo>
) {
    /**
     * When this is null, OAuthServiceItemClickListener ignores the choice but still dismisses the
     * popup.
     */
    var clickListener: ((VkOAuthServiceInfo) -> Unit)? = null

    /** The same listener under the name the popup's opener sets. */
    var serviceClickListener: ((VkOAuthServiceInfo) -> Unit)?
        get() = clickListener
        set(value) { clickListener = value }

    fun getContext(): Context = context

    fun getAnchorView(): VkExternalServiceLoginButton = anchorView

    fun getServiceInfos(): List<VkOAuthServiceInfo> = serviceInfos
}
