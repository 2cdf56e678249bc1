/*
 * Contract for linking a VK account from an access token, VK id and VK token.
 */
package games.my.cloud.remotedata.data_set

import vk.ConnectVKResult

interface ConnectVKRemoteDataSet {
    suspend fun connectVK(accessToken: String, vkId: String, vkToken: String): ConnectVKResult
}
