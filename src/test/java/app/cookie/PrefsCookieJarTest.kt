/*
 * Tests PrefsCookieJar, which keeps cookies in shared preferences, so a new jar over the same
 * context sees them. Each test writes through one jar and reads through another, so only what was
 * persisted comes back. Only the cookie named solution429 is kept, and an expired one is neither
 * returned nor left in storage.
 */
package app.cookie

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsCookieJarTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val url = "https://api.localhost/method/x".toHttpUrl()

    private fun cookie(name: String, expiresAt: Long) =
        Cookie.Builder().name(name).value("v-$name").domain("localhost").expiresAt(expiresAt).build()

    @Test
    fun listedCookieOutlivesTheJarAndOthersAreDropped() {
        val later = System.currentTimeMillis() + 60_000
        PrefsCookieJar(context).saveFromResponse(url, listOf(cookie("other", later), cookie("solution429", later)))

        val loaded = PrefsCookieJar(context).loadForRequest(url)
        assertEquals(listOf("solution429"), loaded.map { it.name })
        assertEquals("v-solution429", loaded[0].value)
    }

    @Test
    fun expiredCookieIsNotSentAndIsForgotten() {
        PrefsCookieJar(context).saveFromResponse(url, listOf(cookie("solution429", System.currentTimeMillis() - 1_000)))
        assertEquals(emptyList<Cookie>(), PrefsCookieJar(context).loadForRequest(url))
        // The cookieStoragePrefs file ends up empty, so the expired cookie was removed from
        // storage, not only filtered out on load.
        assertEquals(emptyMap<String, Any?>(), context.getSharedPreferences("cookieStoragePrefs", Context.MODE_PRIVATE).all)
    }
}
