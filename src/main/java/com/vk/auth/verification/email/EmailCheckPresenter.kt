package com.vk.auth.verification.email

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.text.m_2
import app.api.auth.ValidateEmailConfirmRequest
import app.api.auth.ValidateEmailRequest
import app.bridge.CallbackRouter
import app.errors.ErrorHandler
import app.otp.OtpCallbackHost
import app.ui.util.ServiceLocator
import app.ui3.VkApiErrorUtils
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.AuthLib
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.BaseCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import io.reactivex.rxjava3.core.Observable

class EmailCheckPresenter(context: Context, state: CodeState, savedInstanceState: Bundle?, private var sid: String?, presenterInfo: CheckPresenterInfo) : BaseCheckPresenter<EmailVerificationView>(state, savedInstanceState, presenterInfo), EmailVerificationPresenter {

    private val appContext: Context = context

    override fun confirmCode(code: String) {
        super.confirmCode(code)
        // Fails early when the API holder is missing
        ServiceLocator.getApiRegistry().apiHolderM
        // sid!! throws NullPointerException when no sid was given or received.
        val request = ValidateEmailConfirmRequest(sid!!, code, true)
        val params = prepareRequest(m_2.r(request, SuperappApiCore.getApiManager(), null, 30), true)
        // Success goes to onConfirmed. Failures go to handleError with the sid current at that
        // moment.
        addDisposable(subscribeLambda<VkAuthConfirmResponse>(params,
                { onConfirmed(it) },
                { handleError(sid, it) },
                OtpCallbackHost(null, null, null, null, CallbackRouter(this), null, null, null, 239)))
    }

    override fun setResendEnabled(enable: Boolean) {
        super.setResendEnabled(enable)
        // Fails early when the API holder is missing
        ServiceLocator.getApiRegistry().apiHolderM
        val request = ValidateEmailRequest(sid!!, true)
        // Each resend response replaces sid, so later confirm and resend calls use the newest one.
        // A skippable API error becomes a fresh EmailWait(0) only when the previous state was
        // EmailWait. Any other error is passed on.
        val observable = m_2.r(request, SuperappApiCore.getApiManager(), null, 30).doOnNext { sid = it }.map<Any>(EmailWaitMapper).onErrorResumeNext { t: Throwable -> if (t is VKApiExecutionException && VkApiErrorUtils.isSkippableError(t) && state.previousState is CodeState.EmailWait) Observable.just<Any>(CodeState.EmailWait(DEFAULT_VALUE)) else Observable.error(t) }
        val params = prepareRequest(observable, true)
        addDisposable(subscribeWithHandlers(params,
                {
                    // The state is stored, then applied, then the view is refreshed, so the view
                    // shows the new wait state.
                    updateCodeState(CodeState.EmailWait(DEFAULT_VALUE))
                    applyCodeState()
                    refreshView()
                },
                EmailErrorLambda, null))
    }

    override fun onConfirmed(vkAuthConfirmResponse: VkAuthConfirmResponse) {
        super.onConfirmed(vkAuthConfirmResponse)
        val presenterInfo = presenterInfo
        val signUp: CheckPresenterInfo.SignUp? = if (presenterInfo is CheckPresenterInfo.SignUp) presenterInfo else null
        // The login is set only for sign-up with email verification data. In every other case it
        // is overwritten with null.
        AuthLib.getSignUpConfig().dataHolder.login = (signUp?.verificationData as? VerificationScreenData.Email)?.login
        AuthLib.getSignUpConfig().dataHolder.signUpParams = vkAuthConfirmResponse.signUpParams
    }

    /**
     * The response string is ignored, so every emission becomes EmailWait(0).
     */
    internal object EmailWaitMapper : (String) -> Observable<CodeState.EmailWait> {
        override fun invoke(it: String): Observable<CodeState.EmailWait> = Observable.just(CodeState.EmailWait(DEFAULT_VALUE))
    }

    /**
     * Every resend failure that reaches this handler shows the fallback.
     */
    internal object EmailErrorLambda : (ErrorHandler) -> Unit {
        override fun invoke(it: ErrorHandler) =
                it.showFallback()
    }
    
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
