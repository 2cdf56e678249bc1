/*
 * Flips the newsletter consent on a NotificationsSettingsViewModel built from real
 * preference-backed settings, a fake auth with a fixed token and a real API client against the
 * stub backend. It polls until the flow shows the new value, then checks the stub's consent map
 * under that token. Finally it builds a second, fresh view model to show that the choice was
 * stored on the device.
 */
package games.my.cloud.feature_settings.notifications

import app.notifications.NotificationSettingsImpl
import app.prefs.NotificationSettingsPrefs
import app.prefs.OfferwallSettingsPrefs
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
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
class NotificationsSettingsViewModelTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val auth = fakeAuth("news-token")
    /**
     * settings() and screen() build new objects on every call, so the second screen() at the end
     * can only see what was written to the preferences, not state held by the first instance.
     */
    private fun settings() = NotificationSettingsImpl(NotificationSettingsPrefs(app), OfferwallSettingsPrefs(app))
    private fun screen() = NotificationsSettingsViewModel(settings(), auth, CloudApiFactory.createCloudApi(OkHttpClient()))

    @After
    fun close() = backend.newsletterConsent.clear()

    // Turning the newsletter on is sent to the server and kept on the device, so the screen opens with it on next time.
    @Test
    fun theNewsletterChoiceReachesTheServerAndIsKept() {
        val viewModel = screen()
        // The test flips whatever the starting value is, so it holds whether the default is on or
        // off.
        val before = viewModel.newsletterConsentFlow.value

        viewModel.setNewsletterConsent(!before)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, draining the main looper and sleeping 20 ms, until the flow
        // leaves its starting value.
        while (viewModel.newsletterConsentFlow.value == before && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        // The stub keys consent by the auth token, here "news-token".
        assertEquals(!before, backend.newsletterConsent["news-token"])
        assertEquals(!before, screen().newsletterConsentFlow.value)
    }
}
