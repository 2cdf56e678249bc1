/*
 * Hosts BaseCheckFragment in a plain FragmentActivity through a test subclass, Screen. Its
 * Presenter runs the base BaseCheckPresenter behaviour, then records each confirmed code and
 * counts setResendEnabled calls, so tests see what the fragment asks of it. openScreen starts in
 * CodeState.SmsWait with a 4-digit code and a 30-second timeout, so resend starts disabled with a
 * countdown. Tests type into single CodeInputView cells and read the joined code from codeField.
 */
package com.vk.auth.verification.base

import android.os.Bundle
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.vk.auth.verification.base.ui.CodeInputView
import com.vk.auth.verification.base.ui.VkCheckEditText
import com.vk.auth.verification.email.EmailVerificationPresenter
import com.vk.auth.verification.email.EmailVerificationView
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The code check screen: digits typed cell by cell make the code, a full code is confirmed, a new one can be asked for once the wait is over. */
@RunWith(RobolectricTestRunner::class)
class BaseCheckFragmentTest {

    class Presenter(state: CodeState, saved: Bundle?, info: CheckPresenterInfo) :
        BaseCheckPresenter<EmailVerificationView>(state, saved, info), EmailVerificationPresenter {
        val confirmed = ArrayList<String>()
        var resends = 0
        override fun confirmCode(code: String) {
            // super runs first, so the base presenter acts on the code before it is recorded.
            super.confirmCode(code)
            confirmed += code
        }
        override fun setResendEnabled(enable: Boolean) {
            super.setResendEnabled(enable)
            resends++
        }
    }

    class Screen : BaseCheckFragment<CheckScreenPresenter>(), EmailVerificationView {
        override fun createPresenter(savedInstanceState: Bundle?): CheckScreenPresenter =
            Presenter(state, savedInstanceState, presenterInfo)
        override fun injectPresenter() {
            (presenter as Presenter).attachView(this)
        }
    }

    @Test
    fun typedDigitsAreConfirmedAndANewCodeCanBeAskedForAfterTheWait() {
        val screen = openScreen()
        val view = screen.requireView()
        val resend = view.findViewById<Button>(R.id.vk_check_resend)
        val presenter = screen.presenter as Presenter
        val codeView = view.findViewById<VkCheckEditText>(R.id.vk_check_code)

        assertFalse(resend.isEnabled)
        // The pattern accepts 0 to 39 seconds, so it holds whether or not the 30-second countdown
        // has ticked yet.
        assertTrue(Regex("A new code in [1-3]?[0-9] s").matches(resend.text))
        val cells = codeView.inputViews()
        assertEquals(4, cells.size)
        "1234".forEachIndexed { i, digit -> (cells[i] as CodeInputView).setCodeText(digit.toString()) }
        assertEquals(listOf("1234"), presenter.confirmed)
        assertEquals("1234", codeView.codeField.text.toString())

        // 31 s passes the 30 000 ms timeout counted from startTime, so the state becomes
        // NotReceive and resend is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(presenter.codeState is CodeState.NotReceive)
        assertTrue(resend.isEnabled)
        resend.performClick()
        // The count is exactly 1 right after the click, so neither opening the screen nor the end
        // of the countdown went through setResendEnabled.
        assertEquals(1, presenter.resends)
        // Asking for a new code empties the code field.
        assertEquals("", codeView.codeField.text.toString())
    }

    private fun openScreen(): Screen {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Screen()
        screen.arguments = BaseCheckFragment.createArgs(
            CodeState.SmsWait(codeLength = 4, startTime = System.currentTimeMillis(), timeout = 30_000L),
            CheckPresenterInfo.Validation(login = "user", loginAvailable = true),
            phoneMask = "+7 *** ***-**-12",
        )
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun aDigitTypedInALaterCellWhileTheEarlierOnesAreEmptyIsKept() {
        val codeView = openScreen().requireView().findViewById<VkCheckEditText>(R.id.vk_check_code)
        (codeView.inputViews()[2] as CodeInputView).setCodeText("5")

        // The empty first and second cells add nothing, and the digit typed in the third is not
        // dropped.
        assertEquals("5", codeView.codeField.text.toString())
    }

    @Test
    fun clearingACellLeftFromAnEarlierCodeAfterAShorterPasteKeepsThePastedCode() {
        val codeView = openScreen().requireView().findViewById<VkCheckEditText>(R.id.vk_check_code)
        val cells = codeView.inputViews()
        "123".forEachIndexed { i, digit -> (cells[i] as CodeInputView).setCodeText(digit.toString()) }
        (cells[0] as CodeInputView).setCodeText("12")
        (cells[2] as CodeInputView).setCodeText("")

        // Setting 12 in the first cell acts as a paste over cells one and two, leaving the old 3
        // in the third. Clearing that cell must leave 12 and not drop the pasted digits.
        assertEquals("12", codeView.codeField.text.toString())
    }
}
