/*
 * Handles clicks for three dialog-style fragments chosen by i. Value 0 hides the keyboard and
 * dismisses the password bottom sheet, 1 hides the keyboard and leaves the migration-unavailable
 * screen through back navigation, and any other value asks the check presenter to resend the code.
 */
package com.vk.auth.ui.checkaccess

import android.view.View
import androidx.fragment.app.Fragment
import com.vk.auth.ui.odnoklassniki.VkAccountMigrationUnavailableFragment
import com.vk.auth.verification.base.BaseCheckBottomSheetFragment
import com.vk.core.util.ViewUtils

internal class DialogClickListener(private val target: Fragment, private val i: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (i) {
            0 -> {
                val fragment = target as CheckPasswordBottomSheetFragment
                // v is force-unwrapped for its context, so branches 0 and 1 need a non-null view.
                ViewUtils.hideKeyboard(v!!.context)
                fragment.dialog?.dismiss()
            }
            1 -> {
                val target = target as VkAccountMigrationUnavailableFragment
                ViewUtils.hideKeyboard(v!!.context)
                target.requireActivity().onBackPressed()
            }
            else -> {
                val fragment = target as BaseCheckBottomSheetFragment<*>
                // Retries the check: a new code is asked for.
                fragment.requireCheckPresenter().resendCode()
            }
        }
    }
}
