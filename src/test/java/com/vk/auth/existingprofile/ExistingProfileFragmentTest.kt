/*
 * Checks the screen the sign-up router opens when a phone already has an account. signIn adds that
 * account on the shared server and registers the result callback. It then asks the router for the
 * screen, builds the started host, waits for ExistingProfileNeedPasswordFragment, types a
 * password, submits and idles until the caller's condition holds. The right password must give one
 * non-empty token and a finishing host. A wrong one must show the error under the field and
 * deliver no result. The callback is removed after each test so it cannot collect results from
 * later flows.
 */
package com.vk.auth.existingprofile

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.R as MaterialR
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AppSignUpRouter
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The sign-up's "this phone has an account" screen: the router opens it, the account's password signs in and closes it. */
@RunWith(RobolectricTestRunner::class)
class ExistingProfileFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Filled by the callback below with every auth result delivered while it is registered.
     */
    private val results = ArrayList<AuthResult>()
    private val callback = object : AuthFlowCallbacks {
        override fun onAuthResult(authResult: AuthResult) { results += authResult }
    }

    /**
     * Runs even when an assertion fails, since the callback list lives in AuthLib and outlasts the
     * test.
     */
    @After
    fun tearDown() = AuthLib.removeCallback(callback)

    private fun signIn(password: String, done: (DefaultAuthActivity) -> Boolean): DefaultAuthActivity {
        // Another sandbox's server may have taken the JVM-wide settings: point them at this sandbox's server.
        StubServer.shared().also { it.pointSettingsHere() }.api.addAccount("ada-lee", "secret", "Ada", "Lee")
        AuthLib.addCallback(callback)
        AppSignUpRouter.install(app)
        val profile = VkAuthProfileInfo("Ada", "Lee", false, null, "+7900***0101", false, true)
        // The login passed here is the one just added on the server, so the password check runs
        // against that account.
        AuthLib.config.signUpRouter.showExistingProfile(VkExistingProfileScreenData("ada-lee", profile, true, "sid-1", false))
        val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(app).nextStartedActivity)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        // Waits until this fragment is the host's only one, so the view lookups below find its
        // layout.
        idleUntil { host.supportFragmentManager.fragments.singleOrNull() is ExistingProfileNeedPasswordFragment }
        // The shown name joins the profile's first and last names with a space: Ada and Lee give
        // Ada Lee.
        assertEquals("Ada Lee", host.findViewById<TextView>(R.id.existing_profile_name).text.toString())
        host.findViewById<EditText>(R.id.vk_password).setText(password)
        host.findViewById<View>(R.id.existing_profile_login_button).performClick()
        // done is handed the host so a test can wait on its views as well as on the results list.
        idleUntil { done(host) }
        return host
    }

    @Test
    fun theAccountsPasswordSignsInAndTheScreenCloses() {
        val host = signIn("secret") { results.isNotEmpty() }

        assertTrue(results.single().accessToken.isNotEmpty())
        assertTrue(host.isFinishing)
    }

    @Test
    fun aWrongPasswordShowsTheErrorUnderTheField() {
        // A wrong password delivers no result, so this waits for the error view to become visible
        // instead.
        val host = signIn("wrong") { it.findViewById<View>(R.id.auth_existing_profile_error).visibility == View.VISIBLE }

        assertEquals("Incorrect login or password", host.findViewById<TextView>(R.id.auth_existing_profile_error).text.toString())
        assertTrue(results.isEmpty())
    }
}
