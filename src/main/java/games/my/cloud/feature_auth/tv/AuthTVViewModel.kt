/*
 * TV sign-in model that keeps its state in three flows: the current session from the auth
 * repository, a loading flag that starts true, and an expired flag that starts false. getTVToken
 * writes all three, and failures are posted as Error events.
 */
package games.my.cloud.feature_auth.tv

import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.auth.AuthTVInitRepo as AuthTvInit
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow

class AuthTVViewModel(
    val authRepository: AuthRepository,
    val userRepository: UserRepository
) : BaseViewModel<AuthTVState>() {

    val sessionFlow = MutableStateFlow<AuthTvInit?>(null)
    val sessionFlowView = sessionFlow

    val loadingFlow = MutableStateFlow(true)
    val loadingFlowView = loadingFlow

    val expiredFlow = MutableStateFlow(false)
    val expiredFlowView = expiredFlow

    /**
     * Set when a session is fetched; polling stops 30 minutes after it.
     */
    var lastPollTime: Long? = null

    override val errorHandler: (Throwable) -> Unit =
        { events.postValue(AuthTVState.Error(throwable = it)) }
}
