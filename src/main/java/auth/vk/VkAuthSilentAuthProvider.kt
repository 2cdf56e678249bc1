/*
 * Describes a provider by app package, an optional app sha and an Int weight.
 */
package auth.vk

data class VkAuthSilentAuthProvider(
    val appPackage: String,
    val appSha: String?,
    val weight: Int
)
