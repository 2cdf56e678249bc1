/*
 * Tests Continue on the fast login sheet with a typed phone. In the first case the phone is
 * confirmed by typing the code the server sent, and then the existing profile is signed in. In the
 * second a refused phone leaves the error text on the sheet. continueWithPhone opens the sheet,
 * waits for phone entry and taps Continue. nextHost turns each auth activity the flow starts into
 * a live activity, one per call and in order. The original auth.validatePhone handler is captured
 * at construction and put back in restore, since the refusal test replaces it.
 */
package com.vk.auth.ui.fastlogin

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.R as MaterialR
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.FlowResults
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.AuthLib
import com.vk.auth.startAuthLib
import com.vk.auth.typeCode
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ApiMethods

/** Continue on the fast login sheet with a typed phone: the phone's check is asked for and its code goes on as the sign-up's. */
@RunWith(RobolectricTestRunner::class)
class FastLoginPhoneContinueTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val saved = SavedAuthLib()

    @get:Rule
    val settings = ServerSettings()

    /** The stand-in's own auth.validatePhone, put back after the test. */
    private val validatePhone = settings.server.api.method("auth.validatePhone")

    @After
    fun restore() {
        // Handler first, then the saved library state.
        settings.server.api.method("auth.validatePhone", validatePhone)
        saved.restore()
    }

    /** The sheet as its openers show it, with [digits] typed after the country's code and Continue tapped. */
    private fun continueWithPhone(digits: String): VkFastLoginView {
        // The SDK is started before the auth library, and both start before the activity is built.
        startSdk()
        startAuthLib(app)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val sheet = VkFastLoginBottomSheetFragment.Builder().show(activity.supportFragmentManager, "fastLogin")
        activity.supportFragmentManager.executePendingTransactions()
        val view = (sheet.requireView() as ViewGroup).getChildAt(0) as VkFastLoginView
        // Typing before the presenter reaches EnterLogin could be overwritten by the state it sets
        // on entry.
        idleUntil { view.presenter.state is VkFastLoginState.EnterLogin }
        view.phoneView.phoneInput.setText(digits)
        view.continueButton.performClick()
        return view
    }

    /** Opens the screen [DefaultAuthActivity] was last started for. */
    private fun nextHost(): DefaultAuthActivity {
        // nextStartedActivity takes the intent off the queue, so each call builds the next screen
        // the flow started, not the same one again.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(app).nextStartedActivity)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
    }

    @Test
    fun aConfirmedPhoneSignsItsAccountIn() {
        val view = continueWithPhone("2025550143")
        // The account's phone is "+" plus the default country's phone code plus the typed digits,
        // so it matches the number sent from the sheet.
        val account = settings.server.api.addAccount("+" + view.presenter.defaultCountry.phoneCode + "2025550143", null, "Eva", "Moss")
        val results = FlowResults()
        AuthLib.addCallback(results)

        // The first host is the code entry screen; the code typed there is the last one the server
        // issued.
        typeCode(nextHost(), settings.server.api.lastCode())
        // The second host is expected to offer the existing profile's login button once it has
        // loaded.
        val profile = nextHost()
        idleUntil { profile.findViewById<TextView>(R.id.existing_profile_login_button) != null }
        profile.findViewById<TextView>(R.id.existing_profile_login_button).performClick()
        idleUntil { results.auth.isNotEmpty() }

        assertEquals(UserId(account.id), results.auth.single().uid)
    }

    @Test
    fun aRefusedPhoneShowsItsErrorOnTheSheet() {
        // Every validation now fails, and the error message must reach the sheet's error text
        // unchanged.
        settings.server.api.method("auth.validatePhone") { _, _ -> throw ApiMethods.ApiError(1000, "Invalid phone number") }
        val view = continueWithPhone("12345")
        idleUntil { view.errorText.visibility == View.VISIBLE }

        assertEquals("Invalid phone number", view.errorText.text.toString())
    }
}
