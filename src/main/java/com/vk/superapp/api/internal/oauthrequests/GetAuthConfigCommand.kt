/*
 * Requests the remote auth config from a get_config URL built with k_2.a, sending app_id and v
 * parameters, and parses the JSON reply into a VkConnectRemoteConfig with an inline parser.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.k_2
import com.vk.api.sdk.l_2
import com.vk.api.sdk.e_2
import commands.BaseCommand
import auth.vk.VkConnectRemoteConfig

internal class GetAuthConfigCommand(private val appId: Int) : BaseCommand<VkConnectRemoteConfig>() {

    override fun execute(manager: VKApiManager): VkConnectRemoteConfig {
        val url = "https://id.${k_2.a}/get_config"
        val request = l_2.a_2().apply {
            a = url
            b = false
            a("app_id", appId.toString())
            // The v value is read from the manager on each execute, not stored in the command.
            a("v", manager.a.e)
        }
        // As AuthConfigParser.a reads it: a missing user_visible_auth fails the whole command.
        return manager.b(l_2(request), null, e_2<VkConnectRemoteConfig> {
            // Uses the same two keys as AuthConfigParser.a and the same getString and optString
            // split.
            VkConnectRemoteConfig(it.getString("user_visible_auth"), it.optString("edu_auth_url"))
        })
    }

}
