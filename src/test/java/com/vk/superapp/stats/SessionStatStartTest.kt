package com.vk.superapp.stats

import android.app.Activity
import com.vk.lifecycle.AppLifecycleDispatcher
import com.vk.stat.Stat
import games.my.cloud.ThisApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The kit's start follows the app's sessions: when a screen of the app comes to the front, a session start is
 * stored for the stats. Own sandbox: the lifecycle dispatcher keeps the count of shown screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class, instrumentedPackages = ["com.vk.superapp.stats.start"])
class SessionStatStartTest {

    @Test
    fun screenInFrontStoresASessionStart() {
        val until = System.currentTimeMillis() + 10_000
        while (AppLifecycleDispatcher.listeners.none { it is SessionLifecycleObserver } && System.currentTimeMillis() < until) Thread.sleep(20)
        Robolectric.buildActivity(Activity::class.java).setup()
        repeat(5) { Stat.executor.value.submit {}.get() }

        val stored = Stat.eventStorage!!.take(Stat.key(important = false, product = true), 100).data.orEmpty()
        val steps = stored.mapNotNull { it.toString().takeIf { json -> "step" in json } }
        assertEquals(1, steps.count { "START_SESSION" in it })
    }
}
