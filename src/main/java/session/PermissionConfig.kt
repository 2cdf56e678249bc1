package session

import com.vk.dto.common.id.UserId

/**
 * The signed-in session as the SDK's bridges hand it to mini apps: the app it was issued to, when it
 * expires, the user, the access token and its secret.
 */
data class PermissionConfig(
    val appId: Int,
    val expiresAt: Long,
    val userId: UserId,
    @JvmField val accessToken: String,
    val secret: String?
)
