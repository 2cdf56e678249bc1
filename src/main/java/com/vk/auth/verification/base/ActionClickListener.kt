/*
 * Click handler whose action depends on kind. When kind is 0, it passes the check fragment's
 * current phone to its verification presenter. Any other value hides the keyboard and navigates
 * back from a promocode fragment.
 */
package com.vk.auth.verification.base

import android.view.View
import androidx.fragment.app.Fragment
import games.my.cloud.base.extentions.hideKeyboard
import games.my.cloud.feature_settings.promocode.PromocodeFragment

class ActionClickListener(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // kind must match the fragment's real type, because each branch casts it and a mismatch
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val fragment = fragment as BaseCheckFragment<*>
                (fragment.requirePresenter() as VerificationPresenter<*>).setPhone(fragment.currentPhone())
            }
            else -> {
                val fragment = fragment as PromocodeFragment
                fragment.activity?.hideKeyboard()
                fragment.navigation.navigateBack()
            }
        }
    }
}
