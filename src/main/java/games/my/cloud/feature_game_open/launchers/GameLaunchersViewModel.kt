/*
 * Loads a game's launcher list and its details for a launcher picker, then saves the chosen
 * launcher. loadGameData must run before onPlayGameClicked, since it sets gameId. It starts two
 * coroutines: one fetches the server date, and the other streams launchers into games while
 * fetching the game info once into game. errorHandler sets failed, clears loading and emits an
 * Error event.
 */
package games.my.cloud.feature_game_open.launchers

import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_game_open.adapters.GameLauncher
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.RepoGameFull
import games.my.cloud.repositories.launchers.LaunchersRepositoryImpl
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlin.properties.Delegates

class GameLaunchersViewModel(
    private val gamesRepository: GamesRepositoryImpl,
    private val userRepository: UserRepository,
    private val launchersRepository: LaunchersRepositoryImpl,
) : BaseViewModel<LauncherState>() {

    /**
     * Reading this before loadGameData has run throws IllegalStateException, because of
     * Delegates.notNull.
     */
    private var gameId by Delegates.notNull<Int>()

    override val errorHandler: (Throwable) -> Unit = {
        failedState.value = true
        loadingState.value = false
        events.setEvent(LauncherState.Error(it))
    }

    private val gamesState = MutableStateFlow<List<GameLauncher>>(emptyList())
    val games: StateFlow<List<GameLauncher>>
        get() = gamesState
    private val gameState = MutableStateFlow<RepoGameFull?>(null)
    val game: StateFlow<RepoGameFull?>
        get() = gameState
    private val loadingState = MutableStateFlow(true)
    val loading: StateFlow<Boolean>
        get() = loadingState
    private val failedState = MutableStateFlow(false)
    val failed: StateFlow<Boolean>
        get() = failedState


    fun loadGameData(gameId: Int) {
        this.gameId = gameId
        launchCatching {
            userRepository.getServerDate()
        }
        launchCatching {
            // This stays set if getGameInfo throws, because it is only reset to null after the
            // game info is stored.
            lastEvent = LauncherState.LoadLaunchers(gameId)
            failedState.value = false
            loadingState.value = false
            // Show the loading indicator only if no launchers arrive within two seconds.
            val loadingDelayed = async {
                delay(2000L)
                loadingState.value = true
            }
            // emitAll suspends for as long as the launcher flow keeps emitting, so wrapping it in
            // async lets getGameInfo below run at the same time.
            async {
                gamesState.emitAll(
                    launchersRepository.getGameLaunchers(gameId).map { list ->
                        list.map { it.asAdapterItem() }
                    }.onEach {
                        // An empty list leaves the timer running, so loading still turns true
                        // after 2000 ms.
                        if (it.isNotEmpty()) {
                            loadingDelayed.cancel()
                            loadingState.value = false
                        }
                    }
                )
            }
            val game = gamesRepository.getGameInfo(gameId)
            gameState.value = game
            lastEvent = null
        }
    }

    fun onPlayGameClicked(launcherId: Int) {
        launchCatching {
            launchersRepository.updateLauncherId(gameId, launcherId)
            // This event is sent only after updateLauncherId returns without throwing.
            events.setEvent(LauncherState.GoBack(launcherId))
        }
    }
}
