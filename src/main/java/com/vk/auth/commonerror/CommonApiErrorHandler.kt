/*
 * Turns any Throwable from an API call into a CommonApiError and routes it to a caller's callback,
 * mainly for Rx streams. createHandler first sorts the error into a TaskQueue, ErrorTask or
 * OAuthError that carries an ApiErrorViewType. It then picks an alert, input, full-screen or skip
 * handler by that view type's ordinal. It wraps the result in a StatErrorHandler together with the
 * delegate provider and request. The subscribeWithHandler overloads and their aliases wire a
 * stream's error path to handleCommonError, so a subscriber gets the built handler instead of the
 * raw Throwable.
 */
package com.vk.auth.commonerror

import app.reflect.overrides.k_2
import app.reflect.overrides.r_2
import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.GamesPagingAdapter
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.core.utils.VKCLogger
import app.errors.ErrorHandler as CommonApiError
import app.errors.CustomErrorHandler
import app.errors.StatErrorHandler
import app.api.task.ErrorTask
import app.api.task.OAuthError
import app.api.task.TaskQueue
import callbacks.ErrorRequest as ApiErrorRequest
import callbacks.AdLoadCallbacks as ApiErrorViewDelegateProvider
import api.errors.AlertErrorHandler
import api.errors.FullScreenErrorHandler
import api.errors.InputErrorHandler
import api.errors.SkipErrorHandler
import games.my.cloud.tv.R
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * Implementers only have to supply apiErrorViewDelegate; every other member has a default body,
 * and all of them end up in createHandler.
 */
interface CommonApiErrorHandler {
    val apiErrorViewDelegate: ApiErrorViewDelegateProvider?

    val apiErrorViewDelegateProvider: ApiErrorViewDelegateProvider? get() = apiErrorViewDelegate

    /**
     * Without a delegate provider the error is only logged and wrapped in a CustomErrorHandler,
     * and the stat wrapper is skipped. Otherwise the error is classified, given a handler by view
     * type, and wrapped for statistics.
     */
    fun createHandler(error: Throwable, request: ApiErrorRequest?): CommonApiError {
        val statSender = apiErrorViewDelegateProvider

        if (statSender == null) {
            VKCLogger.trace("Error $error is not handled properly because apiErrorViewDelegateProvider is not provided")
            return CustomErrorHandler(error)
        }

        // This test runs before the when, so an IOException or a VKApiExecutionException whose g()
        // is -1 always becomes a full-screen "unknown" task. Without it, the
        // VKApiExecutionException branch would take the -1 case.
        val handler: TaskQueue = if (error is IOException || (error is VKApiExecutionException && error.g() == -1)) {
            TaskQueue("unknown", ApiErrorViewType.FULLSCREEN)
        } else when (error) {
            is VKApiExecutionException -> {
                // A g() of 14 forces SKIP whatever s() holds; a null s() falls back to CUSTOM.
                val controlCommands = if (error.g() == 14) ApiErrorViewType.SKIP else error.s()
                ErrorTask(error.b(), controlCommands ?: ApiErrorViewType.CUSTOM, error.h(), error.g(), error.o(), error.i())
            }

            is AuthException.DetailedAuthException -> {
                val flags = error.detailedMessage
                // When rawJson is malformed, an empty object is used, so has("error_code") is
                // false and the OAuthError path runs. There optString("error") yields an empty
                // string and the description yields null.
                val optJSONObject = try {
                    JSONObject(flags.rawJson)
                } catch (e: JSONException) {
                    JSONObject()
                }
                // An ErrorTask is built only when the JSON carries an error_code key; otherwise
                // the OAuth fields are read straight from the same object.
                val errorCode = if (optJSONObject.has("error_code")) {
                    VKApiExecutionException.a_2.a(optJSONObject, null, null)
                } else {
                    null
                }

                if (errorCode != null) {
                    ErrorTask(errorCode.b(), errorCode.s() ?: ApiErrorViewType.CUSTOM, errorCode.h(), errorCode.g(), errorCode.o(), errorCode.i())
                } else {
                    OAuthError(flags.controlCommands ?: ApiErrorViewType.CUSTOM, optJSONObject.optString("error"), flags.secondRawJson, optJSONObject.optString("error_description", null))
                }
            }

            is AuthException -> TaskQueue("oauth", ApiErrorViewType.CUSTOM)
            else -> TaskQueue("unknown", ApiErrorViewType.CUSTOM)
        }

        val context = CommonApiErrorFactory.contextLazy

        // The branch is chosen by ordinal, so reordering the ApiErrorViewType constants changes
        // which handler each error gets. An ordinal above 4 throws.
        val errorHandler = when ((handler.daemon as ApiErrorViewType).ordinal) {
            // Ordinal 0 nests an alert handler inside an input handler, and both are given the
            // same unknown-error text.
            0 -> {
                val alertHandler = AlertErrorHandler(
                    handler,
                    context.value.getString(R.string.vk_auth_error),
                    context.value.getString(R.string.vk_auth_unknown_error)
                )
                InputErrorHandler(handler, alertHandler, context.value.getString(R.string.vk_auth_unknown_error))
            }

            1 -> FullScreenErrorHandler(
                handler,
                context.value.getString(R.string.vk_auth_error_no_internet),
                context.value.getString(R.string.vk_auth_error_no_internet_hint)
            )

            2, 3 -> AlertErrorHandler(
                handler,
                context.value.getString(R.string.vk_auth_error),
                context.value.getString(R.string.vk_auth_unknown_error)
            )

            4 -> SkipErrorHandler(handler)
            else -> throw NoWhenBranchMatchedException()
        }

        // Every classified error, whatever its handler, is wrapped with the original Throwable,
        // the provider and the request, which may be null.
        return StatErrorHandler(error, statSender, request, errorHandler)
    }

    /** createHandler under the name the error-mapping lambdas call. */
    fun createCommonError(error: Throwable, request: ApiErrorRequest?): CommonApiError = createHandler(error, request)

    /**
     * Builds the handler and hands it to the callback at once, on the calling thread.
     */
    fun handleCommonError(
        error: Throwable,
        request: ApiErrorRequest?,
        onCommonError: (CommonApiError) -> Unit
    ) {
        onCommonError(createHandler(error, request))
    }

    fun <T> r_2<T>.subscribeWithHandler(
        onSuccess: (T) -> Unit,
        onCommonError: (CommonApiError) -> Unit,
        request: ApiErrorRequest?
    ): ConsumerSingleObserver<T> {
        // Success goes straight to onSuccess, while any error is first turned into a
        // CommonApiError by handleCommonError.
        val observer = ConsumerSingleObserver<T>(
            { onSuccess(it) },
            { handleCommonError(it, request, onCommonError) }
        )
        subscribe(observer)
        // The returned observer is also the Disposable the caller keeps to cancel the
        // subscription.
        return observer
    }

    fun <T> k_2<T>.subscribeWithHandler(
        onNext: (T) -> Unit,
        onCommonError: (CommonApiError) -> Unit,
        request: ApiErrorRequest?
    ): LambdaObserver<T> {
        // The cast holds only if this subscribe overload returns a LambdaObserver; the error
        // lambda routes through handleCommonError like the single version.
        return subscribe({ onNext(it) }, { handleCommonError(it, request, onCommonError) }) as LambdaObserver<T>
    }

    fun <T> Observable<T>.subscribeWithHandler(observer: GamesPagingAdapter<T>, request: ApiErrorRequest?) {
        // The error handler is assigned before subscribe is called, so it is already in place by
        // the time the stream runs.
        observer.errorHandler = { createHandler(it, request) }
        subscribe(observer)
    }

    /** subscribeWithHandler under the name the presenters call. */
    fun <T> r_2<T>.subscribeWithCommonError(
        onSuccess: (T) -> Unit,
        onCommonError: (CommonApiError) -> Unit,
        request: ApiErrorRequest?
    ): Disposable = subscribeWithHandler(onSuccess, onCommonError, request)

    /**
     * Alias for the k_2 subscribeWithHandler, typed as a plain Disposable.
     */
    fun <T> k_2<T>.subscribeWithCommonError(
        onNext: (T) -> Unit,
        onCommonError: (CommonApiError) -> Unit,
        request: ApiErrorRequest?
    ): Disposable = subscribeWithHandler(onNext, onCommonError, request)

    /** subscribeWithHandler in the form the delegates call it, with the single as first argument. */
    fun <T> subscribeWithErrorHandling(
        single: r_2<T>,
        onSuccess: (T) -> Unit,
        onCommonError: (CommonApiError) -> Unit,
        request: ApiErrorRequest?
    ): Disposable = single.subscribeWithHandler(onSuccess, onCommonError, request)

    /** subscribeWithHandler in the form the delegates call it, with the observable as first argument. */
    fun <T : Any> subscribeLambda(
        observable: k_2<T>,
        onSuccess: (T) -> Unit,
        onFail: (CommonApiError) -> Unit,
        errorDisplayer: ApiErrorRequest?
    ): LambdaObserver<T> = observable.subscribeWithHandler(onSuccess, onFail, errorDisplayer)

    /**
     * Same as subscribeWithErrorHandling, but it requires a non-null T and keeps the concrete
     * ConsumerSingleObserver type.
     */
    fun <T : Any> subscribeSingle(
        single: r_2<T>,
        onSuccess: (T) -> Unit,
        onFail: (CommonApiError) -> Unit,
        errorDisplayer: ApiErrorRequest?
    ): ConsumerSingleObserver<T> = single.subscribeWithHandler(onSuccess, onFail, errorDisplayer)

    /**
     * Passes a null request, so the StatErrorHandler for these errors carries no request.
     */
    fun <T> r_2<T>.subscribeWithHandler(
        onSuccess: (T) -> Unit,
        onCommonError: (CommonApiError) -> Unit
    ): Disposable = subscribeWithHandler(onSuccess, onCommonError, null)
}
