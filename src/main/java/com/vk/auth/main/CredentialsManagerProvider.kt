/*
 * Builds a new Google credentials manager from the config's context on each call, but only while
 * transparent widget transformations are on; otherwise returns null.
 */
package com.vk.auth.main

import com.vk.auth.credentials.VkGoogleCredentialsManager

internal class CredentialsManagerProvider(
    private val config: VkClientAuthLibConfig
) : () -> VkGoogleCredentialsManager? {

    override fun invoke(): VkGoogleCredentialsManager? {
        return if (config.isTransparentWidgetTransformationsOn) {
            VkGoogleCredentialsManager(config.context)
        } else {
            null
        }
    }
}
