/*
 * Checks that the sessions settings view model turns the backend's session history into display
 * rows, page by page. Each test fills the shared backend's history. The real repository then
 * fetches it over an OkHttp client with a fake token, and a differ on the main thread collects the
 * paged data. The history is cleared after each test, because the stub server is shared between
 * test instances.
 */
package games.my.cloud.feature_settings.sessions

import games.my.cloud.mainThreadDiffer
import adapters.AdapterItem
import androidx.lifecycle.viewModelScope
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.feature_settings.adelegates.SessionsHistoryItem
import games.my.cloud.repositories.game_sessions.GameSessionsRepositoryImpl
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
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
class SettingsSessionsViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val auth = fakeAuth("sessions-token")
    private val viewModel = SettingsSessionsViewModel(
        GameSessionsRepositoryImpl(CloudApiFactory.createCloudApi(OkHttpClient()), auth), app.resources
    )

    /**
     * Clears the shared history so that rows from one test never reach the next.
     */
    @After
    fun close() = backend.sessionHistory.clear()

    // The history rows: the start as day and time, the length rounded up to whole minutes (90 s -> 2),
    // and "--" for a session that has not ended.
    @Test
    fun playedSessionsAreListedWithTheirLengthInWholeMinutes() {
        // Times go in as local ISO date-times, and the expected rows show them as day.month.year,
        // hour:minute.
        backend.sessionHistory += mapOf("pk_id" to "s1", "name" to "Seven Seas", "start_time" to "2024-03-01T10:00:00",
            "finish_time" to "2024-03-01T10:01:30")
        // A null finish_time marks a session that is still running, and its length column is
        // expected as "--".
        backend.sessionHistory += mapOf("pk_id" to "s2", "name" to "Racer", "start_time" to "2024-03-02T21:15:00", "finish_time" to null)
        val differ = mainThreadDiffer<AdapterItem>()

        // Collection runs in the view model's own scope. collectLatest cancels an unfinished
        // submitData when a newer PagingData arrives, so the differ always holds the latest
        // stream.
        viewModel.viewModelScope.launch { viewModel.getSessionsPagedData().collectLatest { differ.submitData(it) } }
        // Paging loads off the main thread, so the loop drains the main looper and sleeps until
        // both rows arrive or ten seconds pass. On timeout, the assert below fails and shows the
        // rows seen so far.
        val end = System.currentTimeMillis() + 10_000
        while (differ.snapshot().items.size < 2 && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        val res = app.resources
        // Rows are expected in the backend's order, and the ids go through the id format string,
        // so the check holds whatever that string's text is.
        assertEquals(listOf(
            SessionsHistoryItem(res.getString(R.string.settings_sessions_id_format, "s1"), "Seven Seas", "01.03.2024, 10:00",
                res.getString(R.string.settings_sessions_minutes_format, 2)),
            SessionsHistoryItem(res.getString(R.string.settings_sessions_id_format, "s2"), "Racer", "02.03.2024, 21:15", "--"),
        ), differ.snapshot().items)
    }
}
