/*
 * Gives the bottom-sheet code check screens their shared plumbing. createArgs packs the arguments,
 * and typed getters read them back. onCreate makes the presenter, and onViewCreated builds a
 * CheckCodeViews over the inflated layoutRes. Most VerificationView calls here are forwarded to
 * that CheckCodeViews. The presenter is kept in a nullable field and read through presenter, which
 * throws until onCreate has run. The resend button gets its listener before injectPresenter runs,
 * and onDestroyView stops the countdown before it detaches the presenter.
 */
package com.vk.auth.verification.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import callbacks.AdLoadCallbacks
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.base.AuthPresenter
import com.vk.auth.base.showAuthAlert
import io.reactivex.rxjava3.core.Observable
import ui.binding.ResultEvent

/**
 * The bottom-sheet form of the code check screens ([BaseCheckFragment] is the full-screen one):
 * the code cells, where the code went, the button that asks for a new code once the wait of the
 * [CodeState] is over, and the progress of the check ([CheckCodeViews], as the full-screen one
 * holds them), in the sheet's [layoutRes]. The arguments
 * ([createArgs]) hold the state the check starts in and what the screen's presenter needs.
 */
abstract class BaseCheckBottomSheetFragment<P : AuthPresenter<*>> : BottomSheetDialogFragment(), VerificationView {

    /**
     * The layout must contain the views CheckCodeViews finds by id, or building it in
     * onViewCreated fails.
     */
    abstract val layoutRes: Int

    /**
     * Set in onCreate and never cleared here. The CheckCodeViews lambda reads this field directly,
     * so it sees null instead of throwing.
     */
    private var presenterRef: P? = null

    /**
     * Throws NullPointerException if read before onCreate.
     */
    val presenter: P
        get() = presenterRef!!

    abstract fun createPresenter(savedInstanceState: Bundle?): P

    /** Attaches the screen to its presenter. */
    open fun injectPresenter() = Unit

    /** Where the screen shows the API errors its presenter does not show itself. */
    open fun createErrorViewDelegate(): AdLoadCallbacks? = null

    /**
     * Throws ClassCastException if the presenter does not implement VerificationPresenter.
     */
    fun requireCheckPresenter(): VerificationPresenter<*> = presenter as VerificationPresenter<*>

    /**
     * This is a required argument: it throws unless the sheet was created with createArgs, and
     * presenterInfo below behaves the same way.
     */
    val state: CodeState
        get() = requireArguments().getParcelable(KEY_CODE_STATE)!!

    val presenterInfo: CheckPresenterInfo
        get() = requireArguments().getParcelable(KEY_PRESENTER_INFO)!!

    /**
     * These optional arguments use a null-safe read of arguments, so they give null or false when
     * absent.
     */
    val validationSid: String?
        get() = arguments?.getString(KEY_VALIDATION_SID)

    val login: String?
        get() = arguments?.getString(KEY_LOGIN)

    val isSignUp: Boolean
        get() = arguments?.getBoolean(KEY_IS_SIGN_UP) ?: false

    private lateinit var codeViews: CheckCodeViews

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is made before any view exists, so onViewCreated and the CheckCodeViews
        // lambda can rely on it.
        presenterRef = createPresenter(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda looks up the presenter on each call, so CheckCodeViews always reads the
        // current presenter for the code length and state.
        codeViews = CheckCodeViews(view) { presenterRef }
        codeViews.resendButton.setOnClickListener(BottomSheetClickListener(this, true))
        // Runs after codeViews is set, so a presenter attached here can call the view's methods at
        // once; for example, a BaseCheckPresenter applies its code state when it attaches.
        injectPresenter()
    }

    override fun onDestroyView() {
        // Removes the pending countdown tick before the view goes, so it stops updating a
        // discarded button. The presenter is detached next; a BaseCheckPresenter then disposes its
        // timer and its code subscription.
        codeViews.release()
        presenterRef?.detachView()
        super.onDestroyView()
    }

    override fun getErrorViewDelegate(): Any? = createErrorViewDelegate()

    override fun clearCode() = codeViews.clearCode()

    override fun getCodeSource(): Observable<ResultEvent> = codeViews.getCodeSource()

    override fun showLoading() = codeViews.showLoading()

    override fun hideLoading() = codeViews.hideLoading()

    /**
     * Only the code reaches the cells; both flags are ignored here.
     */
    override fun sendCode(str: String, z: Boolean, z2: Boolean) = codeViews.sendCode(str)

    override fun setCodeState(codeState: CodeState) = codeViews.setCodeState(codeState)

    override fun setInputEnabled(z: Boolean) = codeViews.setInputEnabled(z)

    override fun setSubtitle(str: String) = codeViews.setSubtitle(str)

    override fun showCodeKeyboard() {
        // Moves the cursor to the end of the code typed so far before asking for the keyboard.
        codeViews.codeEditText.selectPosition(codeViews.codeEditText.codeBuilder.length)
        setKeyboardVisible(true)
    }

    override fun showResendTimer() = codeViews.showResendTimer()

    override fun showSentTo(str: String) = codeViews.showSentTo(str)

    /**
     * On this sheet, auth errors appear as a long toast, not as a dialog.
     */
    override fun showAuthErrorDialog(message: String) = showToast(message)

    override fun setKeyboardVisible(visible: Boolean) {
        // Works on whichever view inside the sheet has focus; when nothing has focus, the call
        // does nothing.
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
        // Progress is the same as loading: the progress view shows and the code cells are disabled
        // until it hides.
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
            // These keys match the getters above. A null validationSid or login is stored as null
            // and reads back as null.
            putParcelable(KEY_CODE_STATE, codeState)
            putParcelable(KEY_PRESENTER_INFO, presenterInfo)
            putString(KEY_VALIDATION_SID, validationSid)
            putString(KEY_LOGIN, login)
            putBoolean(KEY_IS_SIGN_UP, isSignUp)
        }
    }
}
