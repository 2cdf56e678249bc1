/*
 * Drives FeedbackRepositoryImpl against the CloudBackend registered on the shared StubServer,
 * through a Cloud API built on a plain OkHttpClient, then reads back what the backend recorded.
 * One test loads the tag list and sends feedback. The other sends a session stop report and checks
 * the measures the repository returns. clear() empties every backend list these tests fill,
 * because the server is shared with other test classes.
 */
package games.my.cloud.repositories.feedback

import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class FeedbackRepositoryImplTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val auth = fakeAuth("token")
    private val repository = FeedbackRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), auth)

    @After
    fun clear() {
        backend.feedbackTags.clear(); backend.feedback.clear(); backend.sessions.clear(); backend.stopReports.clear()
    }

    @Test
    fun feedbackGoesOutWithTheNpsRatingAndTheChosenTags() = runBlocking {
        backend.feedbackTags.add(mapOf("id" to 3, "name" to "lag", "description" to "The picture froze"))

        assertEquals(listOf(RepoFeedbackTag(3, "lag", "The picture froze")), repository.getFeedbackTags())
        repository.sendFeedback("42", 4, listOf(3), "")

        val sent = backend.feedback.single()
        // The rating of 4 passed above is expected to arrive as 8.0, tag ids as strings and the
        // empty text as null.
        assertEquals(listOf("42", 8.0, listOf("3"), null), listOf(sent["game_session"], sent["rating"], sent["tags"], sent["text"]))
    }

    @Test
    fun theSessionReportIsSentAndTheServersMeasuresComeBack() = runBlocking {
        backend.sessions["7"] = mapOf("ping" to 31, "decode_time" to 4, "wifi" to true, "video_adapter_name" to "GPU")
        val file = GameSessionFile(7, 99, 1800, 1, 0.5, 30, 12.0, 5, 1, 0, 0, 0, 51, 0, "1920", 1, emptyList())

        val info = repository.sendStopInfo(file)

        // Ping, decode time, wifi and adapter name come from the session stored under "7". The
        // session entry holds no duration, so the expected 1800 matches the third value of the
        // GameSessionFile.
        assertEquals(listOf("7", 31, 4L, true, "GPU", 1800L),
            listOf(info.sessionId, info.ping, info.decodeTime, info.wifi, info.videoAdapterName, info.duration))
        val report = backend.stopReports.single()
        // The report's numbers are compared as Doubles: 99, 1 and 51 from the file are expected as
        // 99.0, 1.0 and 51.0.
        assertEquals(listOf(99.0, 1.0, 51.0), listOf(report["user_id"], report["gamepad_presence"], report["launcher_id"]))
    }
}
