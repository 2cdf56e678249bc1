/*
 * Fetches the video-reward event check for a token using the account's access token and wraps the
 * single result in a one-shot Flow. A non-null response with the IronSource flag off is thrown as
 * an IronsourceNotAvailableException, while a null response is passed through.
 */
package games.my.cloud.repositories.reward

import games.my.cloud.remotedata.data_set.CheckEventRemoteDataSet

import games.my.cloud.remotedata.IronsourceNotAvailableException
import games.my.cloud.remotedata.dto.CheckEventResponse
import games.my.cloud.repositories.auth.AuthRepository

import api.CloudApi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CheckEventRepoImpl(
    // Holder whose field `a` carries the cloud API instance
    private val cloudApiHolder: CheckEventRemoteDataSet,
    private val authRepository: AuthRepository
) : CheckEventRepo {
    override suspend fun checkEvent(token: String): Flow<CheckEventResponse?> {
        val authToken = authRepository.getAccessToken()
        val response = cloudApiHolder.a.checkEvent(authToken, token)
        if (response != null && !response.isIronSourceEnabled) {
            throw IronsourceNotAvailableException()
        }
        // The request has already run by this point, so collecting the flow only emits the stored
        // response. Errors come from calling checkEvent, not from collecting the flow.
        return flowOf(response)
    }
}
