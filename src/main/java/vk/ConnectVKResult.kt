package vk

/**
 * The VK account linked to the cloud account, as the backend answers it.
 */
data class ConnectVKResult(val vkUserId: String, val accessToken: String)
