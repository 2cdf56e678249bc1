package com.vk.superapp

import com.vk.auth.captcha.SakCaptchaHandler
import games.my.cloud.ThisApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The kit's API managers, set up by the program's start, ask the user for captchas through the sign-in library's sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
class SuperappKitCaptchaTest {

    @Test
    fun kitApiManagerAnswersCaptchasWithTheSheet() {
        assertTrue(SuperappBrowserCore.settings.apiProvider!!.createManager().d is SakCaptchaHandler)
    }
}
