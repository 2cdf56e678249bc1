package com.vk.auth.verification.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.vk.auth.base.AuthPresenter
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.verification.base.ui.VkCheckEditText
import games.my.cloud.tv.R
import io.reactivex.rxjava3.core.Observable
import ui.binding.ResultEvent
import ui.binding.TextViewTextObservable

/**
 * The base of the full-screen code check screens: the code cells, where the code was sent, the
 * button that asks for a new code (usable once the wait of the [CodeState] is over, counting down
 * till then) and the progress of the check. The screen's arguments ([createArgs]) hold the state
 * the check starts in and what the screen's presenter needs.
 */
abstract class BaseCheckFragment<P : AuthPresenter<*>> : BaseAuthFragment<P>(), VerificationView {

    protected lateinit var codeEditText: VkCheckEditText
    protected lateinit var subtitleView: TextView
    protected lateinit var resendButton: Button
    protected lateinit var progressView: View

    private val countdown = Handler(Looper.getMainLooper())
    private var countdownTick: Runnable? = null

    val codeState: CodeState
        get() = requireArguments().getParcelable<CodeState>(KEY_CODE_STATE) ?: CodeState.SmsWait(startTime = System.currentTimeMillis())

    val state: CodeState
        get() = codeState

    val sid: String?
        get() = arguments?.getString(KEY_SID)

    val presenterInfo: CheckPresenterInfo
        get() = requireArguments().getParcelable(KEY_PRESENTER_INFO)!!

    fun presenterInfo(): CheckPresenterInfo = presenterInfo

    /** The code typed so far, as a click hands it to the presenter. */
    val errorInfo: String get() = codeEditText.codeField.text.toString()

    fun phoneMask(): String? = arguments?.getString(KEY_PHONE_MASK)

    val satToken: String?
        get() = arguments?.getString(KEY_SAT_TOKEN)

    val requestAccessFactor: Boolean
        get() = arguments?.getBoolean(KEY_REQUEST_ACCESS_FACTOR) ?: false

    /** The phone the code went to, as the screen shows it. */
    fun currentPhone(): String = phoneMask().orEmpty()

    @JvmName("requireCheckPresenter")
    fun requirePresenter(): P = presenter

    /** Attaches the screen to its presenter (one of the two names each screen overrides). */
    open fun injectPresenter() = Unit

    open fun attachToPresenter() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.vk_auth_check_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeEditText = view.findViewById(R.id.vk_check_code)
        subtitleView = view.findViewById(R.id.vk_check_subtitle)
        resendButton = view.findViewById(R.id.vk_check_resend)
        progressView = view.findViewById(R.id.vk_check_progress)
        resendButton.setOnClickListener(CheckClickListener(this, true))
        phoneMask()?.let { showSentTo(it) }
        injectPresenter()
        attachToPresenter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (presenter as? BaseCheckPresenter<*>)?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        countdownTick?.let { countdown.removeCallbacks(it) }
        super.onDestroyView()
    }

    override fun clearCode() = codeEditText.clear()

    override fun getCodeSource(): Observable<ResultEvent> = TextViewTextObservable(codeEditText.codeField)

    override fun showLoading() {
        progressView.visibility = View.VISIBLE
        setInputEnabled(false)
    }

    override fun hideLoading() {
        progressView.visibility = View.GONE
        setInputEnabled(true)
    }

    /** Puts a code that came another way (an SMS read) into the cells. */
    override fun sendCode(code: String, fromOtp: Boolean, autoConfirm: Boolean) = codeEditText.setCode(code)

    /** Cells for the state's code; a new code may be asked for once its wait is over. */
    override fun setCodeState(codeState: CodeState) {
        val length = (presenter as? BaseCheckPresenter<*>)?.codeLength ?: codeState.codeLength
        codeEditText.setDigitsNumber(length)
        val waiting = codeState is CodeState.WithTime && codeState.timeout > 0
        resendButton.isEnabled = !waiting
        if (!waiting) {
            countdownTick?.let { countdown.removeCallbacks(it) }
            resendButton.setText(R.string.vk_auth_check_resend)
        }
    }

    override fun setInputEnabled(enabled: Boolean) {
        codeEditText.isEnabled = enabled
    }

    override fun setSubtitle(text: String) {
        subtitleView.text = text
    }

    override fun showCodeKeyboard() {
        codeEditText.selectPosition(codeEditText.codeBuilder.length)
        val focused = codeEditText.findFocus() ?: return
        val imm = focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(focused, 0)
    }

    /** Counts down on the resend button till the wait of the current state is over. */
    override fun showResendTimer() {
        val state = (presenter as? BaseCheckPresenter<*>)?.codeState as? CodeState.WithTime ?: return
        countdownTick?.let { countdown.removeCallbacks(it) }
        val tick = object : Runnable {
            override fun run() {
                val left = (state.startTime + state.timeout - System.currentTimeMillis() + 999) / 1000
                if (left <= 0) return
                resendButton.text = getString(R.string.vk_auth_check_resend_in, left.toInt())
                countdown.postDelayed(this, 1000)
            }
        }
        countdownTick = tick
        tick.run()
    }

    override fun showSentTo(to: String) {
        setSubtitle(getString(R.string.vk_auth_check_sent_to, to))
    }

    override fun setControlsLocked(locked: Boolean) {
        if (::codeEditText.isInitialized) setInputEnabled(!locked)
    }

    companion object {
        const val KEY_CODE_STATE = "codeState"
        const val KEY_SID = "sid"
        const val KEY_PRESENTER_INFO = "presenterInfo"
        const val KEY_PHONE_MASK = "phoneMask"
        const val KEY_SAT_TOKEN = "satToken"
        const val KEY_REQUEST_ACCESS_FACTOR = "requestAccessFactor"

        /** The arguments of a check screen. */
        @JvmStatic
        @JvmOverloads
        fun createArgs(
            codeState: CodeState,
            presenterInfo: CheckPresenterInfo,
            sid: String? = null,
            phoneMask: String? = null,
            satToken: String? = null,
            requestAccessFactor: Boolean = false,
        ): Bundle = Bundle().apply {
            putParcelable(KEY_CODE_STATE, codeState)
            putParcelable(KEY_PRESENTER_INFO, presenterInfo)
            putString(KEY_SID, sid)
            putString(KEY_PHONE_MASK, phoneMask)
            putString(KEY_SAT_TOKEN, satToken)
            putBoolean(KEY_REQUEST_ACCESS_FACTOR, requestAccessFactor)
        }
    }
}

/** The presenter of any sign-in screen, as the check screens name it (their createPresenter's type). */
typealias CheckScreenPresenter = AuthPresenter<*>
