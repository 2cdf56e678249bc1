/*
 * Drives the access check's code step in DefaultAuthActivity.BottomSheetActivity against the
 * shared StubServer. openCheck adds an account, has the server send its code, registers a callback
 * and builds the host from an intent carrying VkCheckAccessRequiredData. With fullscreen false the
 * screen is SmsCheckAccessFragment2; otherwise it is SmsCheckAccessFragment. The callback counts
 * tokens given to setLogin and calls of onCheckAccessCancelled, and tearDown removes it from
 * AuthLib. type fills the code cells one digit at a time.
 */
package com.vk.auth.verification.checkaccess

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.View
import com.vk.api.sdk.c_2
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.verification.base.CodeState
import com.vk.auth.verification.base.ui.CodeInputView
import com.vk.auth.verification.base.ui.VkCheckEditText
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.server.StubServer

/** The access check's code step: the host opens the code screen, the code typed goes to auth.checkAccess, the token to the sign-in callbacks. */
@RunWith(RobolectricTestRunner::class)
class SmsCheckAccessFragmentTest {
    private val tokens = ArrayList<String>()
    private var cancels = 0
    /**
     * The code sent when the check opened; later reads compare the server's last code with it.
     */
    private var code = ""
    private val callback = object : AuthFlowCallbacks {
        override fun setLogin(token: String) { tokens += token }
        override fun onCheckAccessCancelled() { cancels++ }
    }

    @After
    fun tearDown() = AuthLib.removeCallback(callback)

    /**
     * Kept so the state test can save the activity through the controller that built it.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<DefaultAuthActivity.BottomSheetActivity>

    private fun openCheck(fullscreen: Boolean = true, smsFactor: Boolean = false): DefaultAuthActivity.BottomSheetActivity {
        val server = StubServer.shared()
        val account = server.api.addAccount("check-user", "pw", "Ann", "Lee")
        // The code went out by SMS before the check opens (account.initPasswordCheck with the SMS factor).
        code = server.api.sendCode("account-" + account.id)
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        AuthLib.addCallback(callback)
        val intent = Intent(RuntimeEnvironment.getApplication(), DefaultAuthActivity.BottomSheetActivity::class.java)
            .putExtra("validateAccessData", VkCheckAccessRequiredData("sat", "+7 *** ***-**-12", fullscreen, smsFactor))
        controller = Robolectric.buildActivity(DefaultAuthActivity.BottomSheetActivity::class.java, intent).setup()
        return controller.get()
    }

    private fun type(activity: DefaultAuthActivity, code: String) {
        // single() assumes the code screen is the host's only fragment.
        val screen = activity.supportFragmentManager.fragments.single()
        val cells = screen.requireView().findViewById<VkCheckEditText>(R.id.vk_check_code).inputViews()
        code.forEachIndexed { i, digit -> (cells[i] as CodeInputView).setCodeText(digit.toString()) }
    }

    @Test
    fun theRightCodeHandsTheTokenOnAndClosesTheHost() {
        val activity = openCheck()
        type(activity, code)
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(1, tokens.size)
    }

    @Test
    fun aWrongCodeKeepsTheScreenAndLeavingItCancels() {
        val activity = openCheck()
        // Either choice differs from the code sent, so the entry is always wrong.
        type(activity, if (code == "000000") "111111" else "000000")
        val screen = activity.supportFragmentManager.fragments.single() as SmsCheckAccessFragment
        // The test waits for the progress view to be GONE again, after the server's answer has
        // been handled.
        idleUntil { screen.requireView().findViewById<View>(R.id.vk_check_progress).visibility == View.GONE }

        assertFalse(activity.isFinishing)
        assertTrue(tokens.isEmpty())
        // Removing the fragment, as leaving the screen does, reports exactly one cancellation.
        activity.supportFragmentManager.beginTransaction().remove(screen).commitNow()
        assertEquals(1, cancels)
    }

    @Test
    fun askingForANewCodeSendsOneBySms() {
        val activity = openCheck(smsFactor = true)
        val screen = activity.supportFragmentManager.fragments.single() as SmsCheckAccessFragment
        screen.requireView().findViewById<View>(R.id.vk_check_resend).performClick()
        // lastCode changes once the resend reaches the server, so it is polled until it differs
        // from the first code.
        idleUntil { StubServer.shared().api.lastCode() != code }

        assertNotEquals(code, StubServer.shared().api.lastCode())
        // Typing the newly sent code completes the check and hands one token on.
        type(activity, StubServer.shared().api.lastCode())
        idleUntil { activity.isFinishing }
        assertEquals(1, tokens.size)
    }

    @Test
    fun withoutFullscreenTheCheckIsASheet() {
        val activity = openCheck(fullscreen = false)
        // Runs the pending transaction, so the fragment list already holds the sheet variant.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.single() is SmsCheckAccessFragment2)
        type(activity, code)
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(1, tokens.size)
    }

    @Test
    fun theCheckComesBackFromTheSavedStateOfAStoppedProcess() {
        val first = openCheck()
        ShadowLooper.idleMainLooper()
        val saved = Bundle()
        controller.saveInstanceState(saved)
        // The saved Bundle goes through a Parcel and back, so only state that can be parcelled
        // survives, as when a stopped process is recreated.
        val parcel = Parcel.obtain()
        saved.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val restored = Bundle.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        // A new activity from the same intent, set up with the restored bundle, must bring back
        // SmsCheckAccessFragment still in the CheckAccess state.
        val activity = Robolectric.buildActivity(DefaultAuthActivity.BottomSheetActivity::class.java, first.intent)
            .setup(restored).get()
        ShadowLooper.idleMainLooper()

        val screen = activity.supportFragmentManager.fragments.single() as SmsCheckAccessFragment
        assertTrue(screen.codeState is CodeState.CheckAccess)
    }
}
