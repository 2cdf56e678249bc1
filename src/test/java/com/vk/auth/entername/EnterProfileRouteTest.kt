/*
 * Starts sign-up through the app's sign-up strategy for sid "sid-7" and walks the started
 * DefaultAuthActivity from the profile screen to the password step. A fresh account's session is
 * installed first, then the router, and only then startSignUp. The intent that startSignUp starts
 * is read from the application to build the host with a Material theme. The test waits for the
 * profile fragment to be the host's only fragment, fills the name fields by resource id and
 * presses continue. Once the data holder receives the name, the next started intent must carry
 * signUpPassword set to true.
 */
package com.vk.auth.entername

import android.app.Application
import android.view.View
import android.widget.EditText
import com.google.android.material.R as MaterialR
import com.vk.api.sdk.c_2
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.main.AppSignUpRouter
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sign-up's data step: the checked phone's sign-up opens the profile screen, whose name goes into the sign-up data; the password screen follows. */
@RunWith(RobolectricTestRunner::class)
class EnterProfileRouteTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @get:Rule
    val settings = ServerSettings()

    @Test
    fun startedSignUpAsksForTheNameAndKeepsIt() {
        // A session for the server's name check.
        val account = settings.server.api.addAccount("route-" + System.nanoTime(), "pw", "Kit", "Day")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), settings.server.api.issueToken(account), null)))
        AppSignUpRouter.install(app)
        AuthLib.config.signUpStrategy.startSignUp("sid-7", VkAuthMetaInfo.EMPTY)
        val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(app).nextStartedActivity)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        // The profile fragment arrives asynchronously, so the test waits until it is the host's
        // only fragment before touching its views.
        idleUntil { host.supportFragmentManager.fragments.singleOrNull() is EnterProfileFragment }

        host.findViewById<EditText>(R.id.first_name).setText("Ada")
        host.findViewById<EditText>(R.id.last_name).setText("Lee")
        host.findViewById<View>(R.id.continue_btn).performClick()
        val data = AuthLib.config.signUpStrategy.dataHolder
        idleUntil { data.firstName != null }

        assertEquals("sid-7", data.sid)
        assertEquals("Ada" to "Lee", data.firstName to data.lastName)
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("signUpPassword", false))
    }
}
