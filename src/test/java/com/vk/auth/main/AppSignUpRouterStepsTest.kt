/*
 * Checks that each sign-up router step opens the right screen with its data. A sign-in that needs
 * validation starts an OTP check, the profile screen keeps its data holder, and the profile info
 * carries the phone's account. The ban opens the browser page, the auth state a URL check, and a
 * pending validation its success screen. The multi-account step shows the kept accounts, and the
 * validation dialog shows a bottom sheet. Most steps start an activity that the test pulls from
 * the shadow application and builds itself; host does this for DefaultAuthActivity with a Material
 * theme set before setup.
 */
package com.vk.auth.main

import android.app.Application
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.authcheck.AuthCheckUrlFragment
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.init.exchange.ExchangeLoginFragment
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.fullscreen.success.PhoneValidationSuccessFragment
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.api.models.BanInfo
import android.content.Intent
import com.google.android.material.R as MaterialR
import com.vk.api.sdk.c_2
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.SavedAuthLib
import com.vk.auth.entername.EnterProfileFragment
import com.vk.auth.entername.RequiredNameType
import com.vk.auth.handlers.NeedValidationHandler
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.startAuthLib
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.sms.OTPCheckFragment
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import games.my.cloud.idleUntil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.vk.registration.funnels.RegistrationFunnelsTracker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The sign-up router's steps that open their screens: a sign-in's code check and URL check, the given profile screen, the phone's
 * profile, a validation's outcome and confirm sheet, the ban page, the kept accounts. */
@RunWith(RobolectricTestRunner::class)
class AppSignUpRouterStepsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val saved = SavedAuthLib()

    @After
    fun restore() = saved.restore()

    /** The sign-in host started with [intent], as the router started it. */
    private fun host(intent: Intent): DefaultAuthActivity = Robolectric.buildActivity(DefaultAuthActivity::class.java, intent)
        .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()

    @Test
    fun aSignInThatNeedsValidationOpensItsCodeCheck() {
        val server = StubServer.shared()
        // The nano time makes the login unique, because the shared server keeps accounts from
        // earlier tests.
        val account = server.api.addAccount("steps-" + System.nanoTime(), "pw", "Kit", "Day")
        // The list passed holds one c_2 built from the account's id, the current time and a token
        // the server issued for that account.
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        startAuthLib(app)

        // Given a sid and a phone mask, the handler must start a code-check activity; the intent
        // is polled for because it arrives after asynchronous work.
        NeedValidationHandler(app, VkAuthMetaInfo.EMPTY, null, null, null).handle("2fa-7", "+7 *** ** 12", CompositeDisposable())
        var next: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }

        val check = host(next!!).supportFragmentManager.fragments.single() as OTPCheckFragment
        assertTrue(check.presenterInfo is CheckPresenterInfo.Auth)
        assertEquals(RegistrationFunnelsTracker.phoneValidation, check.sid)
        // The mask given to the handler reaches the screen unchanged.
        assertEquals("+7 *** ** 12", check.phoneMask())
    }

    @Test
    fun theGivenProfileScreenOpensWithItsData() {
        AppSignUpRouter.install(app)
        // Only firstName is set, which is enough to show the holder travels in the fragment's
        // arguments.
        val holder = SignUpDataHolder().apply { firstName = "Ann" }
        AuthLib.config.signUpRouter.openEnterProfile(
            EnterProfileFragment.newInstance(EnterProfileScreenData(RequiredNameType.FULL_NAME, false, false, false, true), holder), false)

        val screen = host(shadowOf(app).nextStartedActivity).supportFragmentManager.fragments.single() as EnterProfileFragment
        assertEquals("Ann", screen.requireArguments().getParcelable<SignUpDataHolder>("___VkAuthLib_SignUpDataHolder___")?.firstName)
        // A non-null view shows the fragment went through view creation in the built host.
        assertTrue(screen.view != null)
    }

    @Test
    fun theProfileInfoShowsThePhonesAccount() {
        AppSignUpRouter.install(app)
        // Only the started intent's extra is inspected; no activity is built for this step.
        AuthLib.config.signUpRouter.showProfileInfo(VkAuthProfileInfo("Ola", "Berg", false, null, "+79005550177", false, true), "sid-3", "ola")

        val data = shadowOf(app).nextStartedActivity.getParcelableExtra<VkExistingProfileScreenData>("existingProfileData")!!
        assertEquals("+79005550177", data.login)
        assertEquals("sid-3", data.sid)
        // fullName joins the first and last names: Ola and Berg give Ola Berg.
        assertEquals("Ola Berg", data.authProfileInfo.fullName)
    }

    @Test
    fun theBanOpensTheBanPage() {
        // The ban page is a browser activity rather than the sign-in host, so it is built
        // directly.
        AppSignUpRouter(app).showBan(BanInfo("Ann", "blocked", "ban-token", null))

        val browser = Robolectric.buildActivity(VkBrowserActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = browser.supportFragmentManager.fragments.single() as VkAuthBrowserFragment
        // The ban's name is read back as the first_name query parameter of the fragment's URL.
        assertEquals("Ann", Uri.parse(page.requireArguments().getString(VkBrowserFragment.KEY_URL)).getQueryParameter("first_name"))
    }

    @Test
    fun theAuthStateOpensItsUrlCheck() {
        // A freshly created state is enough; the test checks only that the URL reaches the check
        // fragment.
        AppSignUpRouter(app).showAuthState(VkAuthState.create(), "https://id.example/check")

        val check = host(shadowOf(app).nextStartedActivity).supportFragmentManager.fragments.single() as AuthCheckUrlFragment
        assertEquals("https://id.example/check", check.url)
    }

    @Test
    fun aPendingValidationShowsItsOutcome() {
        AppSignUpRouter(app).showPhoneValidationPending(PhoneValidationPendingEvent.Success("+79005550177", "sid-5"))

        val screen = host(shadowOf(app).nextStartedActivity).supportFragmentManager.fragments.single()
        assertTrue(screen is PhoneValidationSuccessFragment && screen.view != null)
    }

    @Test
    fun theMultiAccountOffersTheKeptAccounts() {
        startSdk()
        startAuthLib(app)
        // An entry for user 5 is stored first, so the multi-account step for that id has an
        // account to show.
        AuthLib.userEntries(app).add(UserEntries.UserEntry(UserId(5), "Kit", null, "exchange-5", AccountProfileType.NORMAL))
        AppSignUpRouter(app).showMultiAccount(MultiAccountData(listOf(UserId(5))))

        // This step starts VkClientAuthActivity rather than DefaultAuthActivity, so host() does
        // not apply.
        val host = Robolectric.buildActivity(VkClientAuthActivity::class.java, shadowOf(app).nextStartedActivity)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        assertTrue(host.supportFragmentManager.fragments.single() is ExchangeLoginFragment)
    }

    @Test
    fun theValidationDialogAsksToConfirmThePhone() {
        // The dialog goes into an existing activity instead of a started intent, so the activity
        // is built first and the looper idled afterwards to complete the fragment transaction.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        AppSignUpRouter(activity).showValidationDialog(PhoneValidationContract.ValidationDialogMetaInfo(
            PhoneValidationContract.SkipBehaviour.NOTHING, "sid-6", "+7 *** ** 12", null, true))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The sheet is looked up by the tag it is added under.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("phone_validation") is ModalBottomSheet)
    }
}
