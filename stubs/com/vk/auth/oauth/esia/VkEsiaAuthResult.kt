// Stand-in for the ESIA (Gosuslugi) sign-in kit (a sign-in vendor SDK, not served): the answer of its
// sign-in page.
package com.vk.auth.oauth.esia

sealed class VkEsiaAuthResult {
    data class Success(val authCode: String) : VkEsiaAuthResult()

    object Fail : VkEsiaAuthResult()

    object Invalid : VkEsiaAuthResult()
}
