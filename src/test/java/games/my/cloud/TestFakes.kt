package games.my.cloud

import games.my.cloud.repositories.auth.AuthRepository
import com.vk.core.extensions.ClickThrottler
import com.vk.core.extensions.throttler
import games.my.cloud.repositories.auth.AuthTVInitRepo
import java.lang.reflect.Proxy
import org.junit.rules.ExternalResource
import games.my.mrgs.authentication.mygames.internal.ui.LoginFragment
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stub.server.StubServer
import android.app.Activity
import androidx.navigation.Navigation
import app.prefs.OnboardingPrefs
import callbacks.CallbackHubProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.tv.R
import games.my.mrgs.SdkStart
import mrgs.MrgsActivityCallbacks
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stub.server.CloudBackend
import androidx.fragment.app.Fragment
import java.util.concurrent.TimeUnit
import android.view.Choreographer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.util.ReflectionHelpers

// What the screen and repository tests share: a signed-in (or guest) session, proxies of the
// dependencies a path does not touch, and waiting for the main looper.

fun fakeAuth(token: String, loggedIn: Boolean = true): AuthRepository = object : AuthRepository {
    override suspend fun initTvAuth() = AuthTVInitRepo("", "")
    override suspend fun getAccessToken2() = token
    override suspend fun login(auth2AccessToken: String) {}
    override fun logout2() {}
    override fun isLoggedIn() = loggedIn
    override suspend fun activate(tvQrCode: String) {}
    override suspend fun verifyToken(token: String) = loggedIn
}

inline fun <reified T> answering(crossinline answer: (String) -> Any?): T = Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, method, _ -> answer(method.name) } as T

inline fun <reified T> unused(): T = answering { throw IllegalStateException("not expected: $it") }

fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
}

/** As [idleUntil] for up to 15 seconds, moving the main looper's clock on 20 ms a step so that delayed posts run too. */
fun idleClockUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
}

/**
 * Runs what Compose's UI dispatcher (one per process) still holds from an earlier test. When a test ends with that
 * dispatcher's callback posted, Robolectric drops the callback with the looper's queue and the dispatcher, still marked
 * as scheduled, never posts again: state that flows write then no longer recomposes a screen. Call before a test whose
 * screen recomposes from such state.
 */
fun releaseComposeUiDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    ReflectionHelpers.getField<Choreographer.FrameCallback>(dispatcher, "dispatchCallback").doFrame(System.nanoTime())
}

/** Checks that each laid-out row of [list] is as tall as its content, so that no row takes the list's height. */
fun assertRowsWrapTheirContent(list: RecyclerView) {
    for (row in (0 until list.childCount).map(list::getChildAt)) {
        val height = row.height
        row.measure(View.MeasureSpec.makeMeasureSpec(row.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        assertEquals(row.measuredHeight, height)
    }
}

/** The [T] screen that the root's navigation host shows, if it shows one. */
inline fun <reified T : Fragment> RootActivity.screen(): T? =
    supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

/**
 * Keeps the process-wide settings that point the clients at a stand-in server (system properties) as the test found
 * them and puts them back after it; [server] is the sandbox's shared stand-in server, with the settings pointed at it.
 */
open class ServerSettings : ExternalResource() {
    private val before = listOf("api.base.url", "stub.server.url", "cloud.api.url", "mrgs.server.url").associateWith { System.getProperty(it) }
    val server: StubServer by lazy { StubServer.shared().also { it.pointSettingsHere() } }

    // A setting that was unset stays as the test left it: the stand-in server made during the test is the sandbox's
    // shared one, and later tests of the sandbox reach it through the settings it set.
    override fun after() = before.forEach { (key, value) -> if (value != null) System.setProperty(key, value) }
}

/**
 * Frees the one shared tap throttle ([throttler]) before and after the test: it keeps the time of the last tap it let
 * through, which outlives a test in its sandbox while Robolectric's clock starts over, so a tap of the next test
 * would be dropped as a double tap.
 */
class FreshClickThrottle : ExternalResource() {
    private fun free() = ClickThrottler::class.java.getDeclaredField("lastAccepted").apply { isAccessible = true }.setLong(throttler(), 0L)

    override fun before() = free()

    override fun after() = free()
}

/**
 * What a player's browser does on the SDK's sign-in [page]: posts the form as [login] to [server] and hands the page the
 * address the server's redirects end at; true when the page takes it.
 */
fun signInOnPage(page: LoginFragment, server: StubServer, login: String): Boolean {
    val authUrl = android.net.Uri.parse(shadowOf(page.webView).lastLoadedUrl)
    val form = "login=$login&redirect_uri=" + URLEncoder.encode(authUrl.getQueryParameter("redirect_uri"), "UTF-8") +
        "&state=" + authUrl.getQueryParameter("state")
    val success = redirect(server.baseUrl() + redirect(server.baseUrl() + "/oauth2/", form), null)
    return shadowOf(page.webView).webViewClient.shouldOverrideUrlLoading(page.webView, success)
}

/** The redirect the sign-in server answers a browser's request (a form post when [form] is given). */
private fun redirect(url: String, form: String?): String {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = false
    if (form != null) {
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
    }
    assertEquals(302, connection.responseCode)
    return connection.getHeaderField("Location")
}

/**
 * Starts the program for a player who has seen the onboarding: the stand-in backends, the SDK (its server is returned),
 * the SDK's activity callbacks as its manifest provider registers them at process start, then the root activity; [wait]s
 * until its library shows. Compose's UI dispatcher is released first ([releaseComposeUiDispatcher]).
 */
fun startAtLibrary(wait: (() -> Boolean) -> Unit = ::idleUntil): Pair<RootActivity, StubServer> {
    releaseComposeUiDispatcher()
    CloudBackend.registerOn(StubServer.shared())
    val app = RuntimeEnvironment.getApplication()
    val server = SdkStart.start()
    app.registerActivityLifecycleCallbacks(MrgsActivityCallbacks(CallbackHubProvider.instance))
    OnboardingPrefs(app).markShown()
    val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
    val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
    wait { navigation.currentDestination?.id == R.id.libraryFragment }
    return activity to server
}

/** Opens [activity]'s account tab and signs [login] in on the SDK's page ([signInOnPage]); true when the page takes it. */
fun signInOnAccountTab(activity: Activity, server: StubServer, login: String, wait: (() -> Boolean) -> Unit = ::idleUntil): Boolean {
    activity.findViewById<BottomNavigationView>(R.id.bnvRoot).selectedItemId = R.id.authFragment
    wait { activity.fragmentManager.findFragmentByTag("MRGSMyGames") != null }
    return signInOnPage(activity.fragmentManager.findFragmentByTag("MRGSMyGames") as LoginFragment, server, login)
}

/** A paging differ on the main thread whose snapshot holds what was submitted, for the paged-list tests. */
fun <T : Any> mainThreadDiffer() = androidx.paging.AsyncPagingDataDiffer(object : androidx.recyclerview.widget.DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}, object : androidx.recyclerview.widget.ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) {}
    override fun onRemoved(position: Int, count: Int) {}
    override fun onMoved(fromPosition: Int, toPosition: Int) {}
    override fun onChanged(position: Int, count: Int, payload: Any?) {}
}, kotlinx.coroutines.Dispatchers.Main, kotlinx.coroutines.Dispatchers.Main)
