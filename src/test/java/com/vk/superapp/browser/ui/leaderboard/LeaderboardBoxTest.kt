package com.vk.superapp.browser.ui.leaderboard

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import games.my.cloud.ServerSettings
import games.my.cloud.tv.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StubServer

/**
 * A game asks for its leaderboard: the players come from the API and show in the sheet over the game; the page
 * hears when the sheet closes. The API core builds one manager per process, so this runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.leaderboard"])
class LeaderboardBoxTest {
    @get:Rule
    val settings = ServerSettings()

    @Test
    fun gameShowsItsLeaderboardAndHearsWhenItCloses() {
        showLeaderboard()
    }

    private fun findList(view: android.view.View): RecyclerView? = view as? RecyclerView
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findList(group.getChildAt(it)) } }

    private fun showLeaderboard() {
        // shared() points the settings only when it first starts the server; an earlier test in this sandbox may have
        // put them back to another sandbox's server since, so point them here (the test puts them back at the end).
        val server = StubServer.shared().also { it.pointSettingsHere() }
        val account = server.api.addAccount("leaderboard-user", "pw", "Ann", "Lee")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))

        val icon = WebImage(listOf(WebImageSize("http://127.0.0.1:1/icon.png", 75, 75)))
        val game = WebApiApplication(id = 51, title = "Chess", icon = icon, webViewUrl = "http://127.0.0.1:1/app51")
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, VkBrowserActivity.createIntent(context, game, null)).setup().get()
        val screen = activity.supportFragmentManager.fragments.single() as VkBrowserFragment
        val webView = screen.browserView.webView!!
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as JsVkBrowserBridge

        bridge.VKWebAppShowLeaderBoardBox("""{"user_result": 120}""")
        val until = System.currentTimeMillis() + 10_000
        while (screen.childFragmentManager.findFragmentByTag("leaderboard") == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.childFragmentManager.findFragmentByTag("leaderboard") as VkLeaderboardFragment?
            ?: throw AssertionError("no sheet; the page got: " + shadowOf(webView).lastEvaluatedJavascript)
        assertEquals(120, server.api.more.scores[51L]!![account.id])

        val list = findList(sheet.requireDialog().window!!.decorView)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // The header, the one player and the invite row.
        assertEquals(3, list.adapter!!.itemCount)
        val player = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Ann Lee", player.findViewById<TextView>(R.id.leaderboard_item_name).text.toString())

        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        val event = JSONObject(script.substringAfter("'VKWebAppEvent', ").removeSuffix("));")).getJSONObject("detail")
        assertEquals("VKWebAppShowLeaderBoardBoxResult", event.getString("type"))
    }
}
