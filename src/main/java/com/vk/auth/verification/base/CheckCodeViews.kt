package com.vk.auth.verification.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.vk.auth.verification.base.ui.VkCheckEditText
import games.my.cloud.tv.R
import io.reactivex.rxjava3.core.Observable
import ui.binding.ResultEvent
import ui.binding.TextViewTextObservable

/**
 * What the full-screen and the sheet code checks share: the code cells, where the code went, the
 * button that asks for a new code (usable once the wait of the [CodeState] is over, counting down
 * till then) and the progress of the check. [presenter] is the screen's presenter, read for the
 * code length and the current state.
 */
class CheckCodeViews(view: View, private val presenter: () -> Any?) {

    val codeEditText: VkCheckEditText = view.findViewById(R.id.vk_check_code)
    val subtitleView: TextView = view.findViewById(R.id.vk_check_subtitle)
    val resendButton: Button = view.findViewById(R.id.vk_check_resend)
    val progressView: View = view.findViewById(R.id.vk_check_progress)

    private val countdown = Handler(Looper.getMainLooper())
    private var countdownTick: Runnable? = null

    fun release() {
        countdownTick?.let { countdown.removeCallbacks(it) }
    }

    fun clearCode() = codeEditText.clear()

    fun getCodeSource(): Observable<ResultEvent> = TextViewTextObservable(codeEditText.codeField)

    fun showLoading() {
        progressView.visibility = View.VISIBLE
        setInputEnabled(false)
    }

    fun hideLoading() {
        progressView.visibility = View.GONE
        setInputEnabled(true)
    }

    /** Puts a code that came another way (an SMS read) into the cells. */
    fun sendCode(code: String) = codeEditText.setCode(code)

    /** Cells for the state's code; a new code may be asked for once its wait is over. */
    fun setCodeState(codeState: CodeState) {
        val length = (presenter() as? BaseCheckPresenter<*>)?.codeLength ?: codeState.codeLength
        codeEditText.setDigitsNumber(length)
        val waiting = codeState is CodeState.WithTime && codeState.timeout > 0
        resendButton.isEnabled = !waiting
        if (!waiting) {
            release()
            resendButton.setText(R.string.vk_auth_check_resend)
        }
    }

    fun setInputEnabled(enabled: Boolean) {
        codeEditText.isEnabled = enabled
    }

    fun setSubtitle(text: String) {
        subtitleView.text = text
    }

    fun showCodeKeyboard() {
        codeEditText.selectPosition(codeEditText.codeBuilder.length)
        val focused = codeEditText.findFocus() ?: return
        val imm = focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(focused, 0)
    }

    /** Counts down on the resend button till the wait of the current state is over. */
    fun showResendTimer() {
        val state = (presenter() as? BaseCheckPresenter<*>)?.codeState as? CodeState.WithTime ?: return
        release()
        val tick = object : Runnable {
            override fun run() {
                val left = (state.startTime + state.timeout - System.currentTimeMillis() + 999) / 1000
                if (left <= 0) {
                    resendButton.isEnabled = true
                    resendButton.setText(R.string.vk_auth_check_resend)
                    return
                }
                resendButton.text = resendButton.context.getString(R.string.vk_auth_check_resend_in, left.toInt())
                countdown.postDelayed(this, 1000)
            }
        }
        countdownTick = tick
        tick.run()
    }

    fun showSentTo(to: String) = setSubtitle(subtitleView.context.getString(R.string.vk_auth_check_sent_to, to))
}
