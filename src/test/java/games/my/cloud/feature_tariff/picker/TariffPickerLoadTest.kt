/*
 * Tests the plan picker's load for a signed-in player against the stub server: the shared banner
 * image on the discount tab, and a retry after a failed load. signedInPicker signs a player in on
 * one activity, then starts a second root activity and waits until it reaches the library and asks
 * for the plans. Only then does it run beforeOpen and open the picker. After each test the player
 * is signed out, banners and plans are cleared, and the backend's routes are registered again,
 * which replaces any route a test changed.
 */
package games.my.cloud.feature_tariff.picker

import android.graphics.Bitmap
import android.view.View
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The plan picker's load for a signed-in player, as the app opens the picker: sign-in, root activity, navigation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TariffPickerLoadTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val server = StubServer.shared()

    @After
    fun signOut() {
        MRGSMyGames.getInstance().logout()
        backend.banners.clear()
        backend.plans.clear()
        CloudBackend.registerOn(server)
    }

    /**
     * Signs a new player in (the library registers the account), starts the app again and, once its library has loaded
     * the plans, runs [beforeOpen] and opens the plan picker.
     */
    private fun signedInPicker(beforeOpen: () -> Unit = {}): Pair<RootActivity, TariffPickerFragment> {
        val (first, _) = startAtLibrary(::idleClockUntil)
        // Requests before this count are ignored by the wait below, so only the register request
        // from this sign-in counts.
        val before = server.requests().size
        assertTrue(signInOnAccountTab(first, server, "pat", ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }

        // A second count, so the plans request must come from the new activity's start.
        val start = server.requests().size
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        // Both must hold: the library is the current screen, and a GET /plans is among the new
        // requests.
        idleClockUntil { navigation.currentDestination?.id == R.id.libraryFragment && "GET /plans" in server.requests().drop(start) }
        // Runs after the library's load and before the picker opens, so a route changed here is in
        // place for the picker's requests.
        beforeOpen()
        navigation.navigate(R.id.action_global_tariffPickerFragment)
        val picker = { activity.screen<TariffPickerFragment>() }
        // Waits for the picker's view and not its data, because the retry test needs the picker
        // while its load is failing.
        idleClockUntil { picker()?.view != null }
        return activity to picker()!!
    }

    // The status's shared banner: the discount tab shows its image.
    @Test
    fun theDiscountTabShowsTheSharedBannerImage() {
        // An 8 by 4 PNG made at run time, so the route serves an image that can be decoded.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Registered under /art/, the path the image URL below starts with.
        server.register("/art/", { StubServer.Response(200, "image/png", png.toByteArray()) })
        val image = server.baseUrl() + "/art/picker.png"
        // Every density key points at the same URL, so whichever density the device uses loads
        // that image.
        backend.banners += mapOf("banner_type" to "discount", "slug" to "plans", "action" to "plans",
            "params" to mapOf("for_android" to 1), "settings_android" to mapOf(
                "shared_banner" to mapOf("mdpi" to image, "hdpi" to image, "xhdpi" to image, "xxhdpi" to image)))
        val (_, picker) = signedInPicker()

        picker.binding!!.tabLayout.getTabAt(0)!!.select()
        val banner = picker.binding!!.discountBanner
        // The image loads asynchronously, and a drawable is set only once it has arrived.
        idleClockUntil { banner.drawable != null }
        assertTrue("GET /art/picker.png" in server.requests())
        assertNotNull(banner.drawable)
        assertTrue(banner.isShown)
    }

    // The picker's load fails once: the app's retry loads it again, and the plans show.
    @Test
    fun aRetryAfterAFailedLoadLoadsThePlans() {
        backend.plans += mapOf("id" to 1, "name" to "Premium", "price" to "199", "slug" to "premium", "included_minutes" to 6000,
            "plan_type" to 1, "android_payload" to mapOf("lines" to emptyList<Any>(), "label" to null, "is_hide" to false, "order" to 1),
            "discount" to null, "params" to mapOf("promoPlan" to 0))
        // Read by the route handler on each request. The test turns it off just before pressing
        // Retry.
        val failing = AtomicBoolean(true)
        // The player's status, which the picker's load asks for, fails while [failing] holds.
        val (activity, picker) = signedInPicker {
            server.register("/banners", {
                // Once failing is off, serves a copy of the backend's current banners as JSON.
                if (failing.get()) StubServer.Response.json(500, mapOf("error" to "busy")) else StubServer.Response.json(ArrayList(backend.banners))
            })
        }

        val retry = activity.findViewById<View>(R.id.errorRetry)
        idleClockUntil { retry.isShown }
        assertTrue(retry.isShown)
        // The failed load left tariffItems unset.
        assertEquals(null, picker.viewModel.tariffItems.value)

        failing.set(false)
        retry.performClick()
        idleClockUntil { picker.viewModel.tariffItems.value != null }
        // The item id is the plan's slug behind the app's package prefix, so premium becomes
        // games.my.cloud.premium.
        assertEquals(listOf("games.my.cloud.premium"), picker.viewModel.tariffItems.value!!.map { it.id })
    }
}
