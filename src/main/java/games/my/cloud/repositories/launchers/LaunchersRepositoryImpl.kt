package games.my.cloud.repositories.launchers

import api.CloudApi
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.games.RepoGameLauncher
import games.my.cloud.repositories.games.toGameWithLaunchersCached
import games.my.cloud.repositories.games.toRepoGameLauncher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchersRepositoryImpl(private val cloudApi: CloudApi, val gamesDao: GamesDao, private val authRepository: AuthRepository) :
        LaunchersRepository {

    // A failed refresh leaves the cached launchers as they are.
    private val refreshScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    /**
     * This call returns after the refresh, which runs in its own scope: an exception thrown there
     * does not fail this call.
     */
    suspend fun getGameLaunchers(gameId: Int): Flow<List<RepoGameLauncher>> = withContext(Dispatchers.IO){
        // Refresh the cached launchers from the server while the cached flow is returned
        refreshScope.launch {
            val accessToken = authRepository.getAccessToken2()
            // The cache keeps no slug, so the game is asked for by its id.
            val response = cloudApi.getGame(accessToken, gameId.toString())
            gamesDao.updateLaunchers(gameId, response.toGameWithLaunchersCached().launchers)
            // Only a lone launcher is stored as the launcher state; none or several leave it
            // untouched.
            if (response.gameLaunchers?.size == 1) {
                gamesDao.updateLauncherState(gameId, response.gameLaunchers!![0].id)
            }
        }.join()
        return@withContext gamesDao.observeLaunchers(gameId).map {it?.launchers.orEmpty().map { model -> model.toRepoGameLauncher() }}
    }

    /**
     * Stores the launcher the user picked as the game's default.
     */
    suspend fun updateLauncherId(gameId: Int, launcherId: Int) = gamesDao.updateLauncherState(gameId, launcherId)
}
