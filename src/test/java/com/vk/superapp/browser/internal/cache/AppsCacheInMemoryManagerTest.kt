/*
 * Fills the manager's cache directly with entries built around web views and checks how acquire
 * and release counts drive each entry. Scripts stay on while any acquire is unmatched and are off
 * within five seconds of the last release. The entry is removed after another fifteen minutes with
 * no new acquire. Putting a third entry evicts the first.
 */
package com.vk.superapp.browser.internal.cache

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.vk.superapp.browser.internal.bridges.js.JsInterfaceHolder
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppsCacheInMemoryManagerTest {

    private fun cachedApp(manager: AppsCacheInMemoryManager, id: Long): AppCache {
        // The web view is on screen, as a running app's is.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity)
        activity.setContentView(webView)
        webView.settings.javaScriptEnabled = true
        val entry = AppCache(webView, JsInterfaceHolder(JsVkBrowserBridge(null)))
        // Entries go straight into the holder's cache, so acquire and release act on entries that
        // no browser screen created.
        manager.cacheHolder.cache.put(id, entry)
        return entry
    }

    @Test
    fun releasedAppLosesScriptsThenItsEntry() {
        val manager = AppsCacheInMemoryManager()
        val entry = cachedApp(manager, 7L)
        manager.acquire(7L)
        manager.acquire(7L)
        manager.release(7L)
        // idleFor advances the main looper's clock and runs the tasks scheduled up to five seconds
        // ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Still used once: scripts stay on and the entry stays.
        assertTrue(entry.webView!!.settings.javaScriptEnabled)

        manager.release(7L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(entry.webView!!.settings.javaScriptEnabled)
        // Right after the last release, scripts are off but the entry is still cached.
        assertEquals(entry, manager.cacheHolder.cache.get(7L))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        assertNull(manager.cacheHolder.cache.get(7L))
    }

    @Test
    fun keepsTwoAppsAndReacquiringStopsExpiry() {
        val manager = AppsCacheInMemoryManager()
        cachedApp(manager, 1L)
        cachedApp(manager, 2L)
        cachedApp(manager, 3L)
        // Putting the third entry evicted the first one put in.
        assertNull(manager.cacheHolder.cache.get(1L))

        manager.acquire(2L)
        manager.release(2L)
        // Acquiring again before the entry expires keeps it: 16 minutes later it is still cached.
        manager.acquire(2L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16))
        assertTrue(manager.cacheHolder.cache.get(2L) != null)
    }

    @Test
    fun reacquiringAnAppWithALargeIdStopsExpiry() {
        val manager = AppsCacheInMemoryManager()
        cachedApp(manager, 51_000_000L)
        // Runs the same acquire, release, acquire sequence with id 51,000,000, and the entry must
        // likewise outlast sixteen minutes.
        manager.acquire(51_000_000L)
        manager.release(51_000_000L)
        manager.acquire(51_000_000L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16))
        assertTrue(manager.cacheHolder.cache.get(51_000_000L) != null)
    }
}
