package games.my.cloud.feature_settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.state.ToggleableState
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import games.my.cloud.FreshClickThrottle
import games.my.cloud.ThisApp
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.feature_settings.logout.LogoutDialogFragment
import games.my.cloud.feature_settings.notifications.NotificationsSettingsFragment
import games.my.cloud.feature_settings.promocode.PromocodeFragment
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The settings screens that the library's promo-code line and the settings tab's rows open, as the program routes to them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsScreensTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())

    @get:Rule
    val throttle = FreshClickThrottle()

    @After
    fun signOut() {
        MRGSMyGames.getInstance().logout()
        backend.promocodes.clear()
        backend.newsletterConsent.clear()
    }

    /** Signs "ann" in on the account tab and gives the library of the next start, which loads for the registered account. */
    private fun signedIn(): Pair<RootActivity, StubServer> {
        val (first, server) = startAtLibrary(::idleClockUntil)
        val before = server.requests().size
        assertTrue(signInOnAccountTab(first, server, "ann", ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idleClockUntil { activity.screen<LibraryFragment>()?.view != null }
        return activity to server
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Opens the settings tab and taps the row titled [title]. */
    private fun openSettingsRow(activity: RootActivity, title: Int) {
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bnvRoot)
        idleClockUntil { tabs.menu.findItem(R.id.settingsMainFragment) != null }
        tabs.selectedItemId = R.id.settingsMainFragment
        val text = activity.getString(title)
        var step = 0
        // The list shows as many rows as fit: it is scrolled on, row by row, until the one titled [title] shows.
        idleClockUntil {
            val list = activity.findViewById<RecyclerView>(R.id.settingsList)
            list?.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(step++ % it) }
            find(activity.window.decorView, text) != null
        }
        var row = checkNotNull(find(activity.window.decorView, text)) {
            "no row '$text' at ${Navigation.findNavController(activity, R.id.navHostFragment).currentDestination}"
        }
        while (!row.isClickable) row = row.parent as View
        row.performClick()
    }

    private fun composeRoot(v: View): ViewRootForTest? =
        v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(v: View): List<SemanticsNode> = composeRoot(v)?.run {
        measureAndLayoutForTest()
        semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }.orEmpty()

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun tapNode(v: View, text: String) =
        nodes(v).single { text in it.texts() && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

    // The library's promo-code line opens the screen; a code the server knows, sent from it, shows the activated group.
    @Test
    fun thePromoCodeLineOpensTheScreenThatActivatesAKnownCode() {
        backend.promocodes["SPRING30"] = mapOf("type" to "activation_code", "data" to mapOf("slug" to "days", "amount" to 30.0))
        val (activity, server) = signedIn()
        val banner = activity.screen<LibraryFragment>()!!.binding.discountComposeView!!
        val line = activity.getString(R.string.tariff_action_promocode)
        idleClockUntil { nodes(banner).any { line in it.texts() } }
        tapNode(banner, line)

        idleClockUntil { activity.screen<PromocodeFragment>()?.view != null }
        val screen = activity.screen<PromocodeFragment>()!!
        screen.binding.promocode.setText("SPRING30")
        screen.binding.actionSend.performClick()
        idleClockUntil { screen.binding.activatedText.isShown }

        assertTrue("POST /codes" in server.requests())
        assertEquals(activity.getString(R.string.settings_promocode_pc), screen.binding.activatedText.text.toString())
        assertFalse(screen.binding.promocodeContainer.isShown)
    }

    // The notifications row opens the two switches; turning the newsletter one tells the server and the switch follows.
    @Test
    fun theNotificationsRowOpensTheSwitchesAndTheNewsletterOneReachesTheServer() {
        val (activity, _) = signedIn()
        openSettingsRow(activity, R.string.settings_main_item_notifications)
        idleClockUntil { activity.screen<NotificationsSettingsFragment>()?.view != null }
        val view = activity.screen<NotificationsSettingsFragment>()!!.view!!
        fun switches() = nodes(view).filter { SemanticsProperties.ToggleableState in it.config }
        idleClockUntil { switches().size == 2 }
        assertTrue(nodes(view).any { activity.getString(R.string.settings_notifications_news_consent) in it.texts() })
        val before = switches()[0].config[SemanticsProperties.ToggleableState]

        switches()[0].config[SemanticsActions.OnClick].action!!.invoke()
        val wanted = before != ToggleableState.On
        idleClockUntil { backend.newsletterConsent.isNotEmpty() && switches()[0].config[SemanticsProperties.ToggleableState] != before }

        assertEquals(listOf(wanted), backend.newsletterConsent.values.toList())
        assertEquals(ToggleableState(wanted), switches()[0].config[SemanticsProperties.ToggleableState])
    }

    // The logout row asks first; confirming signs the player out and leaves them on the account tab's sign-in.
    @Test
    fun theLogoutRowAsksAndConfirmingSignsOut() {
        val (activity, _) = signedIn()
        openSettingsRow(activity, R.string.settings_main_item_logout)
        idleClockUntil { activity.screen<LogoutDialogFragment>()?.dialog?.isShowing == true }
        val dialog = activity.screen<LogoutDialogFragment>()!!.dialog!!.window!!.decorView
        idleClockUntil { nodes(dialog).any { activity.getString(R.string.settings_logout_title) in it.texts() } }

        tapNode(dialog, activity.getString(R.string.settings_logout_confirm))
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleClockUntil { navigation.currentDestination?.id == R.id.authFragment }

        assertEquals(R.id.authFragment, navigation.currentDestination?.id)
        assertFalse(MRGSMyGames.getInstance().isLoggedIn)
    }
}
