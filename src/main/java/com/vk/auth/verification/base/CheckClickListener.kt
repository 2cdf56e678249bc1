/*
 * Click handler that passes its fixed confirmed flag to setResendEnabled, after casting the
 * fragment's presenter to VerificationPresenter.
 */
package com.vk.auth.verification.base

import android.view.View

class CheckClickListener(
    private val fragment: BaseCheckFragment<*>,
    private val confirmed: Boolean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        (fragment.requirePresenter() as VerificationPresenter<*>).setResendEnabled(confirmed)
    }
}
