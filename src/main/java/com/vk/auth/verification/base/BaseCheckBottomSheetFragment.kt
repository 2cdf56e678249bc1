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
import android.widget.Toast
import callbacks.AdLoadCallbacks
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.base.AuthPresenter
import com.vk.auth.base.showAuthAlert
import com.vk.auth.verification.base.ui.VkCheckEditText
import games.my.cloud.tv.R
import io.reactivex.rxjava3.core.Observable
import ui.binding.ResultEvent
import ui.binding.TextViewTextObservable

/**
 * The bottom-sheet form of the code check screens ([BaseCheckFragment] is the full-screen one):
 * the code cells, where the code went, the button that asks for a new code once the wait of the
 * [CodeState] is over, and the progress of the check, in the sheet's [layoutRes]. The arguments
 * ([createArgs]) hold the state the check starts in and what the screen's presenter needs.
 */
abstract class BaseCheckBottomSheetFragment<P : AuthPresenter<*>> : BottomSheetDialogFragment(), VerificationView {

    abstract val layoutRes: Int

    private var presenterRef: P? = null

    val presenter: P
        get() = presenterRef!!

    abstract fun createPresenter(savedInstanceState: Bundle?): P

    /** Attaches the screen to its presenter. */
    open fun injectPresenter() = Unit

    /** Where the screen shows the API errors its presenter does not show itself. */
    open fun createErrorViewDelegate(): AdLoadCallbacks? = null

    fun requireCheckPresenter(): VerificationPresenter<*> = presenter as VerificationPresenter<*>

    val state: CodeState
        get() = requireArguments().getParcelable(KEY_CODE_STATE)!!

    val presenterInfo: CheckPresenterInfo
        get() = requireArguments().getParcelable(KEY_PRESENTER_INFO)!!

    val validationSid: String?
        get() = arguments?.getString(KEY_VALIDATION_SID)

    val login: String?
        get() = arguments?.getString(KEY_LOGIN)

    val isSignUp: Boolean
        get() = arguments?.getBoolean(KEY_IS_SIGN_UP) ?: false

    private lateinit var codeEditText: VkCheckEditText
    private lateinit var subtitleView: TextView
    private lateinit var resendButton: Button
    private lateinit var progressView: View
    private val countdown = Handler(Looper.getMainLooper())
    private var countdownTick: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenterRef = createPresenter(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeEditText = view.findViewById(R.id.vk_check_code)
        subtitleView = view.findViewById(R.id.vk_check_subtitle)
        resendButton = view.findViewById(R.id.vk_check_resend)
        progressView = view.findViewById(R.id.vk_check_progress)
        resendButton.setOnClickListener(BottomSheetClickListener(this, true))
        injectPresenter()
    }

    override fun onDestroyView() {
        countdownTick?.let { countdown.removeCallbacks(it) }
        presenterRef?.detachView()
        super.onDestroyView()
    }

    override fun getErrorViewDelegate(): Any? = createErrorViewDelegate()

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

    override fun sendCode(str: String, z: Boolean, z2: Boolean) = codeEditText.setCode(str)

    /** Cells for the state's code; a new code may be asked for once its wait is over. */
    override fun setCodeState(codeState: CodeState) {
        codeEditText.setDigitsNumber((presenter as? BaseCheckPresenter<*>)?.codeLength ?: codeState.codeLength)
        val waiting = codeState is CodeState.WithTime && codeState.timeout > 0
        resendButton.isEnabled = !waiting
        if (!waiting) {
            countdownTick?.let { countdown.removeCallbacks(it) }
            resendButton.setText(R.string.vk_auth_check_resend)
        }
    }

    override fun setInputEnabled(z: Boolean) {
        codeEditText.isEnabled = z
    }

    override fun setSubtitle(str: String) {
        subtitleView.text = str
    }

    override fun showCodeKeyboard() {
        codeEditText.selectPosition(codeEditText.codeBuilder.length)
        setKeyboardVisible(true)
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

    override fun showSentTo(str: String) = setSubtitle(getString(R.string.vk_auth_check_sent_to, str))

    override fun showAuthErrorDialog(message: String) = showToast(message)

    override fun setKeyboardVisible(visible: Boolean) {
        val target = view?.findFocus() ?: return
        val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (visible) imm.showSoftInput(target, 0) else imm.hideSoftInputFromWindow(target.windowToken, 0)
    }

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun showAlertDialog(
        title: String?,
        message: String,
        positiveText: String?,
        positiveAction: Function0<Unit>?,
        negativeText: String?,
        negativeAction: Function0<Unit>?,
        cancelable: Boolean,
        cancelAction: Function0<Unit>?,
        dismissAction: Function0<Unit>?,
    ) {
        showAuthAlert(requireContext(), title, message, positiveText, positiveAction, negativeText, negativeAction,
            cancelable, cancelAction, dismissAction)
    }

    override fun setProgressVisible(visible: Boolean) {
        if (visible) showLoading() else hideLoading()
    }

    companion object {
        private const val KEY_CODE_STATE = "codeState"
        private const val KEY_PRESENTER_INFO = "presenterInfo"
        private const val KEY_VALIDATION_SID = "validationSid"
        private const val KEY_LOGIN = "login"
        private const val KEY_IS_SIGN_UP = "isSignUp"

        /** The arguments of a bottom-sheet check screen. */
        @JvmStatic
        fun createArgs(
            codeState: CodeState,
            presenterInfo: CheckPresenterInfo,
            validationSid: String?,
            login: String?,
            isSignUp: Boolean
        ): Bundle = Bundle().apply {
            putParcelable(KEY_CODE_STATE, codeState)
            putParcelable(KEY_PRESENTER_INFO, presenterInfo)
            putString(KEY_VALIDATION_SID, validationSid)
            putString(KEY_LOGIN, login)
            putBoolean(KEY_IS_SIGN_UP, isSignUp)
        }
    }
}
