/*
 * Covers the fast login view in a plain activity with no auth library set up and IO work run on
 * the calling thread. The presenter is expected to open in phone or login entry, with progress
 * hidden. Continue is enabled only once four digits are typed. The typed phone and login text are
 * checked in the presenter's state, and each keeps the other's value.
 */
package com.vk.auth.ui.fastlogin

import android.app.Activity
import android.os.Looper
import android.view.View
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Fast login with no account on the device: the phone and login are typed in. */
@RunWith(RobolectricTestRunner::class)
class VkFastLoginViewTest {

    @Before
    fun runRequestsInPlace() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun noAccountOffersPhoneEntryAndContinueNeedsFourDigits() {
        // A plain Activity with no theme set is enough here, unlike the AppCompat hosts in the
        // other tests.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = VkFastLoginView(activity)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        val presenter = view.presenter
        assertTrue(presenter.state is VkFastLoginState.EnterLogin)
        assertEquals(View.VISIBLE, view.phoneView.visibility)
        assertEquals(View.GONE, view.progressView.visibility)
        assertFalse(view.continueButton.isEnabled)

        // Three digits keep Continue disabled and four enable it, which places the threshold at
        // four.
        view.phoneView.phoneInput.setText("123")
        assertFalse(view.continueButton.isEnabled)
        view.phoneView.phoneInput.setText("1234")
        assertTrue(view.continueButton.isEnabled)
        val state = presenter.state as VkFastLoginState.EnterLogin
        assertEquals("1234", state.phone.phoneWithoutCode)
        // With no country picked, the phone takes the presenter's default country.
        assertEquals(presenter.defaultCountry, state.phone.country)

        // Setting the login text must not clear the phone digits held in the same state.
        view.loginInput.setText("user")
        assertEquals("user", (presenter.state as VkFastLoginState.EnterLogin).loginText)
        assertEquals("1234", (presenter.state as VkFastLoginState.EnterLogin).phone.phoneWithoutCode)
    }
}
