/*
 * Abstract access-check screen whose overrides are all final. It builds an SMS check-access
 * presenter from the fragment's code state, phone mask, presenter info and arguments, and attaches
 * itself to that presenter. On destroy it tells every AuthLib callback the check was cancelled,
 * unless onSuccess ran first.
 */
package com.vk.auth.verification.checkaccess

import android.os.Bundle
import com.vk.auth.verification.base.CheckScreenPresenter as AuthPresenter
import com.vk.auth.main.AuthLib
import com.vk.auth.verification.base.BaseCheckFragment

abstract class BaseSmsCheckAccessFragment : BaseCheckFragment<AuthPresenter>(), CheckAccessVerificationView {

    companion object {
        const val INITIAL_STATE = 0
    }

    var finished = false

    /**
     * Passes satToken and requestAccessFactor through, as SmsCheckAccessFragment does.
     */
    final override fun createPresenter(savedInstanceState: Bundle?): AuthPresenter {
        return SmsCheckAccessPresenter(codeState, savedInstanceState, phoneMask(), presenterInfo(), satToken, requestAccessFactor)
    }

    final override fun attachToPresenter() {
        (presenter() as CheckAccessVerificationPresenter).attachView(this)
    }

    final override fun onDestroyView() {
        if (!finished) {
            AuthLib.forEachCallback { it.onCheckAccessCancelled() }
        }
        super.onDestroyView()
    }

    final override fun onSuccess() {
        // Set before finishing the activity so the later onDestroyView skips the cancel
        // notification.
        finished = true
        activity?.finish()
    }
}
