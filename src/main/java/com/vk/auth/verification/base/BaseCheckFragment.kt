package com.vk.auth.verification.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.auth.base.AuthPresenter
import com.vk.auth.base.BaseAuthFragment
import games.my.cloud.tv.R
import io.reactivex.rxjava3.core.Observable
import ui.binding.ResultEvent

/**
 * The base of the full-screen code check screens: the code cells, where the code was sent, the
 * button that asks for a new code (usable once the wait of the [CodeState] is over, counting down
 * till then) and the progress of the check, held by [CheckCodeViews]. The screen's arguments
 * ([createArgs]) hold the state the check starts in and what the screen's presenter needs.
 */
abstract class BaseCheckFragment<P : AuthPresenter<*>> : BaseAuthFragment<P>(), VerificationView {

    protected lateinit var codeViews: CheckCodeViews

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
    val errorInfo: String get() = codeViews.codeEditText.codeField.text.toString()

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
        codeViews = CheckCodeViews(view) { presenter }
        codeViews.resendButton.setOnClickListener(CheckClickListener(this, true))
        phoneMask()?.let { showSentTo(it) }
        injectPresenter()
        attachToPresenter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (presenter as? BaseCheckPresenter<*>)?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        codeViews.release()
        super.onDestroyView()
    }

    override fun clearCode() = codeViews.clearCode()

    override fun getCodeSource(): Observable<ResultEvent> = codeViews.getCodeSource()

    override fun showLoading() = codeViews.showLoading()

    override fun hideLoading() = codeViews.hideLoading()

    /** Puts a code that came another way (an SMS read) into the cells. */
    override fun sendCode(code: String, fromOtp: Boolean, autoConfirm: Boolean) = codeViews.sendCode(code)

    override fun setCodeState(codeState: CodeState) = codeViews.setCodeState(codeState)

    override fun setInputEnabled(enabled: Boolean) = codeViews.setInputEnabled(enabled)

    override fun setSubtitle(text: String) = codeViews.setSubtitle(text)

    override fun showCodeKeyboard() = codeViews.showCodeKeyboard()

    override fun showResendTimer() = codeViews.showResendTimer()

    override fun showSentTo(to: String) = codeViews.showSentTo(to)

    override fun setControlsLocked(locked: Boolean) {
        if (::codeViews.isInitialized) setInputEnabled(!locked)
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
