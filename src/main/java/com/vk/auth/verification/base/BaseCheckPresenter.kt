package com.vk.auth.verification.base

import android.os.Bundle
import app.api.task.ErrorTask
import app.errors.ErrorHandler
import codecheck.CodeCheck
import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BaseAuthPresenter
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import otp.OtpCallbackHost
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The base of the code check screens' presenters: keeps the [codeState] (how the code comes and
 * when a new one may be asked for, moving on to the next state when its time is up), takes the
 * code the view reports and confirms it once all its digits are typed ([useCode] /
 * [confirmCode], which the screens implement with their request), and runs those requests with
 * the progress and error handling of the screen.
 */
abstract class BaseCheckPresenter<V : VerificationView>(
    initialState: CodeState,
    savedInstanceState: Bundle?,
    val presenterInfo: CheckPresenterInfo,
) : BaseAuthPresenter<V>(), VerificationPresenter<V> {

    /** How the code comes now; setting it shows it on the view and starts its timer. */
    var codeState: CodeState = savedInstanceState?.getParcelable(KEY_CODE_STATE) ?: initialState
        set(value) {
            field = value
            applyCodeState()
        }

    val state: CodeState
        get() = codeState

    /** The code as typed so far. */
    var code: String = savedInstanceState?.getString(KEY_CODE).orEmpty()
        private set

    /** The phone the code was sent to, when the screen knows it. */
    var phone: String? = null
        private set

    private var timer: Disposable? = null

    private var codeSource: Disposable? = null

    /** The number of digits of the code: the state's, else the one before it, else 6. */
    val codeLength: Int
        get() = codeState.codeLength.takeIf { it > 0 }
            ?: codeState.previousState?.codeLength?.takeIf { it > 0 }
            ?: DEFAULT_CODE_LENGTH

    override fun attachView(view: V) {
        super.attachView(view)
        applyCodeState()
        phone?.let { view.showSentTo(it) }
        codeSource?.dispose()
        codeSource = view.getCodeSource().subscribe({ setCode(it.text().toString()) }, { })
    }

    override fun detachView() {
        timer?.dispose()
        codeSource?.dispose()
        super.detachView()
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_CODE_STATE, codeState)
        outState.putString(KEY_CODE, code)
    }

    /** Stores the code typed; a complete code is confirmed at once. */
    override fun setCode(code: String) {
        this.code = code
        if (isCodeEntered()) useCode(code)
    }

    override fun isCodeEntered(): Boolean = code.length == codeLength

    override fun setPhone(phone: String) {
        this.phone = phone
        view?.showSentTo(phone)
    }

    /** A new code is on its way: the one typed is dropped. Screens add their request. */
    override fun setResendEnabled(enable: Boolean) {
        code = ""
        view?.clearCode()
    }

    override fun resendCode() = setResendEnabled(true)

    override fun onBackPressed() {
        timer?.dispose()
        view?.setKeyboardVisible(false)
    }

    /** Uses the complete [code]: confirms it. */
    open fun useCode(code: String) = confirmCode(code)

    /** Sends [code] for checking; the screens add the request. */
    open fun confirmCode(code: String) {
        this.code = code
    }

    /** The code was accepted. */
    open fun onConfirmed(vkAuthConfirmResponse: VkAuthConfirmResponse) {
        timer?.dispose()
        view?.setKeyboardVisible(false)
    }

    /** Moves on to [newState], linked after the current one. */
    fun updateCodeState(newState: CodeState) {
        codeState.linkNext(newState)
        codeState = newState
    }

    /** Shows the state on the view and, while it waits for a code, counts down to the next state. */
    fun applyCodeState() {
        timer?.dispose()
        val view = view ?: return
        view.setCodeState(codeState)
        val state = codeState as? CodeState.WithTime ?: return
        if (state.timeout <= 0) return
        view.showResendTimer()
        val left = state.startTime + state.timeout - System.currentTimeMillis()
        timer = Observable.timer(left.coerceAtLeast(0), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { updateCodeState(state.createNextState()) }
    }

    /** Shows the state again and lets the user type a new code. */
    fun refreshView() {
        val view = view ?: return
        view.setCodeState(codeState)
        view.setInputEnabled(true)
        view.showCodeKeyboard()
    }

    fun addDisposable(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

    /** Runs [observable] on the main thread, with the view's loading shown while [showProgress]. */
    fun <T : Any> prepareRequest(observable: Observable<T>, showProgress: Boolean): Observable<T> {
        val request = observable.observeOn(AndroidSchedulers.mainThread())
        if (!showProgress) return request
        return request
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.hideLoading() }
    }

    /**
     * Subscribes [onSuccess] and [onError]; an API error that one of [callbacks]' handlers takes
     * (by its code) goes there instead.
     */
    fun <T : Any> subscribeLambda(
        observable: Observable<T>,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        callbacks: OtpCallbackHost?,
    ): Disposable = observable.subscribe({ onSuccess(it) }, { error ->
        if (!handleByCallbacks(error, callbacks)) onError(error)
    })

    /** Subscribes [onSuccess]; an error comes to [onError] as the screen's [ErrorHandler]. */
    fun <T : Any> subscribeWithHandlers(
        observable: Observable<T>,
        onSuccess: (T) -> Unit,
        onError: (ErrorHandler) -> Unit,
        callbacks: OtpCallbackHost?,
    ): Disposable = observable.subscribe({ onSuccess(it) }, { error ->
        if (!handleByCallbacks(error, callbacks)) onError(CheckErrorHandler(error))
    })

    fun <T : Any> subscribeRequest(
        observable: Observable<T>,
        onSuccess: (T) -> Unit,
        onError: (CheckErrorHandler) -> Unit,
        callbacks: OtpCallbackHost?,
    ): Disposable = observable.subscribe({ onSuccess(it) }, { error ->
        if (!handleByCallbacks(error, callbacks)) onError(CheckErrorHandler(error))
    })

    /** Shows an error of the request of [sid]: a wrong code in the code field, the others as usual. */
    open fun handleError(sid: String?, error: Throwable) {
        if (error is VKApiExecutionException && error.g() == ERROR_WRONG_CODE) {
            view?.clearCode()
        }
        onError(error)
    }

    private fun handleByCallbacks(error: Throwable, callbacks: OtpCallbackHost?): Boolean {
        if (callbacks == null || error !is VKApiExecutionException) return false
        val handler = when (error.g()) {
            15 -> callbacks.code15Handler
            100 -> callbacks.code100Handler
            104 -> callbacks.code104Handler
            106 -> callbacks.code106Handler
            1000 -> callbacks.code1000Handler
            1004 -> callbacks.code1004Handler
            1110 -> callbacks.code1110Handler
            else -> null
        }
        return OtpCallbackHost.tryHandle(handler, CodeCheck.CodeCheckResult(error.h(), ErrorTask(error.b(), ApiErrorViewType.INPUT, error.h(), error.g(), error.o(), error.i())))
    }

    /**
     * The error of a request of this screen: a network failure shows full screen, an API error as
     * the API asks, anything else is the screen's own ([handleError] runs the screen's callback);
     * the fallback shows it on the view.
     */
    inner class CheckErrorHandler(error: Throwable) : ErrorHandler(error) {

        override fun getErrorViewType(): ApiErrorViewType = when (error) {
            is IOException -> ApiErrorViewType.FULLSCREEN
            is VKApiExecutionException -> error.s() ?: ApiErrorViewType.CUSTOM
            else -> ApiErrorViewType.CUSTOM
        }

        override fun showFallback() = onError(error)

        /** Shows the error the usual way. */
        fun handleDefault() = handleError { showFallback() }
    }

    /** Told of the result of an API error that a check request hands to the screen. */
    fun interface CheckPresenterCallback {
        fun onCheckResult(result: CodeCheck.CodeCheckResult)
    }

    companion object {
        const val DEFAULT_CODE_LENGTH = 6
        /** The API's "wrong code" error. */
        const val ERROR_WRONG_CODE = 1110
        private const val KEY_CODE_STATE = "VkAuthLib_codeState"
        private const val KEY_CODE = "VkAuthLib_code"

        /** A code check ended in an error the screen shows itself: the code is dropped, then [listener] is told. */
        @JvmStatic
        fun onCodeCheckResult(presenter: BaseCheckPresenter<*>, listener: CheckPresenterCallback?, result: CodeCheck.CodeCheckResult) {
            presenter.code = ""
            presenter.view?.clearCode()
            presenter.view?.hideLoading()
            listener?.onCheckResult(result)
        }
    }
}
