/*
 * Passes the bound info's service to the container's click listener, and does nothing while that
 * listener is null.
 */
package com.vk.auth.ui

import android.view.View

class ServiceInfoClickListener(
    private val container: VkOAuthContainerView,
    private val serviceInfo: VkOAuthServiceInfo
) : View.OnClickListener {

    override fun onClick(v: View) {
        container.oAuthServiceClickListener?.invoke(serviceInfo.service)
    }
}
