package com.vk.auth.ui.fastlogin

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentTokenProvider
import com.vk.auth.main.VkAuthUiManager
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo
import games.my.cloud.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.vk.api.sdk.c_2
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.password.askpassword.AskPasswordEvents
import com.vk.auth.ui.password.askpassword.AskPasswordResult
import com.vk.auth.ui.password.askpassword.SilentTokenResult
import com.vk.auth.ui.password.askpassword.VkAskPasswordActivity
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.superapp.api.core.startSdk
import games.my.cloud.tv.R
import stub.server.ApiMethods
import stub.server.StubServer

/** Continue on the fast login sheet with an account of the device: the account is signed in through its silent token. */
@RunWith(RobolectricTestRunner::class)
class FastLoginContinueTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val saved = Triple(VkClientAuthLib.config, VkClientAuthLib.context, VkClientAuthLib.authModel)
    private val results = mutableListOf<AuthResult>()
    private val listener = object : AuthFlowCallbacks {
        override fun onAuth(authResult: AuthResult) {
            results += authResult
        }
    }

    private val settings = listOf("api.base.url", "stub.server.url", "cloud.api.url", "mrgs.server.url").associateWith { System.getProperty(it) }

    @After
    fun restore() {
        settings.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        AuthLib.removeCallback(listener)
        VkClientAuthLib.config = saved.first
        VkClientAuthLib.context = saved.second
        VkClientAuthLib.authModel = saved.third
    }

    private fun continueWith(exchanger: SilentTokenProvider): VkFastLoginView {
        VkClientAuthLib.initialize(VkClientAuthLibConfig.Builder(app).apply {
            modelParams = VkClientAuthLibConfig.ModelParams("oauth.example", VkClientLibverifyInfo.createDefault())
            authUiManager = object : VkAuthUiManager {}
            legalInfo = VkClientLegalInfo("https://id.example/terms", "https://id.example/privacy", "https://id.example/about")
            silentTokenExchanger = exchanger
        }.build())
        AuthLib.addCallback(listener)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val view = VkFastLoginView(activity)
        activity.setContentView(view)
        view.presenter.state = VkFastLoginState.LoadedUsers(
            listOf(SilentAuthInfo(UserId(5L), "uuid", "silent", 0L, "Ann", null, null, null, "Lee", null, null)), 0
        )
        view.continueButton.performClick()
        return view
    }

    @Test
    fun continueSignsTheChosenAccountIn() {
        continueWith(object : SilentTokenProvider {
            override fun getSilentToken(silentAuthInfo: SilentAuthInfo, authSource: com.vk.auth.main.SilentAuthSource) =
                if (silentAuthInfo.token == "silent") SilentTokenProvider.SilentTokenResult.Success("token-5", 5L)
                else SilentTokenProvider.SilentTokenResult.Error(null, "wrong token", false)
        })
        idleUntil { results.isNotEmpty() }

        assertEquals("token-5", results.single().accessToken)
        assertEquals(UserId(5L), results.single().uid)
    }

    @Test
    fun aFailedExchangeAsksForTheLogin() {
        val view = continueWith(object : SilentTokenProvider {
            override fun getSilentToken(silentAuthInfo: SilentAuthInfo, authSource: com.vk.auth.main.SilentAuthSource) =
                SilentTokenProvider.SilentTokenResult.Error(null, "exchange failed", true)
        })
        idleUntil { view.presenter.state is VkFastLoginState.EnterLogin }

        assertTrue(view.presenter.state is VkFastLoginState.EnterLogin)
        assertTrue(results.isEmpty())
    }

    /** A partial silent token: the password prompt extends it with the password typed in (the API core needs a sandbox of its own). */
    @Test
    @Config(instrumentedPackages = ["com.vk.auth.ui.fastlogin"])
    fun passwordPromptExtendsTheSilentToken() {
        val server = StubServer.shared()
        server.pointSettingsHere()
        val account = server.api.addAccount("ask-user", "pw", "Ann", "Lee")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        server.api.method("auth.extendSilentToken") { _, params ->
            if (params["password"] != "secret") throw ApiMethods.ApiError(ApiMethods.WRONG_PASSWORD, "wrong password")
            ApiMethods.map("token", "extended-" + params["token"], "uuid", params["uuid"], "expire_time", 600)
        }
        val posted = mutableListOf<AskPasswordResult>()
        val subscription = AskPasswordEvents.events.observe().subscribe { posted += it }

        VkAskPasswordActivity.start(app, VkExtendSilentTokenData("silent", "uuid-1", emptyList()), null)
        val controller = Robolectric.buildActivity(VkAskPasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("VkAskPasswordBottomSheet")!!.requireView()
        sheet.findViewById<VkAuthPasswordView>(R.id.password_container).editText.setText("secret")
        sheet.findViewById<android.view.View>(R.id.next).performClick()
        idleUntil { controller.get().isFinishing }
        controller.pause().stop().destroy()
        subscription.dispose()

        val token = (posted.single() as SilentTokenResult).authExtendedSilentToken
        assertEquals("extended-silent", token.token)
        assertEquals("uuid-1", token.uuid)
    }
}
