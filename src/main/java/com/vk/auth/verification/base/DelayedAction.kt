/*
 * Deferred task whose behaviour depends on kind. With 0, it asks a check fragment's verification
 * presenter whether the code is entered. With 1, it closes or collapses an account-verification
 * sheet. Any other value reports to an MRGS callback that support was not initialized.
 */
package com.vk.auth.verification.base

import com.vk.core.extensions.isViewGone
import com.vk.core.extensions.makeGone
import com.vk.superapp.verification.account.VkVerificationAccountFragment
import games.my.mrgs.MRGSError
import games.my.mrgs.utils.optional.BiConsumer

class DelayedAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        // target must have the type expected by the branch for kind; otherwise the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val fragment = target as BaseCheckFragment<*>
                (fragment.requirePresenter() as VerificationPresenter<*>).isCodeEntered()
            }
            1 -> {
                val fragment = target as VkVerificationAccountFragment
                // If the view is already hidden, the screen is dismissed. Otherwise the sheet is
                // collapsed and the view hidden, so a later run takes the dismiss path.
                if (fragment.view.isViewGone()) {
                    fragment.dismissScreen()
                } else {
                    // 4: collapsed sheet state
                    fragment.bottomSheetBehavior?.state = 4
                    fragment.view?.makeGone()
                }
            }
            else -> {
                (target as BiConsumer<Int, MRGSError?>)
                    .accept(0, MRGSError("games.my.mrgs.support", -1, "MRGSMyGamesSupport wasn't initialized."))
            }
        }
    }
}
