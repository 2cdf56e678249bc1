/*
 * Contract for fetching a project's broadcasts as a list that is never null.
 */
package games.my.cloud.remotedata.data_set

import games.my.cloud.remotedata.dto.BroadcastResponse

interface BroadcastRemoteDataSet {
    suspend fun getBroadcasts(projectId: String): List<BroadcastResponse>
}
