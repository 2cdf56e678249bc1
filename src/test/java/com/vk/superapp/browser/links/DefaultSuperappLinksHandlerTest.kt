/*
 * Checks how DefaultSuperappLinksHandler routes links built on k_2.a. A services path starts the
 * catalog activity, and an app path the server refuses falls back to a VIEW intent for the same
 * URL. A validate_phone path shows the phone validation fragment, and a name path is resolved
 * through utils.resolveScreenName before apps.get. Server answers are swapped per test by
 * withMethod, and the UI router in the shared ServiceLocator is saved and put back in restore().
 */
package com.vk.superapp.browser.links

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.bridge2.SuperappUiBridge
import app.ui.util.ServiceLocator
import com.google.android.material.R as MaterialR
import com.vk.api.sdk.VK
import com.vk.api.sdk.c_2
import com.vk.api.sdk.k_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.apps.SuperappCatalogActivity
import com.vk.superapp.browser.ui.PlainLinkRouter
import com.vk.superapp.browser.ui.router.DefaultBrowserUiRouter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stub.server.ApiMethods
import stub.server.StubServer

/** Links of the SDK's own domain open its screens or apps; a link it cannot resolve goes to the browser. */
@RunWith(RobolectricTestRunner::class)
class DefaultSuperappLinksHandlerTest {

    /**
     * This is read when the test instance is created, before a test registers its own router, so
     * restore() can put the earlier one back.
     */
    private val previousRouter = ServiceLocator.find(SuperappUiBridge::class.java)

    @get:Rule
    val linkRouter = PlainLinkRouter()

    @After
    fun restore() {
        previousRouter?.let { ServiceLocator.register(SuperappUiBridge::class.java, it) }
    }

    @Test
    fun servicesLinkOpensTheCatalog() {
        ServiceLocator.register(SuperappUiBridge::class.java, DefaultBrowserUiRouter())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // handleLink returns true once it takes the link. The catalog is started without waiting,
        // so the next assert can read it at once.
        assertTrue(DefaultSuperappLinksHandler().handleLink(activity, "https://${k_2.a}/services", CompositeDisposable()))
        assertEquals(SuperappCatalogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Runs [block] with the stand-in server answering [name] by [method], then puts the earlier answer back. */
    private fun withMethod(name: String, method: ApiMethods.Method, block: () -> Unit) {
        val api = StubServer.shared().api
        val previous = api.method(name)
        api.method(name, method)
        try {
            startSdk()
            block()
        } finally {
            // The finally puts the earlier method back even when block throws. When there was no
            // earlier method, it installs one that throws UNKNOWN_METHOD, so later tests see the
            // method as unknown.
            api.method(name, previous ?: ApiMethods.Method { _, _ -> throw ApiMethods.ApiError(ApiMethods.UNKNOWN_METHOD, "Unknown method passed") })
        }
    }

    /**
     * Polls what for up to ten seconds, idling the main looper every 20 ms; a timeout is silent
     * and left to the asserts.
     */
    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun appLinkTheServerCannotResolveOpensInTheBrowser() =
        withMethod("apps.get", { _, _ -> throw ApiMethods.ApiError(ApiMethods.ACCESS_DENIED, "Access denied") }) {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val url = "https://${k_2.a}/app77"

            assertTrue(DefaultSuperappLinksHandler().handleLink(activity, url, CompositeDisposable()))
            var opened: Intent? = null
            // Robolectric's nextStartedActivity removes the intent from its queue when read, so
            // the first non-null one is kept in opened.
            waitFor { shadowOf(activity).nextStartedActivity?.also { opened = it } != null }
            assertEquals(Intent.ACTION_VIEW, opened?.action)
            assertEquals(url, opened?.dataString)
        }

    @Test
    fun validatePhoneLinkOffersTheCheckTheServerAsksFor() =
        withMethod("auth.validatePhoneCheck", { _, _ -> mapOf("status" to 1, "phone_mask" to "+7 *** ** 12", "sid" to "s1") }) {
            val account = StubServer.shared().api.addAccount("links-user", "pw", "Ann", "Lee")
            val token = StubServer.shared().api.issueToken(account)
            val session = c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)
            VK.initialize(RuntimeEnvironment.getApplication())
            VK.f(session.a_5, token, null, 0, session.e)
            startSdk().d().h(listOf(session))
            // An AppCompatActivity with a Material theme is used because the validation screen is
            // added as a fragment to its fragment manager.
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
                .also { it.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()

            assertTrue(DefaultSuperappLinksHandler().handleLink(activity, "https://${k_2.a}/validate_phone", CompositeDisposable()))
            waitFor { activity.supportFragmentManager.findFragmentByTag("phone_validation") != null }
            assertNotNull(activity.supportFragmentManager.findFragmentByTag("phone_validation"))
        }

    @Test
    fun aLinkByNameIsResolvedToTheAppItNames() {
        val asked = mutableListOf<String?>()
        // Both fake methods record what they were asked for. resolveScreenName turns "chess" into
        // object 77 of type application. apps.get is then asked for app_id 77 before it refuses.
        withMethod("utils.resolveScreenName", { _, p -> asked += p["screen_name"]; mapOf("object_id" to 77, "type" to "application") }) {
            withMethod("apps.get", { _, p -> asked += p["app_id"]; throw ApiMethods.ApiError(ApiMethods.ACCESS_DENIED, "Access denied") }) {
                val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

                assertTrue(DefaultSuperappLinksHandler().handleLink(activity, "https://${k_2.a}/chess", CompositeDisposable()))
                waitFor { shadowOf(activity).nextStartedActivity != null }
                // The order of the list shows that the name is resolved first and its id is looked
                // up afterwards.
                assertEquals(listOf("chess", "77"), asked)
            }
        }
    }
}
