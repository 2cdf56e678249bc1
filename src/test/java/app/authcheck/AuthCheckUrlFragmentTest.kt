/*
 * Opens AuthCheckUrlFragment in a bare activity with a URL and an auth state, then feeds URLs to
 * the web view client as if the page were navigating. Results reach the test through a callback
 * added to AuthLib. Ordinary pages are left to the web view to load, while the oauth blank page
 * either yields a result or finishes the activity, depending on its success flag.
 */
package app.authcheck

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.android.material.R as MaterialR
import com.vk.api.sdk.k_2
import com.vk.auth.SavedAuthLib
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.superapp.api.states.VkAuthState
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The URL-check step: its web view loads the given page and the oauth redirect completes or closes the sign-in. */
@RunWith(RobolectricTestRunner::class)
class AuthCheckUrlFragmentTest {
    /**
     * The state held here is put back by restore() after each test, so the callback added in open
     * does not stay registered for later tests.
     */
    private val saved = SavedAuthLib()
    private val results = ArrayList<AuthResult>()
    private val callback = object : AuthFlowCallbacks {
        override fun onAuthResult(authResult: AuthResult) { results += authResult }
    }

    @After
    fun tearDown() = saved.restore()

    private fun open(): Pair<AppCompatActivity, WebView> {
        AuthLib.addCallback(callback)
        // The Material theme is set on the activity before setup(), so it is already in place when
        // the fragment's views are inflated.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }
            .setup().get()
        val fragment = AuthCheckUrlFragment().apply {
            arguments = bundleOf("url" to "https://id.example/check", "authState" to VkAuthState.create())
        }
        // commitNow attaches the fragment synchronously, which is why requireView can be called on
        // the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment.requireView().findViewById(R.id.web_view)
    }

    /**
     * Calls the client the fragment installed. True means the client handled the URL itself; false
     * means the web view goes on to load it.
     */
    private fun redirect(webView: WebView, url: String) =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)

    @Test
    fun theTokenRedirectSignsInAndOtherPagesLoad() {
        val (activity, webView) = open()
        assertEquals("https://id.example/check", shadowOf(webView).lastLoadedUrl)

        assertFalse(redirect(webView, "https://id.example/next"))
        // The fragment after the # carries success=1 with the token, the secret and the user id,
        // and 42 becomes the result's user id.
        assertTrue(redirect(webView, "https://oauth.${k_2.a}/blank.html#success=1&access_token=tok&secret=sec&user_id=42"))

        assertEquals(listOf("tok"), results.map { it.accessToken })
        assertEquals(42L, results.single().userId.value)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aRedirectWithoutSuccessClosesTheScreen() {
        val (activity, webView) = open()

        // With success=0 no result is delivered; the activity finishes instead.
        assertTrue(redirect(webView, "https://oauth.${k_2.a}/blank.html#success=0"))

        assertTrue(results.isEmpty())
        assertTrue(activity.isFinishing)
    }
}
