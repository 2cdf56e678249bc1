/*
 * Click handler that passes its fixed confirmed flag to the bottom-sheet fragment's check
 * presenter as the resend-enabled state.
 */
package com.vk.auth.verification.base

import android.view.View

class BottomSheetClickListener(
    private val fragment: BaseCheckBottomSheetFragment<*>,
    private val confirmed: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.requireCheckPresenter().setResendEnabled(confirmed)
    }
}
