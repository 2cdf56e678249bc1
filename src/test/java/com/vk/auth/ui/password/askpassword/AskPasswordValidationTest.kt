/*
 * Checks that the right password for an account that also needs a code sends the sign-up router to
 * its code state, with the account's phone mask and the phone-validation funnel step. AuthLib gets
 * a java.lang.reflect.Proxy as its SignUpRouter. The proxy answers every call with null and
 * records the arguments of each showCodeState call, so the test observes the routing without any
 * code screen opening. The client library is initialized first with a minimal config.
 */
package com.vk.auth.ui.password.askpassword

import android.app.Application
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.main.SilentTokenProvider
import com.vk.auth.main.VkAuthUiManager
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.superapp.api.core.startSdk
import com.vk.registration.funnels.RegistrationFunnelsTracker
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The password typed in the prompt is right, but the server wants a code too: the code screen opens for its check.
 * The API core and the sign-up config are set once a process, so this test runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.auth.ui.password.askpassword"])
class AskPasswordValidationTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    // This sandbox's own stand-in server takes the JVM-wide settings: the rule puts them back afterwards.
    @get:Rule
    val settings = ServerSettings()

    @Test
    fun needValidationOpensTheCodeScreen() {
        val server = settings.server
        val account = server.api.addAccount("two-factor@example.org", "pw", "Ann", "Lee")
        account.phoneMask = "+7 *** *** ** 45"
        startSdk()
        VkClientAuthLib.initialize(VkClientAuthLibConfig.Builder(app).apply {
            modelParams = VkClientAuthLibConfig.ModelParams("oauth.example", VkClientLibverifyInfo.createDefault())
            // An object with no overrides takes every default of VkAuthUiManager.
            authUiManager = object : VkAuthUiManager {}
            legalInfo = VkClientLegalInfo("https://id.example/terms", "https://id.example/privacy", "https://id.example/about")
            silentTokenExchanger = SilentTokenProvider.UnsupportedProviderHolder.UNSUPPORTED
        }.build())
        val shown = mutableListOf<Array<Any?>>()
        // Returning null suits router methods that return Unit or objects; a method with a
        // primitive return type would throw NullPointerException on unboxing.
        val router = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SignUpRouter::class.java)) { _, method, args ->
            if (method.name == "showCodeState") shown += args
            null
        } as SignUpRouter
        // The strategy gets the same router, so calls made through it reach the proxy too.
        AuthLib.config = AuthLib.Config(router, SignUpStrategy(app, router, SignUpDataHolder()))

        VkAskPasswordActivity.start(app, VkAskPasswordEmailLoginData(account.login, null, account.login), null)
        val controller = Robolectric.buildActivity(VkAskPasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("VkAskPasswordBottomSheet")!!.requireView()
        sheet.findViewById<VkAuthPasswordView>(R.id.password_container).editText.setText("pw")
        sheet.findViewById<android.view.View>(R.id.next).performClick()
        // The password check answers asynchronously, so the test polls until showCodeState has
        // been recorded.
        idleUntil { shown.isNotEmpty() }
        controller.pause().stop().destroy()

        // single() also fails if showCodeState was called more than once.
        assertEquals("+7 *** *** ** 45", shown.single()[2])
        assertEquals(RegistrationFunnelsTracker.phoneValidation, shown.single()[3])
    }
}
