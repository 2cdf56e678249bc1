/*
 * Boots the real application and root activity, writes a cached user into the app's own database
 * before the activity is built, and navigates from the settings main screen to the profile. It
 * waits until the player's id is visible, then checks the visible texts. Finally it clicks the id
 * row and checks that the id was put on the system clipboard. The helper shown() collects every
 * visible TextView in the window, and each check and click goes through it.
 */
package games.my.cloud.feature_settings.profile

import games.my.cloud.featureroot.waitPastSplash
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import app.cache.UserCached
import games.my.cloud.ThisApp
import games.my.cloud.feature_library.CloudDatabaseProvider
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.tv.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/** The profile screen, as the program opens it from the settings: root activity, the app's database and injection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileFragmentTest {

    /**
     * Depth-first walk in child-index order; isShown is false when any ancestor is hidden, so a
     * hidden view drops its whole subtree.
     */
    private fun shown(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        view is TextView -> listOf(view)
        else -> emptyList()
    }

    // The player's cached profile fills the screen (nickname, id, names, e-mail); tapping the id row copies the id.
    @Test
    fun theProfileShowsThePlayerAndTheIdRowCopiesTheId() {
        // The stub backend is registered before the application is first obtained.
        CloudBackend.registerOn(StubServer.shared())
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            // The row is written through CloudDatabaseProvider before the activity is built; its
            // id "mg-4242" and nickname "annlee" are what the screen is expected to show.
            CloudDatabaseProvider.provideDatabase(app).usersDao().setUser(UserCached("u", "Ann", null, null, null, "mg-4242", null,
                "Ann", "Lee", "annlee", "ann@mail.example", "f", 0, 0, false, "", null, null, null, false, null, false, false, false,
                null, null, null))
        }
        // setup() runs the activity through create, start and resume; the nav controller is read
        // right after.
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        waitPastSplash(activity)

        // A navigation action is resolved against the current destination, so this relies on the
        // graph sitting at a destination that has this action once the splash is past.
        navigation.navigate(R.id.action_settingsMainFragment_to_profileFragment)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, draining the main looper and sleeping 20 ms, until a visible
        // TextView shows the id.
        while (shown(activity.window.decorView).none { it.text == "mg-4242" } && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        val texts = shown(activity.window.decorView).map { it.text.toString() }
        // containsAll ignores order and allows other texts; on failure the message lists every
        // visible text.
        assertTrue(texts.toString(), texts.containsAll(listOf("annlee", "mg-4242", "Ann", "Lee", "ann@mail.example")))

        (shown(activity.window.decorView).first { it.text == "mg-4242" }.parent as View).performClick()

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Reads the first item of the primary clip; the !! fails the test if nothing was copied.
        assertEquals("mg-4242", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
