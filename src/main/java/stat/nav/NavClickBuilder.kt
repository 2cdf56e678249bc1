package stat.nav

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

/**
 * Builds a navigation click from [params] and sends it as a [NavStatEvent]: the item is the
 * click's subject, the first path entry its payload. [isStarted] tells a page's start from its stop.
 */
class NavClickBuilder {
    var params: NavClickParams? = null
    var isStarted: Boolean = false

    /** Sends nothing while no params are set. */
    fun send() {
        val params = params ?: return
        NavStatEvent(params.screen, SchemeStat.TypeClick.a(params.about, null, params.path.firstOrNull())).send()
    }

    data class NavClickParams(
        val screen: MobileOfficialAppsCoreNavStat.EventScreen,
        val about: SchemeStat.EventItem,
        val path: List<SchemeStat.TypeClick.Payload>,
    )
}
