/*
 * Opens a browser activity for mini app 51 against the settings rule's server and calls the page's
 * bridge methods directly. The page's answer is then read from the last script the web view
 * evaluated. Before each test, signIn creates a fresh account, issues it a token, registers the
 * session with the SDK and the superapp API manager, and grants app 51 the email and phone scopes.
 * signOut clears this afterwards. Each test seeds the server's data, opens the app, sends one
 * request and checks the decoded event.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.vk.api.sdk.VK
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.confirmationSheet
import com.vk.superapp.browser.ui.router.DefaultBrowserUiRouter
import games.my.cloud.ServerSettings
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiMethods

/** A mini app's page asks for the user's data (VKWebAppGetEmail, VKWebAppGetPhoneNumber, VKWebAppCreateHash) and communities through the browser's JS bridge. */
@RunWith(RobolectricTestRunner::class)
// The router one test registers stays in the service locator: a sandbox of its own (with its own stand-in
// server, pointed at while it runs) keeps it from other tests.
@Config(instrumentedPackages = ["com.vk.superapp.browser.internal.bridges.js.features"])
class JsClientDelegateTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    @get:Rule
    val settings = ServerSettings()
    private val server = settings.server
    private lateinit var account: ApiMethods.Account

    @Before
    fun signIn() {
        startSdk()
        // System.nanoTime gives each test's account a login that differs from those created before
        // it on the same server.
        account = server.api.addAccount("client-user-" + System.nanoTime(), "pw", "Ann", "Lee")
        val token = server.api.issueToken(account)
        val session = c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)
        VK.initialize(app)
        VK.f(session.a_5, token, null, 0, session.e)
        SuperappApiCore.getApiManager().d().h(listOf(session))
        // Permissions are kept as "accountId:appId:scope" strings. The 51 here matches the id of
        // the app that openApp opens.
        server.api.more.permissions += listOf("${account.id}:51:email", "${account.id}:51:phone_number")
    }

    @After
    fun signOut() {
        VK.c.a()
    }

    private fun openApp(): WebView {
        val webApp = WebApiApplication(id = 51, title = "Shop", icon = WebImage(emptyList()), webViewUrl = "http://127.0.0.1:8080/app51")
        val intent = VkBrowserActivity.createIntent(app, webApp, null)
        val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
        // setup() takes the activity through create, start and resume, after which it holds its
        // fragment. single() fails the test if there are none or several.
        return (activity.supportFragmentManager.fragments.single() as VkBrowserFragment).browserView.webView!!
    }

    /**
     * The browser registers its bridge under the name AndroidBridge. Calling its methods here
     * plays the part of the page's script.
     */
    private fun bridgeOf(webView: WebView) = shadowOf(webView).getJavascriptInterface("AndroidBridge") as JsVkBrowserBridge

    private fun answer(webView: WebView, method: String): JSONObject {
        // Polls for up to ten seconds. Each round runs the main looper's pending tasks and then
        // looks for the method's name in the last evaluated script. Between rounds it sleeps 20 ms
        // so work on other threads can finish.
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            val script = shadowOf(webView).lastEvaluatedJavascript
            if (script != null && method in script) {
                // The script has the form "...'VKWebAppEvent', {json}));". Cutting everything
                // before the JSON and dropping the trailing "));" leaves the event object, whose
                // "detail" holds the type and data.
                return JSONObject(script.substringAfter("'VKWebAppEvent', ").removeSuffix("));")).getJSONObject("detail")
            }
            Thread.sleep(20)
        }
        throw AssertionError("the page got no answer to $method")
    }

    @Test
    fun appWithEmailScopeGetsTheSignedEmail() {
        // The email is added to the account before the app opens, so the server already has it
        // when the page asks.
        account.emails.add(ApiMethods.map("id", 1, "email", "ann@example.org"))
        val webView = openApp()

        bridgeOf(webView).VKWebAppGetEmail("{}")
        val event = answer(webView, "GetEmail")

        assertEquals("VKWebAppGetEmailResult", event.getString("type"))
        val data = event.getJSONObject("data")
        // Only checks that a signature is present; its value is not compared.
        assertEquals(true, data.getString("sign").isNotEmpty())
        assertEquals("ann@example.org", data.getString("email"))
    }

    @Test
    fun appWithPhoneScopeGetsTheSignedNumber() {
        account.phones.add(ApiMethods.map("id", 2, "phone", "79990001122"))
        val webView = openApp()

        bridgeOf(webView).VKWebAppGetPhoneNumber("{}")
        val event = answer(webView, "GetPhoneNumber")

        assertEquals("VKWebAppGetPhoneNumberResult", event.getString("type"))
        assertEquals("79990001122", event.getJSONObject("data").getString("phone_number"))
        assertEquals(true, event.getJSONObject("data").getString("sign").isNotEmpty())
    }

    @Test
    fun groupInfoAndJoiningAGroupTheUserIsIn() {
        server.api.more.addGroup(77, "Chess club")
        // Membership is kept as "accountId:groupId" strings, so the user is already in group 77.
        // The join is answered without the sheet that the next test has to accept.
        server.api.more.members += "${account.id}:77"
        val webView = openApp()
        val bridge = bridgeOf(webView)

        bridge.VKWebAppGetGroupInfo("""{"group_id":77}""")
        val info = answer(webView, "GetGroupInfo").getJSONObject("data")
        assertEquals("Chess club", info.getString("name"))
        assertEquals(true, info.getBoolean("is_member"))

        bridge.VKWebAppJoinGroup("""{"group_id":77}""")
        val joined = answer(webView, "JoinGroup")
        assertEquals("VKWebAppJoinGroupResult", joined.getString("type"))
        assertEquals(true, joined.getJSONObject("data").getBoolean("result"))
    }

    @Test
    fun userConfirmingTheSheetJoinsTheGroup() {
        server.api.more.addGroup(78, "Go club")
        // The router that the kit registers at the program's start.
        ServiceLocator.register(SuperappUiBridge::class.java, DefaultBrowserUiRouter())
        val webView = openApp()

        bridgeOf(webView).VKWebAppJoinGroup("""{"group_id":78}""")
        // Accepting the sheet is what sends the join on. The page's answer is read only after
        // that.
        confirmationSheet(webView).onAccept()

        assertEquals(true, answer(webView, "JoinGroup").getJSONObject("data").getBoolean("result"))
        assertEquals(true, "${account.id}:78" in server.api.more.members)
    }

    @Test
    fun silentTokenSendsStatParamsAndAnswersTheParsedCredentials() {
        var asked: Map<String, String> = emptyMap()
        val credentials = server.api.method("auth.getCredentialsForApp")
        // The original handler is saved first and then wrapped. The wrapper copies the parameters
        // it receives and passes the call on, so the real credentials still come back.
        server.api.method("auth.getCredentialsForApp") { caller, params -> asked = HashMap(params); credentials.call(caller, params) }
        val webView = openApp()

        bridgeOf(webView).VKWebAppGetSilentToken("""{"app_id":51,"request_id":"r-1"}""")
        val data = answer(webView, "GetSilentToken").getJSONObject("data")

        assertEquals("51", asked["app_id"])
        assertEquals(true, asked.containsKey("sak_version"))
        assertEquals("r-1", data.getString("request_id"))
        val tokens = data.getJSONArray("tokens")
        assertEquals(1, tokens.length())
        val user = tokens.getJSONObject(0)
        assertEquals(true, user.getString("token").isNotEmpty() && user.getString("uuid").isNotEmpty())
        assertEquals("Ann", user.getString("first_name"))
        assertEquals(0, user.getInt("ttl"))
        // No phone was added to this account, so the parsed user carries no phone field.
        assertFalse(user.has("phone"))
    }

    @Test
    fun hashLeavesOutEmptyPayloadAndEduSign() {
        val webView = openApp()

        // An empty request carries no payload, so the answer has no payload field, and edu_sign is
        // left out as well.
        bridgeOf(webView).VKWebAppCreateHash("{}")
        val data = answer(webView, "CreateHash").getJSONObject("data")

        assertEquals(true, data.getString("sign").isNotEmpty() && data.getLong("ts") > 0)
        assertFalse(data.has("payload"))
        assertFalse(data.has("edu_sign"))
    }
}
