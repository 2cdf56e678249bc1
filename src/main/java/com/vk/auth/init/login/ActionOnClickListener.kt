/*
 * Runs one of three screen actions on click, chosen by mode: mode 0 starts passwordless sign-in
 * through the login fragment's presenter, mode 1 confirms through the verification fragment's
 * presenter, and any other mode reports a miss on the evaluation fragment.
 */
package com.vk.auth.init.login

import android.view.View
import androidx.fragment.app.Fragment
import com.vk.auth.base.BaseAuthFragment
import com.vk.superapp.verification.account.VkVerificationAccountFragment
import games.my.cloud.feature_feedback.eval.EvaluateFragment

class ActionOnClickListener(
    val target: Fragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // target must match the type its mode casts it to, or the click throws ClassCastException.
        when (mode) {
            0 -> {
                val fragment: BaseAuthFragment = target as EnterLoginFragment
                (fragment.presenter as InitLoginPresenterView).switchToPasswordlessAuth()
            }
            1 -> {
                val fragment = target as VkVerificationAccountFragment
                fragment.presenter.onConfirm()
            }
            else -> EvaluateFragment.onMissClicked(target as EvaluateFragment)
        }
    }
}
