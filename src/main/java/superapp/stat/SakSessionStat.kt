/*
 * Builds an asynchronous SAK session event for one step, reporting the SDK version, package, app,
 * device and user from the config, plus whether this is the first session as recorded in this
 * app's private shared preferences.
 */
package superapp.stat

import android.app.Application
import android.content.Context
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem.Step

internal class SakSessionStat(
    context: Application,
    step: Step,
    config: SuperappStatConfig
): SakEventStat(synchronous = false) {

    init {
        val screenSource = SchemeStatSak.EventScreen.NOWHERE
        val sakStatPref = context.getSharedPreferences("sak_stat", Context.MODE_PRIVATE)
        val isFirstSession = sakStatPref.getBoolean("sak_first_session", true)
        // The flag is cleared after its first read, so only the first instance built against this
        // storage reports true and every later one sees false.
        if (isFirstSession) {
            sakStatPref.edit().putBoolean("sak_first_session", false).apply()
        }
        with(config) {
            setEvent(
                screenSource,
                TypeAction.of(
                    TypeSakSessionsEventItem(
                        step = step,
                        version = sakVersion,
                        packageId = packageName,
                        appId = appId,
                        isFirstSession = isFirstSession,
                        userId = userIdProvider(),
                        deviceId = deviceId
                    )
                )
            )
        }
        // Only the COMPLETE_SESSION step is marked as sent.
        sent = step == Step.COMPLETE_SESSION
    }
}
