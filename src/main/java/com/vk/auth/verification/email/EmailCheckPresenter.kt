/*
 * Drives the e-mail code check. confirmCode sends the typed code and the sid as a confirm request,
 * and setResendEnabled requests the mail again and stores the sid it returns. Each request goes
 * through prepareRequest, and its subscription is kept with addDisposable. A confirmed code writes
 * the sign-up login and params into the sign-up data holder. A successful resend resets the state
 * to EmailWait and refreshes the view.
 */
package com.vk.auth.verification.email

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.text.m_2
import app.api.auth.ValidateEmailConfirmRequest
import app.api.auth.ValidateEmailRequest
import app.errors.ErrorHandler
import otp.OtpCallbackHost
import app.ui.util.ServiceLocator
import app.ui3.VkApiErrorUtils
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.AuthView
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
        ServiceLocator.getApi().auth
        // Requires a non-null sid; a null sid throws here, before any request is sent.
        val request = ValidateEmailConfirmRequest(sid!!, code, true)
        // The response is cast to VkAuthConfirmResponse, so any other type fails the stream with a
        // cast error.
        val params = prepareRequest(m_2.r(request, SuperappApiCore.getApiManager(), null, 30).map { it as VkAuthConfirmResponse }, true)
        // Success goes to onConfirmed and failure to handleError with the current sid. The
        // OtpCallbackHost handler shows the error's message, or an empty string, in an auth error
        // dialog when the view is an AuthView.
        addDisposable(subscribeLambda<VkAuthConfirmResponse>(params,
                { onConfirmed(it) },
                { handleError(sid, it) },
                OtpCallbackHost(code1000Handler = { (view as? AuthView)?.showAuthErrorDialog(it.message.orEmpty()) })))
    }

    override fun setResendEnabled(enable: Boolean) {
        super.setResendEnabled(enable)
        // Fails early when the API holder is missing
        ServiceLocator.getApi().auth
        val request = ValidateEmailRequest(sid!!, true)
        // Each returned sid replaces the stored one before it maps to EmailWait. A skippable API
        // error becomes EmailWait only when the previous state was EmailWait; any other error
        // passes on.
        val observable = m_2.r(request, SuperappApiCore.getApiManager(), null, 30).map { it as String }.doOnNext { sid = it }.flatMap<Any>(EmailWaitMapper).onErrorResumeNext { t: Throwable -> if (t is VKApiExecutionException && VkApiErrorUtils.isSkippableError(t) && state.previousState is CodeState.EmailWait) Observable.just<Any>(CodeState.EmailWait()) else Observable.error(t) }
        val params = prepareRequest(observable, true)
        addDisposable(subscribeWithHandlers(params,
                {
                    // After a successful resend the state starts over as a fresh EmailWait, which
                    // is then applied and shown.
                    updateCodeState(CodeState.EmailWait())
                    applyCodeState()
                    refreshView()
                },
                EmailErrorLambda, null))
    }

    override fun onConfirmed(vkAuthConfirmResponse: VkAuthConfirmResponse) {
        super.onConfirmed(vkAuthConfirmResponse)
        val presenterInfo = presenterInfo
        val signUp: CheckPresenterInfo.SignUp? = if (presenterInfo is CheckPresenterInfo.SignUp) presenterInfo else null
        // A login is stored only for SignUp info whose verification data is an Email; in every
        // other case the stored login becomes null.
        AuthLib.config.signUpStrategy.dataHolder.login = (signUp?.verificationData as? VerificationScreenData.Email)?.login
        AuthLib.config.signUpStrategy.dataHolder.signUpParams = vkAuthConfirmResponse.signUpParams
    }

    /**
     * Ignores the sid string and emits a single new EmailWait.
     */
    internal object EmailWaitMapper : (String) -> Observable<CodeState.EmailWait> {
        override fun invoke(it: String): Observable<CodeState.EmailWait> = Observable.just(CodeState.EmailWait())
    }

    /**
     * Every resend error shows the handler's fallback.
     */
    internal object EmailErrorLambda : (ErrorHandler) -> Unit {
        override fun invoke(it: ErrorHandler) =
                it.showFallback()
    }
    
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
