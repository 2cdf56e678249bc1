/*
 * A code-check screen for e-mail verification during sign-up. The factory stores the e-mail's sid
 * and the sign-up info in the arguments. The fragment builds an EmailCheckPresenter and attaches
 * itself to it.
 */
package com.vk.auth.verification.email

import android.os.Bundle
import com.vk.auth.verification.base.CheckScreenPresenter as AuthPresenter
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState

class EmailCheckFragment : BaseCheckFragment<AuthPresenter>(), EmailVerificationView {

    override fun createPresenter(savedInstanceState: Bundle?): AuthPresenter = EmailCheckPresenter(requireContext(), state, savedInstanceState, sid, presenterInfo)

    /**
     * The cast holds because createPresenter returns an EmailCheckPresenter, which implements
     * EmailVerificationPresenter.
     */
    override fun injectPresenter() {
        (presenter as EmailVerificationPresenter).attachView(this)
    }

    companion object {
        /** The e-mail code check of the sign-up's [email] (its check sid). */
        @JvmStatic
        fun create(email: VerificationScreenData.Email) = EmailCheckFragment().apply {
            arguments = BaseCheckFragment.createArgs(CodeState.EmailWait(), CheckPresenterInfo.SignUp(email), sid = email.sid)
        }
    }
}
