package games.my.cloud.repositories.offerwall

import kotlinx.coroutines.flow.Flow

/**
 * The offerwall repository as the settings screen sees it: the intro quest's latest state.
 */
interface OfferwallMarker {
    suspend fun getIntroQuest(force: Boolean): Flow<IntroOfferwallTask?>
}
