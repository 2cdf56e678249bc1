/*
 * Holds the queue screen's state: repository access, a mutex shared by the start-game extension
 * functions, and LiveData for the screen effect, queue position and login check. Extension
 * functions in sibling files write these values and set QueueState events. Errors given to
 * errorHandler become QueueState.Error events.
 */
package games.my.cloud.feature_game_open.queue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.PagedGamesMarker
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class GameQueueViewModel(
    val gamesRepository: PagedGamesMarker,
    val userRepository: UserRepository
) : BaseViewModel<QueueState>() {

    /**
     * When set and the queue is not ALLOWED yet, startObserveQueue dismisses the queue and
     * navigates.
     */
    var isAutoStart = false

    override val errorHandler: (Throwable) -> Unit = { events.postValue(QueueState.Error(it)) }
    /**
     * Serialises game starts. After a Launch it is left held, so later starts wait.
     */
    val mutex = Mutex()

    val mutableState = MutableLiveData<QueueEffect>(QueueEffect.Dismiss)
    val state: LiveData<QueueEffect> = mutableState

    val mutablePosition = MutableLiveData<Int>()
    val position: LiveData<Int> = mutablePosition

    val mutableCheckResult = MutableLiveData<Boolean>()
    val checkResult: LiveData<Boolean> = mutableCheckResult

    fun clearQueue() {
        // GlobalScope keeps the clear running after the view model is cleared.
        GlobalScope.launch(exceptionHandler) {
            (gamesRepository as GamesRepositoryImpl).clearQueue()
        }
    }
}
