/*
 * Holds one process-wide common config and exposes its parts as read-only properties. setConfig
 * must run before any config-backed property is read, since reading the uninitialised lateinit
 * field throws. The two managers built at creation do not depend on the config.
 */
package com.vk.auth.internal

import android.content.Context
import com.vk.auth.main.AuthFlowExtra
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.UserEntries
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.vk.VkExternalAuthUrlProvider
import com.vk.auth.validation.VkPhoneValidationManager
import com.vk.superapp.core.utils.VKCLogger

internal object AuthLibBridge {

    /**
     * Evaluated once on first access, so a later setConfig does not change the cached credentials;
     * null when the config has no credentials provider.
     */
    val credentialsLazy = lazy {
        config.credentials?.invoke().also {
            VKCLogger.debug("VkCredentialsManager: $it")
        }
    }

    private lateinit var config: VkConnectCommonConfig

    val context: Context
        get() = config.context

    val phoneValidationManager: VkPhoneValidationManager = VkPhoneValidationManager()

    val activityClass: Class<*>
        get() = config.activityClass

    val statSender: AuthStatSender
        get() = config.statSender

    val vkOAuthHelper: VkExternalAuthUrlProvider = VkExternalAuthUrlProvider()

    val vkOAuthManager: VkOAuthManager
        get() = config.oAuthManager

    val authModel: AuthModel
        get() = config.authModel

    val authRouter: AuthFlowExtra?
        get() {
            // Accessing the config fails if it hasn't been set yet
            config
            // Once the config is set, the result is null.
            return null
        }

    val authSettings: UserEntries
        get() = config.authSettings

    fun setConfig(config: VkConnectCommonConfig) {
        this.config = config
        // Logging follows the debug flag of the most recently set config.
        VKCLogger::enabled.set(config.debug)
    }

}
