/*
 * Shows the access-check code screen for a VkCheckAccessRequiredData, builds its SMS check-access
 * presenter and attaches to it. The finished flag decides what closing means: onSuccess sets it
 * and finishes the activity, while a view destroyed without it tells each AuthLib callback that
 * the check was cancelled.
 */
package com.vk.auth.verification.checkaccess

import android.os.Bundle
import com.vk.auth.verification.base.CheckScreenPresenter as AuthPresenter
import com.vk.auth.main.AuthLib
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState

class SmsCheckAccessFragment : BaseCheckFragment<AuthPresenter>(), CheckAccessVerificationView {

    /**
     * Stays false until onSuccess, so onDestroyView can tell a completed check from a closed one.
     */
    var finished = false

    override fun createPresenter(savedInstanceState: Bundle?): AuthPresenter {
        // The sat token and the SMS factor come from the arguments create() put.
        return SmsCheckAccessPresenter(codeState, savedInstanceState, phoneMask(), presenterInfo(), satToken, requestAccessFactor)
    }

    override fun attachToPresenter() {
        (presenter() as CheckAccessVerificationPresenter).attachView(this)
    }

    override fun onDestroyView() {
        if (!finished) {
            AuthLib.forEachCallback { it.onCheckAccessCancelled() }
        }
        super.onDestroyView()
    }

    override fun onSuccess() {
        finished = true
        activity?.finish()
    }

    companion object {
        /** The screen of the access check [data] asks for, waiting for the code that was sent. */
        @JvmStatic
        fun create(data: VkCheckAccessRequiredData) = SmsCheckAccessFragment().apply {
            // isFullscreen from data is not passed on; the code state starts as a default
            // CheckAccess and the info carries no login.
            arguments = BaseCheckFragment.createArgs(
                CodeState.CheckAccess(),
                CheckPresenterInfo.Validation(login = null, loginAvailable = false),
                phoneMask = data.phoneMask,
                satToken = data.satToken,
                requestAccessFactor = data.requestAccessFactor
            )
        }
    }
}
