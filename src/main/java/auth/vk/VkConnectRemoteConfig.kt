/*
 * Holds an external auth URL template and an optional edu auth URL.
 */
package auth.vk

data class VkConnectRemoteConfig(
    val externalAuthUrlTemplate: String,
    val eduAuthUrl: String?
)
