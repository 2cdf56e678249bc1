package games.my.cloud.remotedata.data_set

import api.CloudApi
import games.my.cloud.remotedata.dto.ConnectVKRequest
import vk.ConnectVKResult

class ConnectVKRemoteDataSetImpl(private val cloudApi: CloudApi): ConnectVKRemoteDataSet {
    /**
     * The VK token and id travel together in one ConnectVKRequest; only the user id and access
     * token come back.
     */
    override suspend fun connectVK(accessToken: String, vkId: String, vkToken: String): ConnectVKResult {
        val response = cloudApi.connectVK(accessToken, ConnectVKRequest(vkToken, vkId))
        return ConnectVKResult(
            vkUserId = response.vkUserId,
            accessToken = response.accessToken
        )
    }
}
