/*
 * Keeps one pending action in IntentStorage and mirrors it into a StateFlow read through
 * observeAuthState. Entry points save an action and call updateState to map it into the flow.
 * Suspend entry points then run checks that throw on failure, which leaves that mapped state in
 * place; success replaces it with a ready value. The link and paidPlanSet values are kept only in
 * memory.
 */
package games.my.cloud.repositories.intents

import app.prefs.IntentAction
import app.prefs.IntentStorage
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class IntentRepositoryImpl(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val intentPreferences: IntentStorage,
) : CloudAuthApi {

    /**
     * Null while storage holds no action.
     */
    private val state = MutableStateFlow<Intent2?>(null)
    private var link: String? = null
    private var paidPlanSet = false

    init {
        // Seeds the flow from any action already stored.
        updateState()
    }

    override fun clear() {
        intentPreferences.clear()
        state.value = null
        updateState()
    }

    override fun requestTvCode(code: String) {
        state.value = Intent2.TVAuthReady(code)
    }

    override suspend fun verifyCode(link: String, responseDate: String) {
        // Kept in memory only; getSessionCode returns it.
        this.link = link
        // An empty date skips parsing, but the code is still saved and checked.
        if(!responseDate.isNullOrEmpty()) {
            userRepository.parseResponseDate(responseDate)
        }
        // Saved before the checks, so a thrown exception leaves the TV auth pending in storage.
        intentPreferences.saveTvAuthCode(link)
        updateState()
        requireAuth()
        requireDoReg()
        // Reached only when both checks pass, replacing the TVAuth state with TVAuthReady.
        requestTvCode(link)
    }

    override suspend fun updateGameStatus(gameId: Int) {
        intentPreferences.saveGamePlay(gameId)
        updateState()
        requireAuth()
        requireDoReg()
        // Throws NoPlanException unless userRepository.isFirstLaunch() returns true, and the flow
        // then stays at GamePlay.
        requireActivePlan()
        state.value = Intent2.GamePlayReadyToMove(gameId)
    }

    override fun observeAuthState(): StateFlow<Intent2?> {
        return state
    }

    override fun getGameStatus(gameId: Int) {
        intentPreferences.saveGameOpen(gameId)
        updateState()
    }

    override fun setLaunchedGame(gameId: Int) {
        intentPreferences.saveGamePlay(gameId)
        updateState()
    }

    override fun getSessionCode(): String? {
        return link
    }

    override fun isAuthorized(): Boolean {
        return paidPlanSet
    }

    override suspend fun refresh() {
        // Set before the checks, so it stays true even if one of them throws.
        paidPlanSet = true
        intentPreferences.saveBuyTariff()
        updateState()
        requireAuth()
        requireDoReg()
        // Close is published only once both checks pass.
        state.value = Intent2.Close
    }

    override fun createSession(host: String, port: String, remoteGamepadMode: String) {
        intentPreferences.saveRemoteGamepadMode(host, port, remoteGamepadMode)
        updateState()
        state.value = Intent2.RemoteGamepadMode(host, port, remoteGamepadMode)
    }

    private suspend fun requireActivePlan() {
        val isPlanActive = userRepository.isFirstLaunch()
        if (!isPlanActive) {
            throw NoPlanException()
        }
    }

    private suspend fun requireAuth() {
        val isAuth = authRepository.isLoggedIn()
        if (!isAuth) {
            throw NoAuthException()
        }
    }

    private suspend fun requireDoReg() {
        if (!userRepository.isPaymentRequired()) {
            throw NoRegException()
        }
    }

    // Maps the stored pending action to the current intent state.
    private fun updateState() {
        // BuyTariff maps to Empty rather than null, so a stored purchase still gives a non-null
        // state.
        state.value = when (val intent = intentPreferences.getAction()) {
            null -> null

            IntentAction.BuyTariff -> Intent2.Empty

            is IntentAction.TVAuth -> Intent2.TVAuth(intent.code)
            is IntentAction.GameOpen -> Intent2.GameOpen(intent.gameId)
            is IntentAction.GamePlay -> Intent2.GamePlay(intent.gameId)
            is IntentAction.RemoteGamepadMode -> Intent2.RemoteGamepadMode(
                host = intent.host,
                port = intent.port,
                remoteGamepadMode = intent.remoteGamepadMode
            )
        }
    }
}
