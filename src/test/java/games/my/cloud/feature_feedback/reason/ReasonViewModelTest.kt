package games.my.cloud.feature_feedback.reason

import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.repositories.feedback.FeedbackRepositoryImpl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ReasonViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val auth = fakeAuth("token")
    private val viewModel = ReasonViewModel(
        FeedbackRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), auth),
        RuntimeEnvironment.getApplication().resources
    )

    @After
    fun clear() {
        backend.feedbackTags.clear(); backend.feedback.clear()
    }

    /** The repository's calls finish on the IO pool and hand back to the main thread. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    // The low-rating reasons go out with the rated session: the ticked tags (not the "other" item, id 0) and the typed text.
    @Test
    fun sendCarriesTheTickedTagsAndTheOtherText() {
        backend.feedbackTags.add(mapOf("id" to 3, "name" to "lag", "description" to "The picture froze"))
        backend.feedbackTags.add(mapOf("id" to 5, "name" to "sound", "description" to "No sound"))
        val seen = mutableListOf<ReasonEffect>()
        viewModel.events.observeForever { seen += it }
        viewModel.loadScreenData()
        idleUntil { viewModel.reasons.value?.size == 3 }

        viewModel.onFeedbackTagClicked(3, true)
        viewModel.onFeedbackTagClicked(5, true)
        viewModel.onFeedbackTagClicked(5, false)
        viewModel.onOtherTextChanged("freezes")
        viewModel.onSendClicked(4, "42")
        idleUntil { ReasonEffect.Sent in seen }

        val sent = backend.feedback.single()
        assertEquals(listOf("42", 8.0, listOf("3"), "freezes"), listOf(sent["game_session"], sent["rating"], sent["tags"], sent["text"]))
        assertEquals(ReasonEffect.Sent, seen.last())
    }

    // Only spaces typed as the "other" reason give no reason, so sending stays off.
    @Test
    fun blankOtherTextDoesNotAllowSending() {
        viewModel.onOtherTextChanged("   ")

        assertEquals(false, viewModel.canSend.value)
    }
}
