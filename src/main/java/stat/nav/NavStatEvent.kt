package stat.nav

import com.vk.stat.Stat
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat
import stat.DefaultStatSink

/** A navigation event: a click on [screen]; [send] hands it to the app's stat sink. */
data class NavStatEvent(
    val screen: MobileOfficialAppsCoreNavStat.EventScreen,
    val click: SchemeStat.TypeClick
) {
    fun send() {
        (Stat.settings?.statSink ?: fallbackSink).send(this)
    }

    private companion object {
        /** Used until the app sets its stat settings. */
        val fallbackSink = DefaultStatSink()
    }
}
