package games.my.cloud.remotedata.data_set

import api.CloudApi
import games.my.cloud.remotedata.dto.ConnectVKRequest
import vk.ConnectVKResult

internal class ConnectVKRemoteDataSetImpl(private val cloudApi: CloudApi): ConnectVKRemoteDataSet {
    /**
     * silentToken and uuid travel together in one ConnectVKRequest; only the user id and access
     * token come back.
     */
    suspend fun connectVK(projectId: String, silentToken: String, uuid: String): ConnectVKResult {
        val response = cloudApi.connectVK(projectId, ConnectVKRequest(silentToken, uuid))
        return ConnectVKResult(
            vkUserId = response.vkUserId,
            accessToken = response.accessToken
        )
    }
}
