/*
 * Bundles nullable VK Connect scopes, granted permission names, and optional terms and
 * privacy-policy links.
 */
package superapp.api.dto

import com.vk.superapp.api.dto.auth.VkAuthAppScope

data class AppPermissions(
        val vkConnectPermissions : List<VkAuthAppScope>?,
        val grantedPermissions : List<String>,
        val termsLink : String?,
        val privacyPolicyLink : String?)
