/*
 * Fetches a project's broadcasts from the cloud API without post-processing.
 */
package games.my.cloud.remotedata.data_set

import api.CloudApi
import games.my.cloud.remotedata.dto.BroadcastResponse

class BroadcastRemoteDataSetImpl(private val cloudApi: CloudApi): BroadcastRemoteDataSet {
    override suspend fun getBroadcasts(projectId: String): List<BroadcastResponse> {
        // A null results field becomes an empty list, so callers never see null.
        return cloudApi.getBroadcasts(projectId).results.orEmpty()
    }
}
