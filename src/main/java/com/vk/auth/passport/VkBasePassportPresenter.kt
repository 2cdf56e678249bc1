package com.vk.auth.passport

import app.errors.ErrorHandler as CommonApiError
import callbacks.AdLoadCallbacks
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.extensions.isNeitherFullNorDisposed
import com.vk.core.utils.newtork.NetworkManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Presenter for the passport block: loads data through model, shows content or an error on view,
 * and retries after network-type errors.
 */
open class VkBasePassportPresenter(open val view: PassportErrorView, router: VkPassportRouter) : PassportView {
    open val router: PassportFlowMarker = router
    final override val apiErrorViewDelegate: AdLoadCallbacks get() = errorSinkLazy.value
    /**
     * Lazy, so view.errorSink is read once; VkPassportView's getter builds a new delegate on every
     * read.
     */
    private val errorSinkLazy = lazy { view.errorSink }
    var model: PassportCallbacks = PassportRouter(PassportDataLoader())
    private var loadDisposable: Disposable? = null
    private var errorDisposable: Disposable? = null
    private var retryDisposable: Disposable? = null
    var passportData: PassportData? = null
    private var hasError = false
    var authCallback: (() -> Boolean)? = null
    var successHandler: ((Boolean) -> Boolean)? = null
    var errorHandler: ((Boolean) -> Boolean)? = null

    fun loadPassportData(forceOldPassport: Boolean, hideContent: Boolean) {
        val old = model
        // Loads when forced, or when the model has no presenterOnNewPassport and
        // loadDisposable.isNeitherFullNorDisposed() is false.
        val needToLoad = forceOldPassport || (old.presenterOnNewPassport == null && !loadDisposable.isNeitherFullNorDisposed())

        if (needToLoad) {
            // Only the newest load may deliver results, so the previous one is disposed first.
            loadDisposable?.dispose()
            loadDisposable = model
                .loadPassportData(needToLoad)
                .run {
                    if (hideContent) {
                        // Content is cleared and hidden only when the subscription starts.
                        doOnSubscribe { passportData = null; view.hideContent() }
                    } else {
                        this
                    }
                }
                .subscribeWithCommonError(::onSuccess, ::onError, null)
        } else {
            // If presenterOnNewPassport is null here, nothing is shown.
            old.presenterOnNewPassport?.let(::onSuccess)
        }
    }

    fun onSuccess(passportData: PassportData) {
        this.passportData = passportData
        view.showContent(passportData)
        hasError = false
        // A success cancels any pending network retry.
        retryDisposable?.dispose()
        retryDisposable = null
    }

    private fun onError(commonError: CommonApiError) {
        passportData = null
        val appError = commonError.error
        view.showError(appError)
        hasError = true
        when {
            // IOException or VKApiExecutionException with g() == -1 schedules a retry; all other
            // errors use showFallback().
            appError is IOException ||
                    appError is VKApiExecutionException &&
                    appError.g() == -1 -> {

                // Keeps at most one retry subscription.
                if (!retryDisposable.isNeitherFullNorDisposed()) {
                    // reload after a network error once the network status emits
                    retryDisposable = io.reactivex.rxjava3.core.Observable.interval(2L, TimeUnit.SECONDS)
                            .map { NetworkManager.stateEmitter.currentState() ?: Unit }
                            .filter { it == com.vk.core.utils.newtork.ConnectionState.NetworkResult.Connected }
                            .take(1)
                            .delay(2L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // Reloads only while still in error and no load is running, since
                                // onSuccess clears hasError.
                                if (hasError && !loadDisposable.isNeitherFullNorDisposed()) {
                                    loadPassportData(true, true)
                                }
                            }
                }
            }
            else -> commonError.showFallback()
        }
    }

    /** A click on the passport: the base passport opens the account screen at once. */
    override fun showLoading() = onEnterLkClick()

    override fun finishAuth() = onDestroy()

    private var openerCallback: PassportStepMarker? = null

    fun setOpenerCallback(openerCallback: PassportStepMarker) {
        this.openerCallback = openerCallback
    }

    override fun onEnterLkClick() {
        (router as VkPassportRouter).openEnterLk(authCallback)
    }

    /**
     * All three subscriptions are disposed so no callback reaches a destroyed view.
     */
    override fun onDestroy() {
        loadDisposable?.dispose()
        errorDisposable?.dispose()
        retryDisposable?.dispose()
    }
}
