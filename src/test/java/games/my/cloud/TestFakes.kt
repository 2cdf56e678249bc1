package games.my.cloud

import games.my.cloud.repositories.auth.AuthRepository
import com.vk.core.extensions.ClickThrottler
import com.vk.core.extensions.throttler
import games.my.cloud.repositories.auth.AuthTVInitRepo
import java.lang.reflect.Proxy
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper
import stub.server.StubServer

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
