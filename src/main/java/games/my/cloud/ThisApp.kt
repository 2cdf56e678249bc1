package games.my.cloud

import androidx.work.Configuration
import androidx.work.WorkerFactory
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.offerwall.OfferwallTaskRepositoryImpl
import games.my.cloud.repositories.user.UserRepository

/**
 * The application. BaseApplication builds the component and fills the fields below before
 * onCreate; WorkManager builds its workers through the injected factory.
 */
class ThisApp : BaseApplication(), Configuration.Provider {

    lateinit var workerFactory: WorkerFactory

    lateinit var offerwallRepository: OfferwallTaskRepositoryImpl

    lateinit var userRepository: UserRepository

    lateinit var authRepository: AuthRepository

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    companion object {
        /**
         * Receiver for set-up blocks run on behalf of the application.
         */
        val INITIAL_VALUE = Unit
    }
}
