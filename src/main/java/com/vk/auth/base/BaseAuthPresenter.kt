package com.vk.auth.base

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.ui3.VkErrorMapper
import authcallbacks.OtpCallbackHost
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The base of the sign-in screens' presenters: keeps the attached view, runs the sign-in of a
 * screen ([startAuth]) and hands its result to the flow callbacks, shows errors on the view.
 */
abstract class BaseAuthPresenter<V> : AuthPresenter<V> {

    var view: V? = null

    private var viewContext: Context? = null

    /** Requests started while a view is attached; dropped with the view. */
    val disposables = CompositeDisposable()

    private var pendingCount = 0
    private var pendingSecondaryCount = 0

    /** The view's application context, or the library's while no view is attached. */
    val context: Context
        get() = viewContext ?: AuthLib.appContext
            ?: throw IllegalStateException("No context: attach a view or initialize the sign-in library first")

    open val statSender: AuthStatSender
        get() = AuthLib.statSender

    // The stat screen of the presenter: subclasses override one of these names, each hands on to the next.
    open fun R(): AuthStatSender.Screen = authScreen()

    open fun authScreen(): AuthStatSender.Screen = getScreen()

    open fun getScreen(): AuthStatSender.Screen = getAuthScreen()

    open fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN

    override fun attachView(view: V) {
        this.view = view
        val ctx = when (view) {
            is Fragment -> view.context
            is View -> view.context
            is Context -> view
            else -> null
        }
        if (ctx != null) viewContext = ctx.applicationContext ?: ctx
    }

    override fun detachView() {
        disposables.clear()
        view = null
    }

    fun getString(@StringRes res: Int): String = context.getString(res)

    fun getPendingCount(): Int = pendingCount

    fun setPendingCount(count: Int) {
        pendingCount = count
        (view as? AuthView)?.setProgressVisible(pendingCount > 0)
    }

    fun getPendingSecondaryCount(): Int = pendingSecondaryCount

    fun setPendingSecondaryCount(count: Int) {
        pendingSecondaryCount = count
    }

    /** Told of the outcome of a sign-in the presenter started. */
    interface PresenterAuthObserver {
        fun onSuccess(authResult: AuthResult) = Unit

        fun onError(error: Throwable) = Unit
    }

    /**
     * Signs in with [vkAuthState]: the progress shows while the request runs; the result goes to
     * [observer] and [onAuthSuccess]; an error to [observer], then to [authCallbacks], and when
     * none of them handles it to [onAuthError].
     */
    fun startAuth(
        vkAuthState: VkAuthState,
        observer: PresenterAuthObserver? = null,
        authCallbacks: OtpCallbackHost? = null,
        metaInfo: VkAuthMetaInfo = VkAuthMetaInfo.EMPTY,
    ) {
        setPendingCount(pendingCount + 1)
        val request = AuthHelper.authorize(context, vkAuthState, metaInfo)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { setPendingCount(pendingCount - 1) }
            .subscribe({
                observer?.onSuccess(it)
                onAuthSuccess(it, metaInfo)
            }, {
                observer?.onError(it)
                if (authCallbacks?.handle(it) != true) onAuthError(it)
            })
        disposables.add(request)
    }

    /** Where pages outside the screens open (account restore). */
    open fun authRouter(): AuthRouter = AuthLib.authRouter ?: AuthRouter.Browser(context)

    /** Tells every flow callback that the user is signed in. */
    open fun onAuthSuccess(authResult: AuthResult, metaInfo: VkAuthMetaInfo) {
        AuthLib.forEachCallback { it.onAuthResult(authResult) }
    }

    open fun onAuthError(error: Throwable) = onError(error)

    /** The attached view, under the name the screens call it by. */
    fun view(): V? = view

    /** What the screens gather on the way to the sign-in: the password, the passwordless mode, the source. */
    class AuthState {
        var password: String? = null
        var passwordless = false
        var metaInfo = VkAuthMetaInfo.EMPTY
    }

    val authState = AuthState()

    /** The accounts signed in on this device. */
    val savedAccounts: BasePasswordAuthPresenter.SavedAccounts
        get() = BasePasswordAuthPresenter.SavedAccounts(AuthLib.accountManager?.accounts().orEmpty())

    val signUpModel: com.vk.auth.main.AuthModel
        get() = com.vk.auth.main.VkClientAuthLib.getAuthModel()

    /** The sign-up flow's router and strategy, as the library's start set them (AuthLib.config). */
    fun router(): com.vk.auth.main.SignUpRouter = AuthLib.config.signUpRouter

    fun getSignUpRouter(): com.vk.auth.main.SignUpRouter = router()

    val fullscreenRouter: com.vk.auth.main.AuthRouterView
        get() = router()

    val signUpStrategy: com.vk.auth.main.SignUpStrategy
        get() = AuthLib.config.signUpStrategy

    /** Keeps [disposable] until the view goes. */
    fun track(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Runs [observable] on the main thread, with the progress shown while it runs when [showProgress]. */
    fun <T : Any> withProgress(observable: Observable<T>, showProgress: Boolean): Observable<T> {
        val request = observable.observeOn(AndroidSchedulers.mainThread())
        if (!showProgress) return request
        return request.doOnSubscribe { setPendingCount(pendingCount + 1) }.doFinally { setPendingCount(pendingCount - 1) }
    }

    /** Subscribes [onNext]; an error comes to [onError] as a [CommonError] with the retries of [callbacks]. */
    @JvmName("subscribeCommon")
    fun <T : Any> Observable<T>.subscribeLambda(
        onNext: (T) -> Unit,
        onError: (CommonError) -> Unit,
        callbacks: otp.OtpCallbackHost?,
    ): Disposable = subscribe({ onNext(it) }, { onError(CommonError(it, callbacks)) })

    /**
     * An error of a screen's request, [error] as the mapper words it. A network error or a refused
     * phone (code 1000) offers the request's retry in a dialog; any other goes to the screen's own
     * handling ([handleError]).
     */
    inner class CommonError(val throwable: Throwable, private val callbacks: otp.OtpCallbackHost?) {
        val error: VkErrorMapper.VkError = VkErrorMapper.toVkError(context, throwable, true)

        fun handleError(showOnScreen: () -> Unit) {
            val retry = when {
                throwable is java.io.IOException -> callbacks?.onRetry
                throwable is com.vk.api.sdk.exceptions.VKApiExecutionException && throwable.g() == 1000 -> callbacks?.onPhoneError
                else -> null
            }
            val screen = view as? AuthView
            if (retry == null || screen == null) {
                showOnScreen()
            } else {
                screen.showAlertDialog(null, error.text, getString(games.my.cloud.tv.R.string.error_retry), { retry() },
                    getString(android.R.string.cancel))
            }
        }
    }

    /** Shows the error on the attached view, as the error mapper words it. */
    open fun onError(error: Throwable) {
        (view as? AuthView)?.showCommonError(VkErrorMapper.toVkError(context, error, true))
    }
}
