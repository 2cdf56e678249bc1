/*
 * Presenter for the access-check code screen. useCode sends the entered code to the account
 * checkAccess call, adding the password when the presenter info is Validation. On success it hands
 * the response to each AuthLib callback before telling the view. setResendEnabled asks
 * initPasswordCheck to send a new code, then restarts the code state as a CheckAccess starting now
 * with the oneMinuteMillis interval.
 */
package com.vk.auth.verification.checkaccess

import android.os.Bundle
import app.ui.util.ServiceLocator
import com.vk.auth.main.AuthLib
import com.vk.auth.verification.base.BaseCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import com.vk.superapp.core.utils.VKCLogger

class SmsCheckAccessPresenter(
    state: CodeState,
    bundle: Bundle?,
    phoneMask: String?,
    info: CheckPresenterInfo,
    val satToken: String?,
    val requestSmsAccess: Boolean
) : BaseCheckPresenter<CheckAccessVerificationView>(state, bundle, info), CheckAccessVerificationPresenter {

    companion object {
        const val UNSPECIFIED = 0
    }

    public override fun useCode(code: String) {
        super.useCode(code)

        val info = presenterInfo
        VKCLogger.d("useCode, info=$info")
        val password = when (info) {
            is CheckPresenterInfo.Validation -> info.password
            else -> null
        }
        // Errors here go to the default handling, unlike the resend request below, which reports
        // through PresenterErrorCallback.
        addDisposable(subscribeRequest(ServiceLocator.api().account.checkAccess(code, password = password),
            { response ->
                AuthLib.forEachCallback(SmsCheckAccessResultLambda(response))
                view?.onSuccess()
            },
            { it.handleDefault() },
            null))
    }

    override fun setResendEnabled(isEnabled: Boolean) {
        super.setResendEnabled(isEnabled)
        // The SMS_CODE factor is sent only when requestSmsAccess is true, otherwise null; the
        // request goes out whatever isEnabled is.
        val factors = if (requestSmsAccess) InitPasswordCheckAccessFactor.SMS_CODE else null
        addDisposable(subscribeRequest(ServiceLocator.api().account.initPasswordCheck(satToken, factors),
            { codeState = CodeState.CheckAccess(System.currentTimeMillis(), CodeState.oneMinuteMillis) },
            { it.handleError(PresenterErrorCallback(this, it.error)) },
            null))
    }
}
