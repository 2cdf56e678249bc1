/*
 * Connects VkSilentAuthHandler events to the fast login button. Each of the three error hooks
 * passes the ErrorHandler a block that shows the message as a toast on the button. A failed login
 * reloads silent auth without showing progress. wrapObservable ties the button's loading state to
 * the lifetime of the auth observable.
 */
package com.vk.auth.ui.fastloginbutton

import androidx.fragment.app.FragmentActivity
import app.errors.ErrorHandler
import com.vk.auth.api.models.AuthResult
import com.vk.auth.entername.AuthLibEventConsumer
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle
import java.io.IOException

class VkFastLoginButtonSilentAuthCallback(
    @JvmField val view: FastLoginButtonHost,
    @JvmField val presenter: FastLoginButtonMarker
) : VkSilentAuthHandler.AuthCallbacks() {

    override fun showError(e: Throwable?, errorMessage: String, commonError: ErrorHandler) {
        commonError.handleError { (view as VkFastLoginButton).showErrorToast(errorMessage) }
    }

    override fun showErrorMessage(errorMessage: String?, commonError: ErrorHandler, code: Int) {
        commonError.handleError { (view as VkFastLoginButton).showErrorToast(errorMessage) }
    }

    override fun showNetworkError(error: IOException, errorMessage: String?, commonError: ErrorHandler) {
        commonError.handleError { (view as VkFastLoginButton).showErrorToast(errorMessage) }
    }

    /**
     * Passing false reloads the users without showing the button's progress.
     */
    override fun onLoginFailed() {
        (presenter as FastLoginButtonPresenter<*>).loadSilentAuth(false)
    }

    /** Shows the button progress while the observable is subscribed and hides it when it finishes. */
    override fun wrapObservable(context: FragmentActivity, observable: Observable<AuthResult>): Observable<AuthResult> {
        // The onSubscribe consumer wraps LoadingStartAction, which sets isLoading and shows
        // progress. The onDispose action passed below is empty.
        val onSubscribe = AuthLibEventConsumer(2, LoadingStartAction(this))
        val withLoading = ObservableDoOnLifecycle(observable, onSubscribe, Functions.EMPTY_ACTION)
        // doFinally runs LoadingStopAction after completion, error or disposal, so progress is
        // hidden however the observable ends.
        return ObservableDoFinally(withLoading, LoadingStopAction(this))
    }
}
