/*
 * Checks what MyTrackerAnalytics sends to MyTracker. The test first installs a SuperappConfig on
 * SuperappApiCore with app id 51 and a configurer that leaves the manager as it is. It then
 * initializes the analytics, reports a login and a mini-app custom event, and looks only at the
 * events recorded after its start. Four events are expected in a fixed order, and each is checked
 * for one identifying parameter.
 */
package com.vk.superapp.analytics

import android.app.Application
import app.vkapi.VkApiManagerProvider
import com.my.tracker.MyTracker
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.SuperappConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyTrackerAnalyticsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun eventsReachTheTrackerWithThePrefixThePackageAndTheMiniAppIds() {
        val settings = SuperappConfig.SettingsBuilder(app)
        settings.setApiProvider(VkApiManagerProvider.ConfiguredProvider(
            object : core.provider2.Function0<VKApiConfig> {
                override fun invoke() = VKApiConfig(app, 51)
            },
            object : core.provider2.Function1<VKApiManager, Unit> {
                override fun invoke(manager: VKApiManager) = Unit
            }
        ))
        SuperappApiCore.config = SuperappConfig(
            app, settings.filesDir, settings.appInfo, settings.apiProvider, SuperappConfig.WebViewClientProvider.DEFAULT,
            settings.networkSettings, settings.hostSettings, "", null, settings.anonymousFeatureSettings,
            settings.executorProvider, false, false
        )
        // Recorded events may already hold entries from earlier tests, so the count taken here
        // lets the drop below keep only this test's four.
        val before = MyTracker.getRecordedEvents().size

        val analytics = MyTrackerAnalytics(MyTrackerAnalyticsConfig(trackerId = "tracker-1"))
        analytics.initialize(app)
        analytics.trackLogin(UserId(5))
        // App id 77 and user 5 are expected back as the strings "77" and "5". The custom map's
        // level entry is expected in the same params map, beside app_id, user_id, custom_user_id
        // and detail.
        analytics.trackMiniAppCustomEvent(77, UserId(5), "player-9", "level_up", hashMapOf("level" to "3"))

        val events = MyTracker.getRecordedEvents().drop(before)
        assertEquals(listOf("init", "SAK_initialize", "SAK_Login", "miniapp:custom"), events.map { it.name })
        assertEquals("tracker-1", events[0].params["id"])
        assertEquals(SuperappApiCore.host, events[1].params["device_id"])
        assertEquals(app.packageName, events[2].params["pkg"])
        val custom = events[3].params
        assertEquals("77", custom["app_id"])
        assertEquals("5", custom["user_id"])
        assertEquals("player-9", custom["custom_user_id"])
        assertEquals("level_up", custom["detail"])
        assertEquals("3", custom["level"])
    }
}
