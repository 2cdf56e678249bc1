package games.my.cloud.repositories.reward

import games.my.cloud.remotedata.dto.CheckEventResponse
import kotlinx.coroutines.flow.Flow

/**
 * The reward flow asks it whether the device already has video-reward events.
 */
interface CheckEventRepo {
    suspend fun checkEvent(token: String): Flow<CheckEventResponse?>
}
