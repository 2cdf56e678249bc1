package start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import callbacks.CallbackHubProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import games.my.cloud.ThisApp
import games.my.cloud.signInOnPage
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.tv.R
import games.my.mrgs.SdkStart
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.internal.ui.LoginFragment
import mrgs.MrgsActivityCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/**
 * The program's main path as a user walks it, from the launcher activity: onboarding, sign-in on the SDK's page,
 * the library, a game card, play (the launcher picker), and the search, settings, plan, offerwall
 * and help screens. Each step is reached through the screen's own controls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainPathWalk {

    private lateinit var activity: RootActivity

    /** Runs the main looper's tasks one by one until [done] or 10 s, so a screen that reloads itself forever fails the walk. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        val looper = shadowOf(Looper.getMainLooper())
        do {
            var tasks = 0
            while (!looper.isIdle && tasks++ < 200) looper.runOneTask()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Taps the shown control that carries [text] (or whose row does). */
    private fun tap(text: String) {
        idleUntil { find(activity.window.decorView, text) != null }
        var v = checkNotNull(find(activity.window.decorView, text)) { "nothing shows '$text'" }
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    @After
    fun signOut() = MRGSMyGames.getInstance().logout()

    @Test
    fun aNewPlayerSignsInOpensAGameAndTheMenuScreens() {
        val backend = CloudBackend.registerOn(StubServer.shared())
        backend.games.clear()
        backend.addGame(1, "Seven Seas")
        val app = RuntimeEnvironment.getApplication()
        val server = SdkStart.start()
        app.registerActivityLifecycleCallbacks(MrgsActivityCallbacks(CallbackHubProvider.instance))
        activity = Robolectric.buildActivity(RootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val nav = Navigation.findNavController(activity, R.id.navHostFragment)
        fun at(destination: Int) {
            idleUntil { nav.currentDestination?.id == destination }
            assertEquals(activity.resources.getResourceEntryName(destination), nav.currentDestination?.let { activity.resources.getResourceEntryName(it.id) })
        }
        at(R.id.onboardingFragment)
        repeat(10) {
            if (nav.currentDestination?.id == R.id.onboardingFragment) { activity.findViewById<View>(R.id.actionNext).performClick(); idleUntil { true } }
        }
        at(R.id.libraryFragment)

        // Sign-in: the account tab opens the SDK's page; the library's first load finds the account unregistered
        // and registers it with the backend.
        activity.findViewById<BottomNavigationView>(R.id.bnvRoot).selectedItemId = R.id.authFragment
        idleUntil { activity.fragmentManager.findFragmentByTag("MRGSMyGames") != null }
        val page = activity.fragmentManager.findFragmentByTag("MRGSMyGames") as LoginFragment
        assertTrue(signInOnPage(page, server, "walker"))
        at(R.id.libraryFragment)
        idleUntil { "POST /user/register" in server.requests() }
        assertTrue(MRGSMyGames.getInstance().isLoggedIn && "POST /user/register" in server.requests())

        // The library's rows (the played-games row first, empty for a new player), a game card, play.
        // The rows load again once the account is registered: scrolled to the second row until it shows.
        val rows = activity.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        idleUntil { rows.scrollToPosition(1); find(activity.window.decorView, "Seven Seas") != null }
        tap("Seven Seas")
        at(R.id.gameCardFragment)
        tap("Play")
        // No launcher chosen yet: the launcher picker opens (a paid plan or the ad offer comes after it).
        at(R.id.gameLaunchersFragmentLocal)

        // The menu: search, settings with its plan and offerwall rows, help.
        nav.popBackStack(R.id.libraryFragment, false)
        tap(activity.getString(R.string.library_button_search))
        at(R.id.filterFragment)
        nav.popBackStack()
        tap(activity.getString(R.string.nav_settings))
        at(R.id.settingsMainFragment)
        tap(activity.getString(R.string.settings_main_item_tariff))
        at(R.id.tariffCurrentFragment)
        nav.popBackStack()
        // The offerwall row comes first once the server allows it (its banner shows then); the list keeps its place.
        idleUntil { activity.findViewById<View>(R.id.offerwallBanner).isShown }
        activity.findViewById<RecyclerView>(R.id.settingsList).scrollToPosition(0)
        tap(activity.getString(R.string.settings_main_item_offerwall))
        at(R.id.offerwallFragment)
        nav.popBackStack(R.id.libraryFragment, false)
        tap(activity.getString(R.string.nav_help))
        at(R.id.helpFragment)
    }
}
