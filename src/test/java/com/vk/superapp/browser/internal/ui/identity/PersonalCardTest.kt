/*
 * Tests the VKWebAppGetPersonalCard flow from end to end. The page's request makes the browser
 * start VkIdentityActivity for a result. The test builds that activity from the captured intent,
 * taps through its card lists and presses send. It then hands the activity's result to the
 * browser's shadow, which posts the page's event. askCards issues the request and captures the
 * intent, click lays out a RecyclerView and taps one row, waitUntil polls the main looper, and
 * findList returns the first RecyclerView under a view.
 */
package com.vk.superapp.browser.internal.ui.identity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.preference.Preference
import com.vk.superapp.browser.internal.ui.identity.adapters.IdentityAdapter
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityActivity
import com.vk.superapp.browser.ui.MiniAppPage
import com.vk.superapp.browser.ui.bridgeOf
import com.vk.superapp.browser.ui.lastPageEvent
import com.vk.superapp.browser.ui.openSignedIn
import com.vk.superapp.browser.ui.webView
import com.vk.superapp.core.errors.VkAppsErrors
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import stub.server.ApiMethods.map

/** A mini app's page asks for the user's cards: the identity screen opens and the cards the user sends reach the page. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.internal.ui.identity.card"])
class PersonalCardTest {
    @get:Rule
    val page = MiniAppPage()

    /**
     * `types` is inserted as-is into the request JSON, so it must be a JSON array literal; the
     * default asks for phone and email. Returns the browser activity's shadow, which is later used
     * to feed the result back.
     */
    private fun askCards(webView: WebView, types: String = """["phone", "email"]"""): Pair<ShadowActivity, Intent> {
        bridgeOf(webView).VKWebAppGetPersonalCard("""{"type": $types}""")
        // The bridge's host view is a Fragment, and its activity is the one expected to start the
        // identity screen.
        val activity = shadowOf(bridgeOf(webView).host!!.getView().let { (it as androidx.fragment.app.Fragment).requireActivity() })
        // Peeking does not consume the started activity, so nextStartedActivityForResult can still
        // return it on the next line.
        waitUntil { activity.peekNextStartedActivityForResult() != null }
        return activity to activity.nextStartedActivityForResult.intent
    }

    private fun click(list: RecyclerView, position: Int) {
        // Measures and lays the list out at a fixed 1000x2000 size. Without a layout,
        // findViewHolderForAdapterPosition finds no holder and the `!!` throws.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun pickedPhoneReachesThePage() {
        // The server's cards are two labelled phones, one email and no addresses.
        page.answer("identity.getCard") { _, _ ->
            map("phones", listOf(map("id", 1, "phone", "+79000000001", "label", map("id", 1, "name", "Home")),
                map("id", 2, "phone", "+79000000002", "label", map("id", 2, "name", "Work"))),
                "emails", listOf(map("id", 3, "email", "ann@example.com")), "addresses", emptyList<Any>())
        }
        // The kit's start (SuperappKit.initialize) opens the preferences where the picked cards are kept.
        Preference.initialize(RuntimeEnvironment.getApplication())
        val webView = openSignedIn(page.server, "card-user", 61, "Shop").webView()
        val (browser, request) = askCards(webView)
        // The request must open VkIdentityActivity.
        assertEquals(VkIdentityActivity::class.java.name, request.component?.className)

        val identity = Robolectric.buildActivity(VkIdentityActivity::class.java, request).setup().get()
        val list = identity.findViewById<android.view.ViewGroup>(identity.containerId).let { findList(it)!! }
        click(list, 1) // the phone row opens the phones
        click(list, 1) // the second phone
        // Sending sets the identity screen's result; the result code is checked just below.
        identity.findViewById<android.view.View>(R.id.vk_identity_send).performClick()

        val result = shadowOf(identity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Delivers the result to the browser as if it had come back from the started activity.
        browser.receiveResult(request, result.resultCode, result.resultIntent)
        val data = lastPageEvent(webView, "VKWebAppGetPersonalCardResult").getJSONObject("data")
        assertEquals("+79000000002", data.getString("phone"))
        // The email was never tapped, yet the only email in the server's answer is sent as well.
        assertEquals("ann@example.com", data.getString("email"))
    }

    /** The page asks for a card of [type]; the user adds one on the edit screen ([fill] types it), picks it and sends it. */
    private fun addOnEditScreen(login: String, type: String, fill: (android.view.View) -> Unit): org.json.JSONObject {
        // Opens the preferences before the app starts, as the picked and saved cards are read from
        // them.
        Preference.initialize(RuntimeEnvironment.getApplication())
        val webView = openSignedIn(page.server, login, 63, "Shop").webView()
        // The type is wrapped in quotes inside a one-item array, e.g. "phone" becomes ["phone"].
        val (browser, request) = askCards(webView, """["$type"]""")
        val identity = Robolectric.buildActivity(VkIdentityActivity::class.java, request).setup().get()
        val list = findList(identity.findViewById(identity.containerId))!!
        click(list, 1) // the type's row opens its cards
        click(list, 0) // their add button opens the edit screen
        // Runs the pending main-thread work, so the edit screen is shown before its views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The value field's parent holds the form: the toolbar at index 0 and the label radio
        // group at index 1.
        val labels = identity.findViewById<android.view.View>(R.id.vk_identity_value).parent as android.view.ViewGroup
        val group = labels.getChildAt(1) as android.widget.RadioGroup
        // The label buttons appear only after loading, so the wait runs until the group has
        // children.
        waitUntil { group.childCount > 0 }
        (group.getChildAt(1) as android.widget.RadioButton).isChecked = true
        fill(labels)
        (labels.getChildAt(0) as androidx.appcompat.widget.Toolbar).menu.performIdentifierAction(R.id.vk_identity_save, 0)

        // Saved: back on the cards, loaded again with the new one before the add button.
        val cards = { findList(identity.findViewById(identity.containerId)) }
        // `cards` is looked up again on each poll, as the list shown after saving may be a new
        // view.
        waitUntil { cards()?.adapter is IdentityAdapter && cards()!!.adapter!!.itemCount == 2 }
        // Position 0 is the newly saved card, which sits before the add button.
        click(cards()!!, 0)
        identity.findViewById<android.view.View>(R.id.vk_identity_send).performClick()
        // The result code is not asserted here; the page event that follows shows what was sent.
        browser.receiveResult(request, shadowOf(identity).resultCode, shadowOf(identity).resultIntent)
        return lastPageEvent(webView, "VKWebAppGetPersonalCardResult").getJSONObject("data")
    }

    @Test
    fun phoneAddedOnTheEditScreenIsSavedAndSent() {
        // Types the phone number, the only field a phone card needs.
        val data = addOnEditScreen("card-adder", "phone") { it.findViewById<android.widget.EditText>(R.id.vk_identity_value).setText("+79000000009") }
        assertEquals("+79000000009", data.getString("phone"))
    }

    @Test
    fun addressAddedOnTheEditScreenIsSavedAndSent() {
        val data = addOnEditScreen("card-address-adder", "address") {
            it.findViewById<android.widget.EditText>(R.id.vk_identity_value).setText("Main st 1")
            // Country and city are typed in as text, yet the page is expected to receive them as
            // integer ids.
            it.findViewById<android.widget.EditText>(R.id.vk_identity_country).setText("1")
            it.findViewById<android.widget.EditText>(R.id.vk_identity_city).setText("2")
        }.getJSONObject("address")
        // Joins the three fields into one string, so a single assertion covers all of them, e.g.
        // "Main st 1/1/2".
        assertEquals("Main st 1/1/2", "${data.getString("specified_address")}/${data.getInt("country_id")}/${data.getInt("city_id")}")
    }

    @Test
    fun addressCardReachesTheCardsScreenThroughAParcel() {
        // The only card the server has is one address with country 1 and city 2.
        page.answer("identity.getCard") { _, _ ->
            map("phones", emptyList<Any>(), "emails", emptyList<Any>(),
                "addresses", listOf(map("id", 5, "specified_address", "Main st 1", "country_id", 1, "city_id", 2)))
        }
        Preference.initialize(RuntimeEnvironment.getApplication())
        val webView = openSignedIn(page.server, "card-address-user", 64, "Shop").webView()
        val (browser, request) = askCards(webView, """["address"]""")
        // On a device the intent reaches the started activity written to a parcel and read back.
        val parcel = android.os.Parcel.obtain()
        // Writing the intent to a parcel and reading it back makes its extras pass through
        // unmarshalling, as they would on a device.
        request.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The extras class loader is set so that classes in the extras can be resolved when they
        // are read.
        val delivered = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
        parcel.recycle()
        val identity = Robolectric.buildActivity(VkIdentityActivity::class.java, delivered).setup().get()
        val list = findList(identity.findViewById(identity.containerId))!!
        click(list, 1) // the address row opens the addresses
        click(list, 0) // the address
        identity.findViewById<android.view.View>(R.id.vk_identity_send).performClick()
        // The result is matched against the intent the browser started, not the copy rebuilt from
        // the parcel.
        browser.receiveResult(request, shadowOf(identity).resultCode, shadowOf(identity).resultIntent)
        val address = lastPageEvent(webView, "VKWebAppGetPersonalCardResult").getJSONObject("data").getJSONObject("address")
        assertEquals("Main st 1", address.getString("specified_address"))
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms. On timeout it returns
     * without failing, so the later steps report the failure.
     */
    private fun waitUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun leavingTheCardsDeniesThePage() {
        val webView = openSignedIn(page.server, "card-leaver", 62, "Shop").webView()
        val (browser, request) = askCards(webView)
        // A cancelled result with no data must reach the page as a Failed event carrying
        // USER_DENIED.
        browser.receiveResult(request, Activity.RESULT_CANCELED, null)
        val failed = lastPageEvent(webView, "VKWebAppGetPersonalCardFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.USER_DENIED.code, failed.getJSONObject("error_data").getInt("error_code"))
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView found, or null when
     * the tree has none.
     */
    private fun findList(view: android.view.View): RecyclerView? = view as? RecyclerView
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findList(group.getChildAt(it)) } }
}
