package com.vk.auth.ui.fastlogin

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.R as MaterialR
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.SavedAuthLib
import com.vk.auth.startAuthLib
import com.vk.auth.verification.sms.OTPCheckFragment
import com.vk.superapp.api.core.startSdk
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Continue on the fast login sheet with a typed phone: the phone's check is asked for and its code screen opens. */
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
        settings.server.api.method("auth.validatePhone", validatePhone)
        saved.restore()
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun continueWithATypedPhoneOpensItsCodeScreen() {
        val asked = ArrayList<String?>()
        settings.server.api.method("auth.validatePhone") { caller, params -> asked += params["phone"]; validatePhone.call(caller, params) }
        startSdk()
        startAuthLib(app)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val sheet = VkFastLoginBottomSheetFragment.Builder().show(activity.supportFragmentManager, "fastLogin")
        activity.supportFragmentManager.executePendingTransactions()
        val view = find(sheet.requireView(), VkFastLoginView::class.java)!!
        idleUntil { view.presenter.state is VkFastLoginState.EnterLogin }

        view.phoneView.phoneInput.setText("9001234567")
        view.continueButton.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val host = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(activity).nextStartedActivity)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        ShadowLooper.idleMainLooper()

        val phone = "+" + view.presenter.defaultCountry.phoneCode + "9001234567"
        assertEquals(listOf(phone), asked)
        val check = host.supportFragmentManager.fragments.single() as OTPCheckFragment
        assertEquals(phone, check.phoneMask())
    }
}
