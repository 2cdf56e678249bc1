/*
 * Checks that MiniAppStatSender logs a mini app click as a nav event on the game screen, carrying
 * the app's id, owner id and track code. A DefaultStatSink placed in Stat.settings collects the
 * events. The settings that were in place before the test are put back afterwards.
 */
package app.miniapp

import com.vk.stat.Stat
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat
import com.vk.superapp.api.dto.app.WebApiApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stat.DefaultStatSink
import stat.nav.NavStatEvent

@RunWith(RobolectricTestRunner::class)
class MiniAppStatSenderTest {
    // The settings the program's start made (the kit starts once a process) stay for the tests after this one.
    private val before = Stat.settings

    @After
    fun tearDown() {
        Stat.settings = before
    }

    @Test
    fun clickInAGameIsSentOnTheGameScreenWithTheAppsIds() {
        val sink = DefaultStatSink()
        Stat.settings = Stat.Settings(sink)
        // An app of type html5_game. Its id 77, author_owner_id -5 and track_code tc1 appear again
        // in the event item checked below.
        val game = WebApiApplication.CREATOR.fromJson(
            JSONObject("""{"id": 77, "title": "Tanks", "type": "html5_game", "author_owner_id": -5, "track_code": "tc1"}""")
        )

        MiniAppStatSender(game).logClick(SchemeStat.TypeMiniAppItem.Type.AUTO_ADD_TO_HOME_SCREEN_CLICK)

        val event = sink.events.single() as NavStatEvent
        assertEquals(MobileOfficialAppsCoreNavStat.EventScreen.GAME, event.screen)
        assertEquals(SchemeStat.EventItem(SchemeStat.EventItem.Type.GAME, 77, -5, null, "tc1"), event.click.item)
        assertEquals(SchemeStat.TypeMiniAppItem.Type.AUTO_ADD_TO_HOME_SCREEN_CLICK,
            (event.click.payload as SchemeStat.TypeMiniAppItem).type)
    }
}
