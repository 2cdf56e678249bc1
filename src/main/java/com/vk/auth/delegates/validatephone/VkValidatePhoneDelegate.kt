/*
 * Requests phone validation for a verification screen, then opens the validation screen and
 * arranges for the final auth outcome to reach the caller's AuthCallback. validatePhone subscribes
 * to the helper's request through subscribeLambda, and the interactor shows loading while the
 * request runs. On success it updates the screen data, swaps in a fresh ValidatePhoneAuthListener
 * and calls the router. On failure it shows a mapped error through the interactor and reports the
 * raw error to the callback. The overrides forward to the CommonApiErrorHandler defaults, and the
 * error view comes from the interactor's sink.
 */
package com.vk.auth.delegates.validatephone

import auth.callback.AuthCallback
import callbacks.AdLoadCallbacks
import callbacks.ErrorRequest
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.validation.PhoneValidationRouter
import com.vk.superapp.core.utils.VKCLogger
import app.ui3.VkErrorMapper
import app.errors.ErrorHandler
import app.reflect.overrides.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import otp.OtpCallbackHost as DefaultErrorRequest

internal class VkValidatePhoneDelegate(
    private val interactor: ValidatePhoneDelegateView,
    private val router: PhoneValidationRouter
) : CommonApiErrorHandler {

    /**
     * getErrorSink is called only on the first read of apiErrorViewDelegate, and the result is
     * then cached.
     */
    private val lazyConfig = lazy {
        interactor.getErrorSink()
    }

    /** The listener of the last validation started here; a new start unregisters it. */
    private var authListener: ValidatePhoneAuthListener? = null

    /**
     * The callback hears about a failed request right away through onError, or later about the
     * flow's end through the registered listener. On success the response sid overwrites
     * validatePhoneData.sid before the router info is built. Library screen data is created only
     * when login is non-null, otherwise null is passed. The old listener is removed before the new
     * one is added, so repeated calls leave one listener from this delegate, and the router opens
     * only after that listener is registered.
     */
    fun validatePhone(
        validatePhoneData: VerificationScreenData,
        authMetaInfo: VkAuthMetaInfo,
        disableEnterPhone: Boolean,
        callback: AuthCallback
    ): LambdaObserver<out Any> {
        // The request allows both push and email. onSubscribe and doFinally turn the interactor's
        // loading state on and off around it.
        return subscribeLambda(
            com.vk.auth.ValidatePhoneHelper.validatePhone(
                com.vk.auth.ValidatePhoneHelper.ValidationInfo(validatePhoneData.sid, validatePhoneData.login, allowPush = true, allowEmail = true),
                com.vk.auth.ValidatePhoneHelper.ValidatePhoneCallbacks(
                    onSubscribe = { interactor.setLoading(true) },
                    doFinally = { interactor.setLoading(false) }
                )
            ),
            onSuccess = {
                validatePhoneData.sid = it.sid
                validatePhoneData.validatePhoneResult = it

                val routerInfo = VkValidatePhoneRouterInfo(
                    disableEnterPhone,
                    validatePhoneData,
                    it.sid,
                    validatePhoneData.login?.let { login ->
                        ValidatePhoneHelper.createLibverifyScreenData(
                            VkClientAuthLib.getContext(),
                            login,
                            it
                        )
                    },
                    authMetaInfo
                )
                authListener?.let { AuthLib.removeListener(it) }
                authListener = ValidatePhoneAuthListener(callback).also { AuthLib.addListener(it) }
                router.openValidatePhone(routerInfo)
            },
            onFail = { errorHandler ->
                VKCLogger.trace("[VkValidatePhoneDelegate] phone validation failed")
                val context = VkClientAuthLib.getContext()
                val error = errorHandler.error
                val exception = VkErrorMapper.convertException(
                    context,
                    error,
                    false
                )
                // Ошибка API с кодом 1000 обрабатывается отдельно
                if (error is VKApiExecutionException && error.code == 1000) {
                    // In this branch the mapped exception goes to onValidationError instead of the
                    // general result display, still inside errorHandler.handleError.
                    errorHandler.handleError {
                        interactor.onValidationError(exception)
                    }
                } else {
                    // Every other failure, including non-API exceptions, goes to
                    // showValidationResult. In both branches callback.onError then gets the
                    // original, unmapped error.
                    errorHandler.handleError {
                        interactor.showValidationResult(exception)
                    }
                }
                callback.onError(error)
            },
            errorDisplayer = DefaultErrorRequest()
        )
    }

    /**
     * This and the two overrides below add nothing, so subscription and error handling behave as
     * the interface defaults do.
     */
    override fun <T : Any> subscribeSingle(
        single: Single<T>,
        onSuccess: (T) -> Unit,
        onFail: (ErrorHandler) -> Unit,
        errorDisplayer: ErrorRequest?
    ): ConsumerSingleObserver<T> {
        return super.subscribeSingle(single, onSuccess, onFail, errorDisplayer)
    }

    override fun handleCommonError(
        e: Throwable,
        errorHandlerRequest: ErrorRequest?,
        handleBlock: (ErrorHandler) -> Unit
    ) {
        super.handleCommonError(e,errorHandlerRequest,handleBlock)
    }

    override fun createCommonError(
        e: Throwable,
        errorHandlerRequest: ErrorRequest?
    ): ErrorHandler {
        return super.createCommonError(e,errorHandlerRequest)
    }

    /**
     * Reading this property triggers the lazy lookup above.
     */
    override val apiErrorViewDelegate: AdLoadCallbacks get() = lazyConfig.value
}
