package games.my.cloud.featureroot

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.test.platform.app.InstrumentationRegistry
import app.prefs.IntentPrefs
import app.prefs.OnboardingPrefs
import games.my.cloud.ThisApp
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.feature_player.PlayKeyCloudActivity
import games.my.cloud.idleClockUntil
import games.my.cloud.idleUntil
import games.my.cloud.remotedata.dto.AuthTVInitRequest
import games.my.cloud.remotedata.dto.AuthTVVerifyRequest
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.notifications.internal.PostPermissionActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/** What the root activity takes from outside as the app runs: a finished game session's report file, and links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RootIntentsTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())

    @After
    fun clear() {
        MRGSMyGames.getInstance().logout()
        backend.sessions.clear()
        backend.stopReports.clear()
        backend.profiles.clear()
    }

    // The player's game leaves its session's report in a file; back in the app, the report is sent and the file goes,
    // and the library opens the rating screen with what the server measured.
    @Test
    fun aFinishedSessionsReportIsSentAndOpensItsRating() {
        val (activity, server) = startAtLibrary()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        assertTrue(signInOnAccountTab(activity, server, "gamer"))
        idleUntil { MRGSMyGames.getInstance().isLoggedIn && navigation.currentDestination?.id == R.id.libraryFragment }
        backend.sessions["7"] = mapOf("ping" to 31, "decode_time" to 4, "wifi" to true, "video_adapter_name" to "GPU")
        val report = File(activity.filesDir, "session_result.json")
        report.writeText("""{"session_id":7,"user_id":99,"time_session_length":1800,"closed_by_user":1,"lost_frames":0.5,
            "ping":30,"avg_network_bitrate":12.0,"decode_time":5,"wifi":1,"bad_lost_percent":0,"detect_slow_pc":0,
            "bad_perfomance_problem":0,"launcher_id":51,"game_not_launched_after_launcher":0,
            "max_monitor_resolution":"1920","gamepad_presence":1,"errors":[]}""")

        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnResume(activity) }
        idleUntil { navigation.currentDestination?.id == R.id.evaluateFragment }

        assertEquals(R.id.evaluateFragment, navigation.currentDestination?.id)
        assertEquals(activity.getString(R.string.feedback_ping_format, 31), activity.findViewById<TextView>(R.id.pingValue).text.toString())
        assertEquals(99.0, backend.stopReports.single()["user_id"])
        assertFalse(report.exists())
    }

    // A link to the plans needs an account: a guest who follows it is sent to sign in.
    @Test
    fun aLinkToThePlansSendsAGuestToSignIn() {
        val (activity, _) = startAtLibrary()
        val visited = mutableListOf<Int>()
        Navigation.findNavController(activity, R.id.navHostFragment)
            .addOnDestinationChangedListener { _, destination, _ -> visited.add(destination.id) }

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse("cloudgames://plans")))
        idleUntil { R.id.authFragment in visited }

        assertTrue(R.id.authFragment in visited)
    }

    // The TV's sign-in address, followed on a signed-in phone, confirms the TV's code with the phone's session: the TV's
    // poll then answers "ok", and the phone keeps its own sign-in.
    @Test
    fun theTvsCodeLinkOnASignedInPhoneSignsTheTvIn() {
        val (activity, server) = startAtLibrary()
        val before = server.requests().size
        assertTrue(signInOnAccountTab(activity, server, "dana"))
        idleUntil { "POST /user/register" in server.requests().drop(before) }
        // The registered account's library opens anew (the root reopens it): the link comes once it has settled.
        repeat(100) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        val tv = CloudApiFactory.createCloudApi(OkHttpClient())
        val code = runBlocking { tv.initTvAuth(AuthTVInitRequest("tv-1")) }.pullToken!!

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/tv?code=$code")))
        // The phone is done with the link once the server has answered it and the pending code is cleared.
        idleUntil { "POST /auth/tv/login" in server.requests().drop(before) && IntentPrefs(activity).getAction() == null }

        assertEquals("ok", runBlocking { tv.verifyTv(AuthTVVerifyRequest(code)) }.status)
        assertTrue(MRGSMyGames.getInstance().isLoggedIn)

        // A code the server does not know signs no TV in: the phone shows the error screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/tv?code=NOSUCH")))
        idleUntil { activity.findViewById<View>(R.id.errorContainer).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorContainer).visibility)
    }

    // The TV's sign-in addresses, opened from a browser or a scanner, start the app with their code: a guest is sent
    // to sign in first.
    @Test
    fun theTvsSignInAddressesOpenTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val links = listOf("https://portal.example/tv?code=AB12", "https://portal.example/tv/xiaomi?code=AB12")
            .map { Intent(Intent.ACTION_VIEW, Uri.parse(it)).addCategory(Intent.CATEGORY_BROWSABLE) }
        links.forEach { assertEquals(listOf(RootActivity::class.java.name), app.packageManager.queryIntentActivities(it, 0).map { found -> found.activityInfo.name }) }
        CloudBackend.registerOn(StubServer.shared())
        OnboardingPrefs(app).markShown()

        val activity = Robolectric.buildActivity(RootActivity::class.java, links.last()).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleClockUntil { navigation.currentDestination?.id == R.id.authFragment }

        assertEquals(R.id.authFragment, navigation.currentDestination?.id)
    }

    // A link from a computer that offers this phone as its gamepad opens the player in that mode, joined to the computer.
    @Test
    fun aRemoteGamepadLinkOpensThePlayerJoinedToTheComputer() {
        val (activity, _) = startAtLibrary()
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity,
            Intent(Intent.ACTION_VIEW, Uri.parse("cloudgames://pair?remote-gamepad-mode=phone&host=pc.local&port=7000")))
        // The SDK's notification-permission request may start first, depending on the activity it last saw.
        val started = { shadowOf(activity).run { while (peekNextStartedActivity()?.component?.className == PostPermissionActivity::class.java.name) nextStartedActivity; peekNextStartedActivity() } }
        idleUntil { started() != null }

        assertEquals(PlayKeyCloudActivity::class.java.name, started()?.component?.className)
        assertEquals("playkey:///?host=pc.local&port=7000&remote-gamepad-mode=phone", started()?.dataString)
    }
}
