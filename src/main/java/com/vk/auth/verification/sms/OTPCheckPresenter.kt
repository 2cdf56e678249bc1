package com.vk.auth.verification.sms

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.api.auth.ValidatePhoneConfirmRequest
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.verification.base.BaseCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.internal.ApiMethodRequest
import commands.ValidatePhoneCommand

/**
 * The phone code check: the code typed is confirmed for the check [sid] (auth.validatePhoneConfirm);
 * a new code, or the first one when none was sent yet, comes from auth.validatePhone, which answers
 * the sid of the new check. A confirmed phone is the view's [SmsVerifierState.onPhoneValidated];
 * a sign-up's goes on with the sign-up, a sign-in's signs in.
 */
class OTPCheckPresenter(
    state: CodeState,
    savedInstanceState: Bundle?,
    info: CheckPresenterInfo,
    private var sid: String,
    private val phoneMask: String?,
    private var codeSent: Boolean
) : BaseCheckPresenter<SmsVerifierState>(state, savedInstanceState, info), SmsVerifier {

    override fun attachView(view: SmsVerifierState) {
        super.attachView(view)
        if (!codeSent) setResendEnabled(true)
    }

    override fun confirmCode(code: String) {
        super.confirmCode(code)
        val request = ApiMethodRequest.asObservable(ValidatePhoneConfirmRequest(sid, code)).map { it as VkAuthConfirmResponse }
        addDisposable(subscribeRequest(prepareRequest(request, true), { onConfirmed(it) }, { handleError(sid, it.error) }, null))
    }

    override fun onConfirmed(vkAuthConfirmResponse: VkAuthConfirmResponse) {
        super.onConfirmed(vkAuthConfirmResponse)
        val info = presenterInfo
        if (info is CheckPresenterInfo.SignUp) {
            // The sign-up's phone is confirmed: a phone with an account shows that account, else
            // the sign-up goes on with the data screens the server asks for.
            val strategy = AuthLib.config.signUpStrategy
            val profile = vkAuthConfirmResponse.profile
            if (profile != null) {
                strategy.router.showExistingProfile(VkExistingProfileScreenData(
                    info.verificationData.phone.orEmpty(), profile,
                    vkAuthConfirmResponse.passwordScreen == VkAuthConfirmResponse.PasswordScreen.SHOW,
                    vkAuthConfirmResponse.sid, vkAuthConfirmResponse.canSkipPassword
                ))
            } else {
                if (vkAuthConfirmResponse.signUpFields.isNotEmpty()) strategy.dataHolder.requiredFields = vkAuthConfirmResponse.signUpFields
                strategy.dataHolder.signUpParams = vkAuthConfirmResponse.signUpParams
                strategy.dataHolder.phone = info.verificationData.phone
                strategy.startSignUp(vkAuthConfirmResponse.sid, strategy.dataHolder.authMetaInfo)
            }
            return
        }
        if (info is CheckPresenterInfo.Auth) {
            // A sign-in's code check: the sign-in runs again for the confirmed check's sid; once in, the host closes.
            info.authState.c["sid"] = vkAuthConfirmResponse.sid
            startAuth(info.authState, object : PresenterAuthObserver {
                override fun onSuccess(authResult: AuthResult) { (view as? Fragment)?.activity?.finish() }
            })
            return
        }
        view?.onPhoneValidated(PhoneValidationPendingEvent.Success(phoneMask, vkAuthConfirmResponse.sid))
    }

    override fun setResendEnabled(enable: Boolean) {
        super.setResendEnabled(enable)
        val request = ApiMethodRequest.asObservable(ValidatePhoneCommand(sid, null, false, false, false, false, false, false))
        addDisposable(subscribeRequest(prepareRequest(request, true), {
            codeSent = true
            sid = it.sid
            updateCodeState(CodeState.SmsWait(startTime = System.currentTimeMillis()))
        }, { it.handleDefault() }, null))
    }
}
