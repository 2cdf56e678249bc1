package games.my.cloud

import android.app.Activity
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.SilentTokenProvider.SilentTokenResult
import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo
import games.my.cloud.tv.R
import games.my.mrgs.MRGSError
import games.my.mrgs.SdkStart
import games.my.mrgs.authentication.MRGSCredentials
import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.internal.ui.LoginFragment
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/**
 * The VK sign-in library's silent sign-in, as ThisApp hands it the app's exchange: the VK account's
 * silent token is linked to the player's cloud account over the backend (stand-in servers of stubs/).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SilentAuthProviderTest {
    private val vkAccount = SilentAuthInfo(UserId(77), "uuid-77", "silent-77", 0, "Vera", null, null, null, "K", null, null)

    /** Asks the library's exchanger off the main thread, as the library does, and waits for its answer. */
    private fun exchange(): SilentTokenResult {
        var result: SilentTokenResult? = null
        thread { result = VkClientAuthLib.config.silentTokenExchanger.getSilentToken(vkAccount, SilentAuthSource.FAST) }
        val end = System.currentTimeMillis() + 15_000
        while (result == null && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        return checkNotNull(result)
    }

    /** Signs the player in on the SDK's sign-in page. */
    private fun signIn(server: StubServer) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MRGSMyGames.getInstance().login(activity, object : MRGSLoginCallback {
            override fun onSuccess(credentials: MRGSCredentials) {}
            override fun onError(error: MRGSError) {}
        })
        ShadowLooper.idleMainLooper()
        val page = activity.fragmentManager.findFragmentByTag("MRGSMyGames") as LoginFragment
        signInOnPage(page, server, "vera")
        val end = System.currentTimeMillis() + 15_000
        while (!MRGSMyGames.getInstance().isLoggedIn && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    @After
    fun signOut() = MRGSMyGames.getInstance().logout()

    // Signed out, there is no cloud account to link: the library gets the app's failure text. Signed in,
    // the VK account is linked to the player and the library gets the exchanged token and the VK user id.
    @Test
    fun theSilentTokenLinksTheVkAccountOnlyForASignedInPlayer() {
        val backend = CloudBackend.registerOn(StubServer.shared())
        backend.vkLinks.clear()
        val app = RuntimeEnvironment.getApplication()
        val server = SdkStart.start()

        val refused = exchange() as SilentTokenResult.Error
        assertEquals(app.getString(R.string.vk_connect_failed), refused.message)
        assertTrue(backend.vkLinks.isEmpty())

        signIn(server)
        val linked = exchange() as SilentTokenResult.Success

        assertEquals(77L, linked.uid)
        assertTrue(linked.accessToken.startsWith("vk-"))
        assertEquals(listOf("77"), backend.vkLinks.values.toList())
    }
}
