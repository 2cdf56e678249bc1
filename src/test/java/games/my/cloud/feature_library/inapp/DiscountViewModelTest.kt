/*
 * Checks that DiscountViewModel picks a discount banner served over HTTP and exposes its texts,
 * image and colours through its flows. The view model sits on a real UserRepositoryImpl, which
 * reads through an in-memory Room database and a Cloud API client, and CloudBackend is registered
 * on the shared StubServer to answer with whatever is in its banners list. The test adds banners
 * to that list, calls loadValues, pumps the main looper until colorsFlow is set, and then reads
 * the other flows. After each test the database is closed and the banner list emptied, so banners
 * added here do not reach later tests on the same shared server.
 */
package games.my.cloud.feature_library.inapp

import androidx.room.Room
import games.my.cloud.fakeAuth
import games.my.cloud.feature_game_open.game_card.CloudApiFactory
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.remotedata.data_set.BannerRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.CheckGeoRemoteDataSetImpl
import games.my.cloud.repositories.user.UserRepositoryImpl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class DiscountViewModelTest {
    /**
     * registerOn returns the backend object, and its banners list is what the test edits to decide
     * what the server answers.
     */
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, CloudDatabase::class.java).build()
    private val api = CloudApiFactory.createCloudApi(OkHttpClient())
    private val auth = fakeAuth("banner-token")
    private val viewModel = DiscountViewModel(
        UserRepositoryImpl(db.usersDao(), api, auth, CheckGeoRemoteDataSetImpl(api), BannerRemoteDataSetImpl(api), app))

    @After
    fun close() {
        db.close()
        backend.banners.clear()
    }

    /**
     * Builds one banner in the shape the server returns. forAndroid becomes params.for_android,
     * which separates the web-only banner from the Android one in the test below. A null settings
     * map leaves settings_android null.
     */
    private fun banner(slug: String, forAndroid: Int, settings: Map<String, Any?>?) = mapOf("banner_type" to "discount", "slug" to slug,
        "action" to "plans", "params" to mapOf("planActiveTab" to 2, "for_android" to forAndroid), "settings_android" to settings)

    // The discount banner shows the first banner meant for Android: its texts, the shared image for this
    // screen density, and its colours (a missing one falls back to black).
    @Test
    fun theFirstAndroidBannerIsShown() {
        // This banner is listed first but has for_android 0, so the view model must skip it. If it
        // were picked, the header "Not here" would be shown and the text assertion would fail.
        backend.banners += banner("web-only", 0, mapOf("header" to "Not here"))
        // The settings give no second gradient colour, so the view model has to fill in the black
        // fallback that the colour assertion expects.
        backend.banners += banner("summer", 1, mapOf(
            "shared_banner" to mapOf("mdpi" to "https://cdn.example/s1.png", "hdpi" to "https://cdn.example/s15.png",
                "xhdpi" to "https://cdn.example/s2.png", "xxhdpi" to "https://cdn.example/s3.png"),
            "gradient_color_1" to "#FF8800", "header" to "-50%", "subheader" to "Summer plans", "action" to "Until 31.08"))

        viewModel.loadValues(app.resources)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds because the load finishes asynchronously. Each pass idles the
        // main looper to run any work posted to it, then sleeps 20 ms. A non-null colorsFlow is
        // taken as the sign that the whole banner has been applied.
        while (viewModel.colorsFlow.value == null && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        assertEquals(listOf("-50%", "Summer plans", "Until 31.08"),
            listOf(viewModel.titleTextFlow.value, viewModel.subtitleTextFlow.value, viewModel.expiryTextFlow.value))
        // priceTextFlow carries the image address, not a price. The mdpi entry is expected because
        // that is Robolectric's default screen density.
        assertEquals("https://cdn.example/s1.png", viewModel.priceTextFlow.value)
        // The pair is the first gradient colour from the banner and the black fallback for the
        // missing second one.
        assertEquals("#FF8800" to "#000000", viewModel.colorsFlow.value)
    }
}
