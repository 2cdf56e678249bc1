/*
 * Handles a back-style click by mode: mode 0 hides the keyboard, then sends a back press to the
 * login fragment's activity, and every other mode cancels through the verification fragment's
 * presenter.
 */
package com.vk.auth.init.login

import android.view.View
import androidx.fragment.app.Fragment
import com.vk.core.util.ViewUtils
import com.vk.superapp.verification.account.VkVerificationAccountFragment

class BackOnClickListener(
    val target: Fragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val fragment: Fragment = target as EnterLoginFragment
                ViewUtils.hideKeyboard(v.context)
                fragment.requireActivity().onBackPressed()
            }
            else -> {
                // Any mode other than 0 lands here, so target must then be a
                // VkVerificationAccountFragment or the cast throws.
                val fragment = target as VkVerificationAccountFragment
                fragment.presenter.onCancel()
            }
        }
    }
}
