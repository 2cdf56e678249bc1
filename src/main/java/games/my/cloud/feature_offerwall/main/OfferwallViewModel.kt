/*
 * Holds the offerwall screen state in read-only StateFlows: reward availability, loading, the
 * intro quest and the task list. loadValues clears the list and the intro quest, then appends each
 * task from the repository flow. After that it starts a collector that turns each intro-quest
 * value into an IntroOfferwallTask with sorted subtasks and copies its reward state into the
 * notification setting. The click handlers call a repository action and then run loadValues again,
 * and errors arrive on events as ErrorEvent.
 */
package games.my.cloud.feature_offerwall.main

import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.offerwall.IntroOfferwallSubtask
import games.my.cloud.repositories.offerwall.IntroOfferwallTask
import games.my.cloud.repositories.offerwall.OfferwallTask
import games.my.cloud.repositories.offerwall.OfferwallTaskRepositoryImpl
import games.my.cloud.repositories.offerwall.TaskState
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.notifications.NotificationSettings

class OfferwallViewModel(
    private val settingsRepository: NotificationSettings,
    private val taskRepository: OfferwallTaskRepositoryImpl
) : BaseViewModel<MainEvent>() {

    private val mutableRewardAvailable = MutableStateFlow(false)
    val rewardAvailable = mutableRewardAvailable.asStateFlow()

    /**
     * Starts true and is later set from isOfferwallEnabled at the end of loadValues.
     */
    private val mutableLoading = MutableStateFlow(true)
    val loading = mutableLoading.asStateFlow()

    /**
     * Stays null until the intro-quest collector receives a non-null quest.
     */
    private val mutableSelectedTask = MutableStateFlow<IntroOfferwallTask?>(null)
    val selectedTask = mutableSelectedTask.asStateFlow()

    private var introQuestJob: Job? = null

    private val mutableTasks = MutableStateFlow(emptyList<OfferwallTask>())
    val tasks = mutableTasks.asStateFlow()

    override val errorHandler: (Throwable) -> Unit = { error ->
        events.setValue(MainEvent.ErrorEvent(error))
    }

    fun loadValues() {
        launchCatching {
            lastEvent = MainEvent.IdleEvent // kept for a retry (replayLast): setEvent would also deliver it, and the screen answers it with this load

            mutableSelectedTask.value = null
            mutableTasks.value = emptyList()

            // collect suspends until taskFlow completes, so the intro-quest collector and the
            // final two updates start only after every task has been appended.
            taskRepository.taskFlow
                .onEach { task ->
                    mutableTasks.value = mutableTasks.value.toMutableList()
                        .apply { add(task) }
                        .toList()
                }
                .collect()

            launchCatching {
                // Cancels the collector from an earlier loadValues and stores this coroutine's
                // Job, so repeated loads leave only one intro-quest collector running.
                introQuestJob?.cancel()
                introQuestJob = currentCoroutineContext()[Job]
                taskRepository.getIntroQuest(false).onEach { task ->
                    if (task == null) return@onEach

                    // The reward counts as available only in the PAYED state, and the same value
                    // is saved as the notification flag.
                    val isRewardAvailable = task.state == TaskState.PAYED
                    mutableRewardAvailable.value = isRewardAvailable
                    settingsRepository.isOfferwallNotificationEnabled = isRewardAvailable

                    // sortedWith is stable, so finished subtasks move to the front and each group
                    // keeps its order. For example, [A open, B done, C done] becomes [B, C, A].
                    val subtasks = task.subtasks.toList().sortedWith(TaskDoneOrderComparator())

                    mutableSelectedTask.value = IntroOfferwallTask(
                        task.taskId,
                        task.title,
                        task.state,
                        task.imageUrl,
                        task.progress,
                        task.total,
                        task.reward,
                        subtasks
                    )
                }.collect()
            }


            // Reads back the stored flag, which the intro-quest collector also writes.
            mutableRewardAvailable.update { settingsRepository.isOfferwallNotificationEnabled }
            mutableLoading.update { settingsRepository.isOfferwallEnabled }
        }
    }

    /**
     * Re-reads the quests after the first card's turn: the intro quest's new state reaches the
     * screen through the getIntroQuest flow that loadValues collects; the task list stays.
     */
    fun updateTasksData() = launchCatching {
        taskRepository.getIntroQuest(true)
    }

    /**
     * When the reward can be taken, this takes the finishing path with its success event.
     * Otherwise it checks the quest and reloads.
     */
    fun introActionClicked(isAbleToGetReward: Boolean, id: Long, rewardString: String) {
        launchCatching {
            if (isAbleToGetReward) {
                regularActionClicked(id, rewardString)
                return@launchCatching
            }

            taskRepository.checkQuests(id)
            loadValues()
        }
    }

    fun regularActionClicked(id: Long, rewardString: String) {
        launchCatching {
            // finishQuest runs first so that the reload sees the finished quest, and the success
            // event is then sent with rewardString.
            taskRepository.finishQuest(id)
            loadValues()
            events.setValue(MainEvent.GoToSuccessEvent(rewardString))
        }
    }

    // Puts finished subtasks before unfinished ones.
    private class TaskDoneOrderComparator : Comparator<IntroOfferwallSubtask> {
        /**
         * compareValues orders false before true, so a finished o1 against an unfinished o2 gives
         * compareValues(false, true), which is negative, and o1 sorts first. Two finished or two
         * unfinished subtasks compare equal.
         */
        override fun compare(o1: IntroOfferwallSubtask, o2: IntroOfferwallSubtask): Int {
            return compareValues(
                o2.state == TaskState.DONE,
                o1.state == TaskState.DONE
            )
        }
    }
}
