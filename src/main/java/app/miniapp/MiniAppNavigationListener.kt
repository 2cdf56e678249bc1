/*
 * Sends a navigation statistics event when a timed mini app navigation starts and another when it
 * stops. Both events use the same parameters built for the given timestamp and differ only in
 * isStarted.
 */
package app.miniapp

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeMiniAppItem
import com.vk.superapp.api.dto.app.WebApiApplication
import stat.nav.NavClickBuilder
import timing.TimeListener

class MiniAppNavigationListener(
    val originalUrl: String,
    val url: String,
    val app: WebApiApplication
) : TimeListener {

    override fun onStart(startTime: Long) {
        NavClickBuilder().apply {
            params = buildNavigationEvent(startTime)
            this.isStarted = true
        }.send()
    }

    override fun onStop(endTime: Long) {
        NavClickBuilder().apply {
            params = buildNavigationEvent(endTime)
            this.isStarted = false
        }.send()
    }

    /**
     * When app.a() returns true the item is typed GAME, otherwise MINI_APP. originalUrl is placed
     * in the item and url in the path as a NAVIGATION step.
     */
    fun buildNavigationEvent(time: Long) = NavClickBuilder.NavClickParams(
        screen = MobileOfficialAppsCoreNavStat.EventScreen.MINI_APP,
        about = EventItem(
            if (app.a()) EventItem.Type.GAME else EventItem.Type.MINI_APP,
            time,
            app.p,
            originalUrl,
            app.v
        ),
        path = arrayListOf(
            TypeMiniAppItem(
                TypeMiniAppItem.Type.NAVIGATION,
                url
            )
        )
    )

}
