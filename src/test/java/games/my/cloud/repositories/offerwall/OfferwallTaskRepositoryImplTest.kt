/*
 * Seeds quests on the shared backend and checks how OfferwallTaskRepositoryImpl splits them.
 * taskFlow emits regular product quests as tasks. The initial quest is published in
 * introQuestState, or returned from getIntroQuest, with a state for each subtask. The expected
 * pairs show goal's third value as the total and its fourth as the progress.
 */
package games.my.cloud.repositories.offerwall

import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.remotedata.data_set.ConnectVKRemoteDataSetImpl
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.CloudBackend
import stub.server.CloudBackend.goal
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class OfferwallTaskRepositoryImplTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    private val auth = fakeAuth("token")
    private val repository = OfferwallTaskRepositoryImpl(api, auth, ConnectVKRemoteDataSetImpl(api))

    @After
    fun clear() = backend.quests.clear()

    @Test
    fun regularProductQuestsAreEmittedAndTheIntroQuestIsPublished() = runBlocking {
        backend.addQuest(1, "regular", "in_progress", "Hour", "product",
            listOf(goal("Play", "play", 3, 3), goal("Win", "win", 2, 1)))
        backend.addQuest(2, "regular", "in_progress", "Code", "promocode", listOf(goal("Play", "play", 1, 0)))
        backend.addQuest(3, "initial", "in_progress", "Gift", "product",
            listOf(goal("Account", "create_account", 1, 1), goal("VK", "vk_connect", 1, 0), goal("Last", "vk_group", 1, 0)))

        // toList() completes, so taskFlow ends after emitting. introQuestState is read afterwards
        // with no other call, so this collection is what publishes the intro quest.
        val tasks = repository.taskFlow.toList()

        // Quest 2 is left out for its promocode reward type and quest 3 for being initial, which
        // leaves quest 1.
        assertEquals(listOf(1L), tasks.map { it.id })
        // Progress counts finished goals: Play at 3 of 3 is done and Win at 1 of 2 is not, which
        // gives 1 of 2.
        assertEquals(1 to 2, tasks[0].progress to tasks[0].total)
        assertEquals("Hour", tasks[0].rewardString)
        assertEquals(listOf(3L to 3L, 1L to 2L), tasks[0].subtaskList.map { it.progress to it.total })
        val intro = repository.introQuestState.value!!
        assertEquals("Gift", intro.reward)
        // The met account goal is DONE, the unmet VK goal is IN_PROGRESS, and the last goal stays
        // LOCKED while VK is unmet.
        assertEquals(listOf(TaskState.DONE, TaskState.IN_PROGRESS, TaskState.LOCKED), intro.subtasks.map { it.state })
        assertEquals(IntroSubtaskType.VK_GROUP, intro.subtasks.last().subtaskType)
    }

    @Test
    fun theLastIntroSubtaskOpensOnceVkIsConnected() = runBlocking {
        backend.addQuest(3, "initial", "in_progress", "Gift", "product",
            listOf(goal("VK", "vk_connect", 1, 1), goal("Last", "vk_group", 1, 0)))

        // The intro quest is read here through getIntroQuest, without collecting taskFlow first.
        val intro = repository.getIntroQuest(force = true).value!!

        // With VK met, the last subtask opens to IN_PROGRESS. The quest as a whole stays
        // IN_PROGRESS, since that goal is still unmet.
        assertEquals(TaskState.IN_PROGRESS, intro.subtasks.last().state)
        assertEquals(TaskState.IN_PROGRESS, intro.state)
    }
}
