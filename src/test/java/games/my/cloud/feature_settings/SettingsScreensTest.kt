package games.my.cloud.feature_settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import games.my.cloud.FreshClickThrottle
import games.my.cloud.ThisApp
import games.my.cloud.feature_library.CloudDatabaseProvider
import games.my.cloud.feature_settings.payment_picker.PaymentPickerFragment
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The sessions and payments screens as a signed-in player opens them from the settings tab, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsScreensTest {
    @get:Rule
    val throttle = FreshClickThrottle()

    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val server = StubServer.shared()
    private lateinit var activity: RootActivity
    private val navigation get() = Navigation.findNavController(activity, R.id.navHostFragment)

    @After
    fun close() {
        MRGSMyGames.getInstance().logout()
        backend.sessionHistory.clear()
        backend.cards.clear()
        backend.payments.clear()
        backend.profiles.clear()
    }

    private fun shown(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        view is TextView -> listOf(view)
        else -> emptyList()
    }

    private fun texts(root: View = activity.window.decorView) = shown(root).map { it.text.toString() }

    /** Taps the shown control that carries [text] (or whose row does) under [root]. */
    private fun tap(text: String, root: () -> View = { activity.window.decorView }) {
        idleClockUntil { text in texts(root()) }
        var view: View = checkNotNull(shown(root()).firstOrNull { it.text.toString() == text }) {
            "'$text' not shown at ${navigation.currentDestination}: ${texts(root())}" }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    /** Signs a player in, opens the settings tab once the library has registered the account and kept its profile, and taps its [row]. */
    private fun openSettingsRow(row: Int) {
        val (first, sdkServer) = startAtLibrary(::idleClockUntil)
        activity = first
        val before = server.requests().size
        assertTrue(signInOnAccountTab(activity, sdkServer, "settler", ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        val users = CloudDatabaseProvider.provideDatabase(activity).usersDao()
        idleClockUntil { runBlocking { users.getUser() } != null }
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bnvRoot)
        idleClockUntil { tabs.menu.findItem(R.id.settingsMainFragment) != null }
        tabs.selectedItemId = R.id.settingsMainFragment
        tap(activity.getString(row))
    }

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

        openSettingsRow(R.string.settings_main_item_sessions)
        idleClockUntil { "Seven Seas" in texts() }

        assertEquals(R.id.settingsSessionsFragment, navigation.currentDestination?.id)
        assertTrue(texts().toString(), texts().containsAll(listOf(activity.getString(R.string.settings_sessions_id_format, "s7"), "Seven Seas",
            "01.03.2024, 10:00", activity.getString(R.string.settings_sessions_minutes_format, 2))))
    }

    // The payments row opens the card chosen for payments above the payment history.
    @Test
    fun thePaymentsRowShowsTheChosenCardAndTheHistory() {
        cardsAndPayment()

        openSettingsRow(R.string.settings_main_item_payment)
        idleClockUntil { "Premium" in texts() }

        assertEquals(R.id.settingsPaymentsFragment, navigation.currentDestination?.id)
        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf(activity.getString(R.string.settings_payments_main_way_title),
            activity.getString(R.string.settings_payments_card_title_format, "2222"),
            activity.getString(R.string.settings_payments_history_title), "Premium", "1\u2009299,50 \u20BD")))
        assertFalse(activity.getString(R.string.settings_payments_card_title_format, "1111") in shown)
    }

    // A payment of the history opens its details: its id, a dash for the missing key, the promo code.
    @Test
    fun aPaymentOfTheHistoryOpensItsDetails() {
        cardsAndPayment()
        openSettingsRow(R.string.settings_main_item_payment)

        tap("Premium")
        idleClockUntil { "SPRING" in texts() }

        assertEquals(R.id.settingsPaymentsDetailsFragment, navigation.currentDestination?.id)
        assertTrue(texts().toString(), texts().containsAll(listOf(activity.getString(R.string.settings_payments_details_id), "p1",
            activity.getString(R.string.settings_payments_details_key), "\u2013", activity.getString(R.string.settings_payments_details_promo), "SPRING")))
    }

    // The chosen card opens the card picker with the saved cards; picking the other card tells the server and closes it.
    @Test
    fun theCardPickerMakesThePickedCardTheChosenOne() {
        cardsAndPayment()
        openSettingsRow(R.string.settings_main_item_payment)

        tap(activity.getString(R.string.settings_payments_card_title_format, "2222"))
        val picker = { activity.screen<PaymentPickerFragment>()?.dialog?.window?.decorView ?: activity.window.decorView }
        val first = activity.getString(R.string.settings_payments_card_title_format, "1111")
        idleClockUntil { first in texts(picker()) }
        assertEquals(R.id.paymentPickerFragment, navigation.currentDestination?.id)
        assertTrue(texts(picker()).contains(activity.getString(R.string.settings_payments_card_title_format, "2222")))
        val before = server.requests().size

        tap(first, picker)
        idleClockUntil { navigation.currentDestination?.id == R.id.settingsPaymentsFragment }

        assertTrue("PUT /cards/c1" in server.requests().drop(before))
        assertEquals(R.id.settingsPaymentsFragment, navigation.currentDestination?.id)
    }
}
