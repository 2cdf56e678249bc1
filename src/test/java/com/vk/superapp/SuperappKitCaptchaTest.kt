package com.vk.superapp

import android.content.Intent
import com.vk.api.sdk.VK
import com.vk.auth.api.models.AuthResult
import com.vk.auth.captcha.CaptchaBottomSheet
import com.vk.auth.captcha.SakCaptchaActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import games.my.cloud.ServerSettings
import games.my.cloud.ThisApp
import games.my.cloud.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileResponse
import stub.server.ApiMethods

/**
 * The kit's API calls, set up by the program's start, ask the user for a captcha through the sign-in library's sheet.
 * Own sandbox: the kit keeps the app it was started with, and the sheet's host is started from it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class, instrumentedPackages = ["com.vk.superapp.captcha"])
class SuperappKitCaptchaTest {
    @get:Rule
    val settings = ServerSettings()

    @Test
    fun captchaSheetShowsAndTheTypedKeyGoesWithTheRetriedCall() = withKitSetup {
        val api = settings.server.api
        val account = api.addAccount("captcha-user", "pw", "Cara", "Pike")
        VkClientAuthLib.getAuthModel().onAuthSuccess(AuthResult(api.issueToken(account), null, UserId(account.id)))
        val profile = api.method("account.getProfileShortInfo")
        val keys = ArrayList<String?>()
        api.method("account.getProfileShortInfo") { caller, p -> keys += p["captcha_key"]; profile.call(caller, p) }
        api.captchaMethods += "account.getProfileShortInfo"
        try {
            var answer: ProfileResponse? = null
            superapp.SuperappApi.get().account.getProfileShortInfo().subscribe({ answer = it }, {})
            // The sheet's host is started from the app the kit was started with (the first of this sandbox).
            val app = SuperappBrowserCore.settings.application
            var started: Intent? = null
            idleUntil {
                started = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SakCaptchaActivity::class.java.name }
                started != null
            }
            val sheet = Robolectric.buildActivity(SakCaptchaActivity::class.java, started).setup().get()
                .supportFragmentManager.findFragmentByTag("SAK_CAPTCHA") as CaptchaBottomSheet
            sheet.codeInput!!.setText("k7q2")
            sheet.submitButton!!.performClick()
            idleUntil { answer != null }

            assertEquals("Cara", answer!!.firstName)
            assertEquals(listOf<String?>("k7q2"), keys)
        } finally {
            api.captchaMethods.clear()
            api.method("account.getProfileShortInfo", profile)
            VK.c.a()
            SuperappApiCore.apiManager.d().h(emptyList())
        }
    }
}
