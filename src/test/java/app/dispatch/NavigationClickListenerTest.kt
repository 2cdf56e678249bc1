/*
 * Drives VkAskPasswordActivity for an e-mail login and checks that clicking the not-my-account
 * view adds a fragment tagged NotMyAccount. The SDK is started first and the sign-in library is
 * configured next, because the activity is created only after both. The main looper is idled after
 * setup and again after the click, so the fragment transactions and posted work have run before
 * each lookup.
 */
package app.dispatch

import android.app.Application
import com.vk.auth.main.VkAuthUiManager
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.SilentTokenProvider
import com.vk.auth.ui.password.askpassword.VkAskPasswordActivity
import com.vk.auth.ui.password.askpassword.VkAskPasswordEmailLoginData
import com.vk.superapp.api.core.startSdk
import games.my.cloud.ServerSettings
import games.my.cloud.tv.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The password prompt's "not my account" link goes through NavigationClickListener (kind 1): the prompt asks whether
 * the account is the user's. The sign-in library is set once a process, so the test runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.dispatch"])
class NavigationClickListenerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @get:Rule
    val settings = ServerSettings()

    @Test
    fun notMyAccountAsksWhetherTheAccountIsTheUsers() {
        // The sign-in config sets an empty UI manager, placeholder legal links and the unsupported
        // silent token exchanger, alongside the model params.
        startSdk()
        VkClientAuthLib.initialize(VkClientAuthLibConfig.Builder(app).apply {
            modelParams = VkClientAuthLibConfig.ModelParams("oauth.example", VkClientLibverifyInfo.createDefault())
            authUiManager = object : VkAuthUiManager {}
            legalInfo = VkClientLegalInfo("https://id.example/terms", "https://id.example/privacy", "https://id.example/about")
            silentTokenExchanger = SilentTokenProvider.UnsupportedProviderHolder.UNSUPPORTED
        }.build())
        VkAskPasswordActivity.start(app, VkAskPasswordEmailLoginData("ann@example.org", null, "ann@example.org"), null)
        // start only records the intent on the application's shadow. Building the activity from
        // that intent and calling setup() takes it through to resumed.
        val controller = Robolectric.buildActivity(VkAskPasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val fragments = controller.get().supportFragmentManager
        // Before the click, no NotMyAccount fragment exists, so the one found afterwards comes
        // from the click.
        assertNull(fragments.findFragmentByTag("NotMyAccount"))

        fragments.findFragmentByTag("VkAskPasswordBottomSheet")!!.requireView().findViewById<android.view.View>(R.id.not_my_account).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertNotNull(fragments.findFragmentByTag("NotMyAccount"))
        // The activity is taken through pause, stop and destroy, so its lifecycle ends within the
        // test.
        controller.pause().stop().destroy()
    }
}
