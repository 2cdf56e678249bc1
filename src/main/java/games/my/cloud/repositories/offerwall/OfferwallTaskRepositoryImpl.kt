/*
 * Fetches the first quest page from the cloud API and maps each quest to a UI model. Collecting
 * taskFlow performs the request: regular quests with a product reward are sent downstream, while
 * an intro quest is written to introQuestState, which therefore fills only as a side effect of
 * collection. getIntroQuest collects the flow to its end when nothing is stored or a refresh is
 * forced. The other methods pass ids or VK credentials, with the access token from authRepository,
 * to the API or the remote data set.
 */
package games.my.cloud.repositories.offerwall

import android.text.Html

import androidx.compose.ui.graphics.TaskStateParser

import games.my.cloud.remotedata.data_set.ConnectVKRemoteDataSetImpl
import games.my.cloud.remotedata.dto.QuestType

import games.my.cloud.repositories.auth.AuthRepository

import api.CloudApi

import vk.ConnectVKResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect

class OfferwallTaskRepositoryImpl(
    private val cloudApi: CloudApi,
    private val authRepository: AuthRepository,
    private val remoteDataSet: ConnectVKRemoteDataSetImpl
) : OfferwallMarker {
    // Latest intro quest, filled while taskFlow is collected
    val introQuestState = MutableStateFlow<IntroOfferwallTask?>(null)

    // Emits regular quests with product rewards; the intro quest is published to introQuestState
    val taskFlow: Flow<OfferwallTask> = channelFlow {
        // The flow is cold, so every collection repeats this request; only page 1 with up to 20
        // quests is read, and a null item list yields no emissions.
        val quests = cloudApi.getQuests(
            authRepository.getAccessToken2(),
            1,
            objectsPerPage = 20
        ).items.orEmpty()

        quests.forEach {
            val questType = it.type
            val title = Html
                .fromHtml(it.title, Html.FROM_HTML_MODE_COMPACT)
                .toString()
            val rewards = it.rewards
            val goals = it.goals
            val state = TaskStateParser.parse(it.status)
            // Quests whose type matches neither REGULAR nor INTRO are skipped.
            if (questType == QuestType.REGULAR.getString()) {
                // progress counts only goals whose progress equals target exactly; times are
                // multiplied by 60, so 5 becomes 300 and null becomes 0. At least one reward is
                // required, since rewards[0] is read.
                OfferwallTask(
                    id = it.id,
                    state = state,
                    title = title,
                    imageUrl = it.imageUrl,
                    progress = goals.count { it.progress == it.target },
                    total = goals.size,
                    timeLeft = (it.timeLeft ?: 0L) * 60,
                    timeTotal = (it.timeTotal ?: 0L) * 60,
                    rewardString = rewards[0]?.title.orEmpty(),
                    subtaskList = goals.map {
                        OfferwallSubtask(
                            title = Html.fromHtml(
                                it.title,
                                Html.FROM_HTML_MODE_COMPACT
                            ).toString(),
                            progress = it.progress,
                            total = it.target
                        )
                    },
                    rewardType = when (rewards[0]?.type ?: "product") {
                        "product" -> RewardType.PRODUCT
                        "promocode" -> RewardType.PROMOCODE
                        else -> RewardType.PRODUCT
                    },
                    isReusable = it.isReusable
                ).takeIf {
                    // Promocode quests are built and then dropped; send suspends until the
                    // collector accepts the task.
                    it.rewardType == RewardType.PRODUCT
                }?.let { send(it) }
            } else if (questType == QuestType.INTRO.getString()) {
                // Goal state comes from progress versus target: 1 of 3 is IN_PROGRESS, 3 of 3 is
                // DONE, 4 of 3 is LOCKED.
                val subtaskList = goals.map { goal ->
                    IntroOfferwallSubtask(
                        title = Html.fromHtml(
                            goal.title,
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString(),
                        state = if (goal.progress < goal.target) {
                            TaskState.IN_PROGRESS
                        } else {
                            if (goal.progress == goal.target) {
                                TaskState.DONE
                            } else {
                                TaskState.LOCKED
                            }
                        },
                        subtaskType = when (goal.type) {
                            "vk_group" -> IntroSubtaskType.VK_GROUP
                            "newsletter_consent" -> IntroSubtaskType.NEWSLETTER_CONSENT
                            "vk_connect" -> IntroSubtaskType.VK_CONNECT
                            "create_account" -> IntroSubtaskType.CREATE_ACCOUNT
                            else -> IntroSubtaskType.DEFAULT
                        }
                    )
                }
                val reward = rewards[0]?.title
                val vkConnectSubtask =
                    subtaskList.firstOrNull { it -> it.subtaskType == IntroSubtaskType.VK_CONNECT }
                // The last subtask stays locked until the VK connect subtask is done
                subtaskList.last().let {
                    it.state = if (it.state == TaskState.DONE) {
                        TaskState.DONE
                    } else {
                        if (vkConnectSubtask?.state == TaskState.DONE) {
                            TaskState.IN_PROGRESS
                        } else {
                            TaskState.LOCKED
                        }
                    }
                }

                // If several intro quests arrive, the last one processed wins; progress counts the
                // raw goals, so the override above does not change it.
                introQuestState.value = IntroOfferwallTask(
                    id = it.id,
                    title = title,
                    state = state,
                    imageUrl = it.imageUrl,
                    progress = goals.count { it.progress == it.target },
                    total = goals.size,
                    reward = reward.orEmpty(),
                    subtasks = subtaskList
                )
            }
        }
    }

    /**
     * Always returns the same state flow; a forced or first call suspends until the whole fetch
     * ends and discards the regular tasks, while a stored value with force false skips the
     * network.
     */
    override suspend fun getIntroQuest(force: Boolean) =
        introQuestState.also { state ->
            if (state.value == null || force) {
                taskFlow.collect()
            }
        }

    /**
     * The response is discarded, so new quest states appear only after taskFlow is collected
     * again.
     */
    suspend fun checkQuests(questId: Long) {
        cloudApi.checkQuests(authRepository.getAccessToken2(), questId)
    }

    suspend fun finishQuest(questId: Long) {
        cloudApi.finishQuest(authRepository.getAccessToken2(), questId)
    }

    suspend fun connectVK(vkId: String, vkToken: String): ConnectVKResult {
        return remoteDataSet.connectVK(
            accessToken = authRepository.getAccessToken2(),
            vkId = vkId,
            vkToken = vkToken
        )
    }
}
