/*
 * Fetches broadcasts from the remote data set using the current access token. It keeps those
 * flagged for showing, maps them to message-only models and removes entries found in an in-memory
 * set that dismissBroadcast fills.
 */
package games.my.cloud.repositories.broadcast

import games.my.cloud.remotedata.data_set.BroadcastRemoteDataSet
import games.my.cloud.remotedata.data_set.BroadcastRemoteDataSetImpl
import games.my.cloud.repositories.auth.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BroadcastRepositoryImpl(
    remoteDataSource: BroadcastRemoteDataSetImpl,
    private val authRepository: AuthRepository
) : BroadcastRepository {

    private val remoteDataSource: BroadcastRemoteDataSet = remoteDataSource

    /**
     * Exists only for the lifetime of this instance, and nothing saves it.
     */
    private val dismissedIds = mutableSetOf<String>()

    override suspend fun getBroadcasts(): List<RepoBroadcast> = withContext(Dispatchers.Default) {
        // A signed-out user gets an empty list and no remote call is made.
        if (!authRepository.isLoggedIn()) return@withContext emptyList()

        val token = authRepository.getAccessToken2()
        // A null isShow flag is dropped along with false, and a null message becomes an empty
        // string.
        return@withContext remoteDataSource.getBroadcasts(token)
            .filter { it.isShow == true }
            .map {
                RepoBroadcast(
                    message = it.message ?: "",
                )
            }
            .filter { it.message !in dismissedIds }
    }

    override fun dismissBroadcast(id: String) {
        dismissedIds.add(id)
    }
}
