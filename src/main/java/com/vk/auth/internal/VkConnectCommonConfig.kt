package com.vk.auth.internal

import android.content.Context
import com.vk.auth.credentials.CredentialsDelegate
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.UserEntries
import com.vk.auth.oauth.VkOAuthManager

/**
 * What the sign-in library's start hands to [AuthLibBridge]: the app context, the host activity of
 * the library's screens, where statistics go, the outside sign-in manager, the model and the
 * device accounts' settings; credentials is the saved-credentials source, if the host keeps one.
 */
class VkConnectCommonConfig(
    val context: Context,
    val activityClass: Class<*>,
    val statSender: AuthStatSender,
    val oAuthManager: VkOAuthManager,
    val authModel: AuthModel,
    val authSettings: UserEntries,
    val credentials: (() -> CredentialsDelegate?)?,
    val debug: Boolean
)
