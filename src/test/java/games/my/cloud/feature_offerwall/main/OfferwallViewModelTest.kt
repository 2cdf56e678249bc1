/*
 * Drives OfferwallViewModel directly, without UI. It uses real notification and offerwall prefs,
 * and an OfferwallTaskRepositoryImpl that calls the stub server over HTTP. The test seeds one
 * finished regular quest and one initial quest in progress, then calls loadValues and waits until
 * both the tasks and selectedTask state are filled. It then takes the reward through
 * regularActionClicked and watches the events LiveData for GoToSuccess. The quest list is emptied
 * after each test.
 */
package games.my.cloud.feature_offerwall.main

import app.notifications.NotificationSettingsImpl
import app.prefs.NotificationSettingsPrefs
import app.prefs.OfferwallSettingsPrefs
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.idleUntil
import games.my.cloud.remotedata.data_set.ConnectVKRemoteDataSetImpl
import games.my.cloud.repositories.offerwall.OfferwallTaskRepositoryImpl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.CloudBackend
import stub.server.CloudBackend.goal
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class OfferwallViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    private val auth = fakeAuth("quests-token")
    private val viewModel = OfferwallViewModel(
        NotificationSettingsImpl(NotificationSettingsPrefs(app), OfferwallSettingsPrefs(app)),
        OfferwallTaskRepositoryImpl(api, auth, ConnectVKRemoteDataSetImpl(api))
    )

    @After
    fun clear() = backend.quests.clear()

    // The offerwall lists the regular quests and the intro quest (its finished steps first); taking the
    // reward of a finished quest pays it on the server and opens the success screen with the reward.
    @Test
    fun aFinishedQuestsRewardIsTakenAndTheSuccessScreenOpens() {
        backend.addQuest(1, "regular", "done", "Hour", "product", listOf(goal("Play", "play", 2, 2)))
        backend.addQuest(3, "initial", "in_progress", "Gift", "product",
            listOf(goal("VK", "vk_connect", 1, 0), goal("Account", "create_account", 1, 1)))
        val events = mutableListOf<MainEvent>()
        // observeForever attaches without a lifecycle, so every event the view model posts is
        // collected in order.
        viewModel.events.observeForever { events += it }

        viewModel.loadValues()
        // The tasks and selectedTask state fill separately, so the wait needs both before
        // asserting.
        idleUntil { viewModel.tasks.value.isNotEmpty() && viewModel.selectedTask.value != null }
        // Only the regular quest is listed in tasks; the initial quest 3 shows up as selectedTask
        // instead.
        assertEquals(listOf(1L), viewModel.tasks.value.map { it.id })
        // The steps come back reversed from how they were seeded. The Account goal, which is at 1
        // of 1, comes first, ahead of the unfinished VK goal.
        assertEquals(listOf("Account", "VK"), viewModel.selectedTask.value!!.subtasks.map { it.title })

        // Passes the quest id and its reward title; the title is what GoToSuccess carries back.
        viewModel.regularActionClicked(1, "Hour")
        idleUntil { events.any { it is MainEvent.GoToSuccess } }

        assertTrue(MainEvent.GoToSuccess("Hour") in events)
        // The lookup compares with 1L because a boxed Int 1 would never equal the stored Long id.
        assertEquals("payed", backend.quests.single { it["id"] == 1L }["status"])
    }
}
