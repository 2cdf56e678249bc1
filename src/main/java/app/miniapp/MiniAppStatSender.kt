/*
 * Logs a click of the given mini app item type as a navigation statistics event for the app.
 */
package app.miniapp

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeClick
import com.vk.stat.scheme.SchemeStat.TypeMiniAppItem
import com.vk.superapp.api.dto.app.WebApiApplication
import stat.nav.NavStatEvent

class MiniAppStatSender(val app: WebApiApplication) {

    fun logClick(type: TypeMiniAppItem.Type) {
        val appEvent = EventItem(
            if (app.a()) EventItem.Type.GAME else EventItem.Type.MINI_APP,
            app.a_5,
            app.p,
            null,
            app.v
        )

        val eventTypeClick = TypeClick.a(
            appEvent,
            null,
            TypeMiniAppItem(type)
        )

        // The screen follows the same app.a() test as the item type, so a GAME item is reported on
        // the GAME screen.
        val screen = if (app.a())
            MobileOfficialAppsCoreNavStat.EventScreen.GAME
        else
            MobileOfficialAppsCoreNavStat.EventScreen.MINI_APP

        NavStatEvent(screen = screen, click = eventTypeClick).send()
    }
}
