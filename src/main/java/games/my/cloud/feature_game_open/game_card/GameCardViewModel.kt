/*
 * Drives a game card screen: it loads one game's details, watches that game's stored launcher
 * selection and launcher list, and turns button presses into GameCardAction events for the screen.
 * loadGameData must run first because it sets gameId, which reload and onPlayClicked read. The two
 * StateFlows it fills are combined to decide whether the launcher can be changed. onPlayClicked
 * reads the selected launcher straight from the store, then branches on login state, first launch
 * and the queue check result.
 */
package games.my.cloud.feature_game_open.game_card

import config.BuildConfig
import extensions.hasPlan
import extensions.toAdapterItem
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.base.extentions.SuspendingLazy
import games.my.cloud.feature_game_open.adapters.GameLauncher
import games.my.cloud.remotedata.IronsourceNotAvailableException
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.RepoGameFull
import games.my.cloud.repositories.games.RepoQueueCheckError
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.launchers.LaunchersRepositoryImpl
import games.my.cloud.repositories.reward.CheckEventRepoImpl
import games.my.cloud.repositories.user.UserRepository
import games.my.mrgs.MRGSDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import app.prefs.QueuePrefs

/**
 * Every user action ends in a GameCardAction emitted through the base class, not in direct
 * navigation.
 */
class GameCardViewModel(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val gamesRepository: GamesRepositoryImpl,
    private val launchersRepository: LaunchersRepositoryImpl,
    private val intentRepository: CloudAuthApi,
    private val checkEventRepository: CheckEventRepoImpl,
) : BaseViewModel<GameCardAction>() {

    /**
     * Maps failures to card events: a missing plan or unavailable IronSource dismisses the card,
     * missing auth opens login, and anything else becomes an Error event carrying the throwable.
     */
    override val errorHandler: ((Throwable) -> Unit) = { throwable ->
        when (throwable) {
            is NoPlanException, is IronsourceNotAvailableException -> {
                emitEvent(GameCardAction.Dismiss)
            }
            is NoAuthException -> {
                emitEvent(GameCardAction.Open)
            }
            else -> {
                emitNewEvent(GameCardAction.Error(throwable))
            }
        }
    }

    /**
     * Reading this before loadGameData has assigned it throws IllegalStateException, so reload and
     * onPlayClicked depend on a load having happened.
     */
    private var gameId: Int by Delegates.notNull()

    /**
     * Mirrors the stored launcher selection for the current game; null until a selection exists.
     */
    private val _launcherId = MutableStateFlow<Int?>(null)
    val launcherId: StateFlow<Int?> = _launcherId

    private val _launchers = MutableStateFlow<List<GameLauncher>>(emptyList())
    val launchers: StateFlow<List<GameLauncher>> = _launchers

    /**
     * True only when a launcher is selected and there is something to switch to, e.g. id 3 with
     * two launchers gives true, one launcher or a null id gives false.
     */
    val ableToChangeLauncher: Flow<Boolean> = _launcherId.combine(_launchers) { launcherId, launchers ->
        return@combine launcherId != null && launchers.size > 1
    }
    fun onChangeLauncherClicked() {
        launchCatching {
            emitNewEvent(GameCardAction.Refresh)
        }
    }

    /**
     * Held so a new load can cancel the previous game's collectors before starting its own.
     */
    private var launcherIdJob: Job? = null
    private var launchersJob: Job? = null

    private val _gameInfo: MutableStateFlow<RepoGameFull?> = MutableStateFlow(null)
    val gameInfo: StateFlow<RepoGameFull?> = _gameInfo

    /** Loads the current game's data again (the card's retry). */
    fun reload() = loadGameData(gameId)

    fun loadGameData(gameId: Int) {
        launchCatching {
            this@GameCardViewModel.gameId = gameId
            // kept while the game data is loading
            pendingAction = GameCardAction.Init(gameId)

            // Without this cancel, an earlier game's selection would keep writing into _launcherId
            // after switching games.
            launcherIdJob?.cancel()
            launcherIdJob = launch {
                launchersRepository.gamesDao.getSelectedLauncherId(gameId).collect {
                    _launcherId.value = it
                }
            }

            // The selection collector is already running at this point, so it fills _launcherId
            // while the game info is still being fetched.
            val gameInfoEntity = gamesRepository.getGameInfo(gameId)
            _gameInfo.value = gameInfoEntity

            // Maintenance only asks the screen to offer a retry; loading carries on and launchers
            // are still requested.
            if (gameInfoEntity.maintenance) {
                emitNewEvent(GameCardAction.Retry)
            }

            // The old job is cancelled even when logged out, but _launchers is not cleared and
            // keeps its last list.
            launchersJob?.cancel()
            if (authRepository.isLoggedIn()) {
                launchersJob = launch {
                    // Each repository launcher is turned into an adapter item before it is
                    // published.
                    launchersRepository.getGameLaunchers(gameId).map { list ->
                        return@map list.map { it.toAdapterItem() }
                    }.collect {
                        _launchers.value = it
                    }
                }
            }
            pendingAction = null
        }
    }

    fun onPlayClicked(defaultLauncher: Int? = null) {
        launchCatching {
            if (!authRepository.isLoggedIn()) {
                emitNewEvent(GameCardAction.Open)
                return@launchCatching
            }

            // An explicit launcher wins over the stored selection, read from the store itself: the
            // launcherId copy may not yet hold what the launcher refresh has just stored.
            val launcherId = defaultLauncher ?: launchersRepository.gamesDao.getSelectedLauncherId(gameId).first()

            // no launcher chosen yet
            if (launcherId == null) {
                // On TV the data is reloaded; on other devices the screen is asked to refresh so a
                // launcher can be picked.
                if (BuildConfig.IS_TV) {
                    loadGameData(gameId)
                } else {
                    onChangeLauncherClicked()
                }
                return@launchCatching
            }

            // First launch runs the queue check path; other launches only decide between a reward
            // offer and dismissal.
            if (userRepository.isFirstLaunch()) {
                val tariff = userRepository.getCurrentTariff()
                val queueCheck = SuspendingLazy {
                    gamesRepository.checkInitQueueData(launcherId)
                }

                if (!userRepository.isLoggedIn()) {
                    emitNewEvent(GameCardAction.AskReward(launcherId))
                    return@launchCatching
                }

                // A null result and a null error code both count as success: the queue-cancelled
                // flag is reset, the game is recorded as launched, and the queue is requested.
                if (queueCheck.getValue()?.errorCode == null) {
                    gamesRepository.queueStorage.setQueueCancelledUser(false)
                    intentRepository.setLaunchedGame(gameId)
                    emitNewEvent(GameCardAction.NeedQueue(launcherId))
                } else {
                    when (queueCheck.getValue()?.errorCode) {
                        RepoQueueCheckError.MAINTENANCE.errorCode -> {
                            emitNewEvent(GameCardAction.Retry)
                        }
                        RepoQueueCheckError.NO_PLAN.errorCode -> {
                            emitNewEvent(GameCardAction.Dismiss)
                        }
                        // Out of minutes sends the user back when the tariff can be bought,
                        // otherwise dismisses.
                        RepoQueueCheckError.NOT_ENOUGH_MINUTES.errorCode -> {
                            if (tariff.isPurchasablePlan) {
                                emitNewEvent(GameCardAction.Back)
                            } else {
                                emitNewEvent(GameCardAction.Dismiss)
                            }
                        }
                        RepoQueueCheckError.PLAN_GAME_NOT_AVAILABLE.errorCode, RepoQueueCheckError.PLAN_LAUNCHER_NOT_AVAILABLE.errorCode -> {
                            // Uses the loaded game's name, or an empty string if gameInfo has not
                            // been loaded.
                            emitNewEvent(GameCardAction.MailOnly(gameInfo.value?.name ?: ""))
                        }
                        RepoQueueCheckError.GLOBAL_MAINTENANCE.errorCode -> {
                            // A popup with the server's error text is shown while still first
                            // launch and logged in; otherwise Back needs a plan with known minutes
                            // at or below zero, e.g. minutesLeft 0 gives Back, null gives Dismiss.
                            if (userRepository.isFirstLaunch() && userRepository.isLoggedIn()) {
                                emitNewEvent(
                                    GameCardAction.QueueErrorPopup(
                                        title = "",
                                        subtitle = queueCheck.getValue()?.errorText ?: ""
                                    )
                                )
                            } else {
                                val minutesLeft = tariff.minutesLeft
                                if (tariff.hasPlan() && minutesLeft != null && minutesLeft <= 0L) {
                                    emitNewEvent(GameCardAction.Back)
                                } else {
                                    emitNewEvent(GameCardAction.Dismiss)
                                }
                            }
                        }
                        else -> {
                            // Any other error code is shown as a popup with the server's error
                            // text.
                            emitNewEvent(
                                GameCardAction.QueueErrorPopup(
                                    title = "",
                                    subtitle = queueCheck.getValue()?.errorText ?: ""
                                )
                            )
                        }
                    }
                }
            } else {
                // Logged-out phone users with rewards enabled get the event check; everyone else
                // is dismissed.
                if (!userRepository.isLoggedIn() && !BuildConfig.IS_TV && !BuildConfig.IS_REWARD_DISABLED) {
                    // offer a reward when the device has an active event
                    launchCatching {
                        // The device id arrives in a callback, so this method returns before the
                        // check runs; every emitted event with IronSource enabled produces another
                        // AskReward.
                        MRGSDevice.getInstance().getOpenUDID {
                            launchCatching {
                                checkEventRepository.checkEvent(it).collect { checkEvent ->
                                    if (checkEvent?.isIronSourceEnabled == true) {
                                        emitNewEvent(GameCardAction.AskReward(launcherId))
                                    }
                                }
                            }
                        }
                    }
                    return@launchCatching
                }
                emitNewEvent(GameCardAction.Dismiss)
            }
        }
    }

    fun onLauncherClicked(launcher: GameLauncher) {
        launchCatching {
            // Passing the clicked id skips the stored selection lookup in onPlayClicked.
            onPlayClicked(launcher.id)
        }
    }

    fun markScreenOpened() {
        launchCatching {
            // Clears what intentRepository holds once the screen is shown, so setLaunchedGame from
            // a previous play is not kept.
            intentRepository.clear()
        }
    }

    /** A genre tag opens the search filtered by it. */
    fun onCategoryClicked(category: String) = emitNewEvent(GameCardAction.OpenCategory(category))
}
