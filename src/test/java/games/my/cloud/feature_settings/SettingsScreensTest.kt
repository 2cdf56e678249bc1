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
import androidx.compose.ui.text.TextLayoutResult
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import games.my.cloud.FreshClickThrottle
import games.my.cloud.ThisApp
import games.my.cloud.assertRowsWrapTheirContent
import games.my.cloud.feature_library.CloudDatabaseProvider
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.feature_settings.logout.LogoutDialogFragment
import games.my.cloud.feature_settings.notifications.NotificationsSettingsFragment
import games.my.cloud.feature_settings.payment_picker.PaymentPickerFragment
import games.my.cloud.feature_settings.promocode.PromocodeFragment
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import kotlinx.coroutines.runBlocking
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
        backend.sessionHistory.clear()
        backend.cards.clear()
        backend.payments.clear()
        backend.profiles.clear()
        backend.quests.clear()
    }

    /**
     * Signs "ann" in on the account tab and gives the library of the next start, which loads for the registered account
     * (once its profile is kept: the settings screens read it).
     */
    private fun signedIn(): Pair<RootActivity, StubServer> {
        val (first, server) = startAtLibrary(::idleClockUntil)
        val before = server.requests().size
        assertTrue(signInOnAccountTab(first, server, "ann", ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        val users = CloudDatabaseProvider.provideDatabase(first).usersDao()
        idleClockUntil { runBlocking { users.getUser() } != null }
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idleClockUntil { activity.screen<LibraryFragment>()?.view != null }
        return activity to server
    }

    private fun shown(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        view is TextView -> listOf(view)
        else -> emptyList()
    }

    private fun texts(root: View) = shown(root).map { it.text.toString() }

    private fun find(v: View, text: String): View? = shown(v).firstOrNull { it.text.toString() == text }

    /** Taps the shown control that carries [text] (or whose row does) under [root]. */
    private fun tap(root: () -> View, text: String) {
        idleClockUntil { find(root(), text) != null }
        var view: View = checkNotNull(find(root(), text)) { "'$text' not shown: ${texts(root())}" }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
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
        tap({ activity.window.decorView }, text)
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
        val (activity, dialog) = logoutDialog()
        idleClockUntil { nodes(dialog).any { activity.getString(R.string.settings_logout_title) in it.texts() } }

        tapNode(dialog, activity.getString(R.string.settings_logout_confirm))
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleClockUntil { navigation.currentDestination?.id == R.id.authFragment }

        assertEquals(R.id.authFragment, navigation.currentDestination?.id)
        assertFalse(MRGSMyGames.getInstance().isLoggedIn)
    }

    // The logout dialog's buttons draw their labels in a colour that shows on their clear background.
    @Test
    fun theLogoutDialogsButtonsShowTheirLabels() {
        val (activity, dialog) = logoutDialog()
        val confirm = activity.getString(R.string.settings_logout_confirm)
        idleClockUntil { nodes(dialog).any { confirm in it.texts() } }

        val label = composeRoot(dialog)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).single { confirm in it.texts() }
        val layouts = mutableListOf<TextLayoutResult>()
        label.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        assertEquals(1f, layouts.single().layoutInput.style.color.alpha)
    }

    /** Signs in and opens the logout row's dialog: the activity and the dialog's window. */
    private fun logoutDialog(): Pair<RootActivity, View> {
        val (activity, _) = signedIn()
        openSettingsRow(activity, R.string.settings_main_item_logout)
        idleClockUntil { activity.screen<LogoutDialogFragment>()?.dialog?.isShowing == true }
        return activity to activity.screen<LogoutDialogFragment>()!!.dialog!!.window!!.decorView
    }

    private fun destination(activity: RootActivity) = Navigation.findNavController(activity, R.id.navHostFragment).currentDestination?.id

    /** The player's saved cards (the second one chosen for payments) and one payment. */
    private fun cardsAndPayment() {
        backend.cards += mutableMapOf<String, Any>("pk" to "c1", "exp_date" to "2027-03", "card_number" to "1111", "is_active" to false, "payment_system" to "visa")
        backend.cards += mutableMapOf<String, Any>("pk" to "c2", "exp_date" to "2028-11", "card_number" to "2222", "is_active" to true, "payment_system" to "mir")
        backend.payments += mapOf("pk" to "p1", "product_type" to "Premium", "amount" to 1299.5, "created" to "2024-03-01T10:00:00",
            "card_number" to "2222", "key" to null, "promocode" to "SPRING")
    }

    // The sessions row opens the history of played sessions as the server pages it.
    @Test
    fun theSessionsRowListsThePlayedSessions() {
        backend.sessionHistory += mapOf("pk_id" to "s7", "name" to "Seven Seas", "start_time" to "2024-03-01T10:00:00",
            "finish_time" to "2024-03-01T10:01:30")
        // A second session makes the list taller than one row, so a row that took the list's height would show.
        backend.sessionHistory += mapOf("pk_id" to "s8", "name" to "Eight Hills", "start_time" to "2024-03-02T11:00:00",
            "finish_time" to "2024-03-02T11:05:00")

        val (activity, _) = signedIn()
        openSettingsRow(activity, R.string.settings_main_item_sessions)
        idleClockUntil { "Seven Seas" in texts(activity.window.decorView) }

        assertEquals(R.id.settingsSessionsFragment, destination(activity))
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf(activity.getString(R.string.settings_sessions_id_format, "s7"), "Seven Seas",
            "01.03.2024, 10:00", activity.getString(R.string.settings_sessions_minutes_format, 2))))
        assertRowsWrapTheirContent(activity.findViewById(R.id.sessionsList))
    }

    // The payments row opens the card chosen for payments above the payment history.
    @Test
    fun thePaymentsRowShowsTheChosenCardAndTheHistory() {
        cardsAndPayment()

        val (activity, _) = signedIn()
        openSettingsRow(activity, R.string.settings_main_item_payment)
        // The cards and the history load apart: the wait is for both.
        val expected = listOf(activity.getString(R.string.settings_payments_main_way_title),
            activity.getString(R.string.settings_payments_card_title_format, "2222"),
            activity.getString(R.string.settings_payments_history_title), "Premium", "1\u2009299,50 \u20BD")
        idleClockUntil { texts(activity.window.decorView).containsAll(expected) }

        assertEquals(R.id.settingsPaymentsFragment, destination(activity))
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(expected))
        assertFalse(activity.getString(R.string.settings_payments_card_title_format, "1111") in shown)
        // Each row is as tall as its content, so no row takes the list's height and pushes the history below it.
        assertRowsWrapTheirContent(activity.findViewById(R.id.sessionsList))
    }

    // A payment of the history opens its details: its id, a dash for the missing key, the promo code.
    @Test
    fun aPaymentOfTheHistoryOpensItsDetails() {
        cardsAndPayment()
        val (activity, _) = signedIn()
        openSettingsRow(activity, R.string.settings_main_item_payment)

        tap({ activity.window.decorView }, "Premium")
        idleClockUntil { "SPRING" in texts(activity.window.decorView) }

        assertEquals(R.id.settingsPaymentsDetailsFragment, destination(activity))
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf(activity.getString(R.string.settings_payments_details_id), "p1",
            activity.getString(R.string.settings_payments_details_key), "\u2013", activity.getString(R.string.settings_payments_details_promo), "SPRING")))
    }

    // The chosen card opens the card picker with the saved cards; picking the other card tells the server and closes it.
    @Test
    fun theCardPickerMakesThePickedCardTheChosenOne() {
        cardsAndPayment()
        val (activity, server) = signedIn()
        openSettingsRow(activity, R.string.settings_main_item_payment)

        tap({ activity.window.decorView }, activity.getString(R.string.settings_payments_card_title_format, "2222"))
        val picker = { activity.screen<PaymentPickerFragment>()?.dialog?.window?.decorView ?: activity.window.decorView }
        val first = activity.getString(R.string.settings_payments_card_title_format, "1111")
        idleClockUntil { first in texts(picker()) }
        assertEquals(R.id.paymentPickerFragment, destination(activity))
        assertTrue(texts(picker()).contains(activity.getString(R.string.settings_payments_card_title_format, "2222")))
        assertRowsWrapTheirContent(picker().findViewById(R.id.launchers))
        val before = server.requests().size

        tap(picker, first)
        idleClockUntil { destination(activity) == R.id.settingsPaymentsFragment }

        assertTrue("PUT /cards/c1" in server.requests().drop(before))
        assertEquals(R.id.settingsPaymentsFragment, destination(activity))
    }

    // With a starter quest in progress the settings screen shows the starter banner with its text and picture.
    @Test
    fun aStarterQuestInProgressShowsItsBannerInTheSettings() {
        backend.addQuest(3, "initial", "in_progress", "Gift", "product", listOf(CloudBackend.goal("Account", "create_account", 1, 0)))
        val (activity, _) = signedIn()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bnvRoot)
        idleClockUntil { tabs.menu.findItem(R.id.settingsMainFragment) != null }
        tabs.selectedItemId = R.id.settingsMainFragment
        idleClockUntil { activity.findViewById<View>(R.id.offerwallBanner)?.let { it.isShown && it.height > 0 } == true }

        val banner = activity.findViewById<View>(R.id.offerwallBanner)
        assertTrue(banner.height > 0)
        assertTrue(nodes(banner).any { activity.getString(R.string.settings_offerwall_banner_text) in it.texts() })
    }
}
