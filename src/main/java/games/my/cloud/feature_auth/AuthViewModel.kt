/*
 * Auth screen model that holds the user, auth and intent repositories for its extension-function
 * actions to use, and posts each failure given to its error handler as an Error event.
 */
package games.my.cloud.feature_auth

import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.user.UserRepository

class AuthViewModel(
    val authRepository: AuthRepository,
    val userRepository: UserRepository,
    val intentRepository: CloudAuthApi
) : BaseViewModel<AuthState>() {
    override val errorHandler: (Throwable) -> Unit = { events.postValue(AuthState.Error(it)) }
}
