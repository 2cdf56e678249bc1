/*
 * Passes the chosen info's OAuth service to the container's current listener, if one is set.
 */
package com.vk.auth.ui

class ServiceInfoClickFunction(
    private val receiver: VkOAuthContainerView
) : (VkOAuthServiceInfo) -> Unit {

    override fun invoke(info: VkOAuthServiceInfo) {
        val listener = receiver.oauthServiceClickListener
        listener?.invoke(info.getOAuthService())
    }
}
