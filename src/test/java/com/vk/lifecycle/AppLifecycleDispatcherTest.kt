/*
 * The first test registers AppLifecycleDispatcher on the application and adds a listener to its
 * shared listeners list. It then moves an activity through resume, pause and resume. Advancing the
 * main looper's clock shows the foreground call comes at once, while the background call comes
 * more than 500 ms and at most 1100 ms after pause. The second test makes a LifecycleAwareHandler
 * an observer of a ComponentActivity's lifecycle. It checks that posted work runs while the
 * activity is active and not after destroy.
 */
package com.vk.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The dispatcher is process-wide and registers on the first Application only, so it runs in a
 * sandbox of its own with a plain Application (no app start registering it on another test's one).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.vk.lifecycle"])
class AppLifecycleDispatcherTest {

    @Test
    fun reportsForegroundOnResumeAndBackgroundOneSecondAfterPause() {
        val calls = mutableListOf<String>()
        val listener = object : AppLifecycleDispatcher.LifecycleListener() {
            override fun onForeground(activity: Activity) { calls += "fg" }
            override fun onBackground() { calls += "bg" }
        }
        AppLifecycleDispatcher.register(RuntimeEnvironment.getApplication())
        AppLifecycleDispatcher.listeners.add(listener)
        try {
            val controller = Robolectric.buildActivity(Activity::class.java).setup()
            // setup takes the activity to resumed, which reports foreground once.
            assertEquals(listOf("fg"), calls)
            assertTrue(AppLifecycleDispatcher.isAppForeground)

            controller.pause()
            // 500 ms after the pause, no background call has come yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(listOf("fg"), calls)
            // At 1100 ms after the pause the background call has come and the dispatcher reports
            // the app as not foreground.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            assertEquals(listOf("fg", "bg"), calls)
            assertFalse(AppLifecycleDispatcher.isAppForeground)

            // Coming back is reported again.
            controller.resume()
            assertEquals(listOf("fg", "bg", "fg"), calls)
            controller.pause().stop().destroy()
            // The final pause schedules another delayed background step, and this idle lets it run
            // out inside this test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        } finally {
            // The listeners list is shared by the whole process, so this listener is removed even
            // when an assertion fails.
            AppLifecycleDispatcher.listeners.remove(listener)
        }
    }

    @Test
    fun handlerRunsOnlyWhileStartedAndSurvivesDestroy() {
        val handler = LifecycleAwareHandler()
        val controller = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup()
        controller.get().lifecycle.addObserver(handler)
        var runs = 0
        handler.post { runs++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)

        // The delayed task is still pending when the activity is destroyed. The post after destroy
        // does not run either, so runs stays at 1 even after the clock passes 100 ms.
        handler.postDelayed({ runs++ }, 100)
        controller.pause().stop().destroy()
        handler.post { runs++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1, runs)
    }
}
