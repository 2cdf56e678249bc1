/*
 * Dialog button listener whose action depends on kind: 0 treats target as a
 * PhoneValidationOfferFragment and reports a skip click to its presenter's tracker, while any
 * other kind casts target to a no-argument function and calls it after
 * PermissionSettingsMessages.getSettingsMessages().
 */
package com.vk.auth.validation.fullscreen.offer

import android.content.DialogInterface
import com.vk.permission.PermissionSettingsMessages

class ConfirmDialogClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val local: Any = target
                val presenter: PhoneValidationOfferPresenter = (local as PhoneValidationOfferFragment).getPresenter()
                presenter.tracker.onSkipClicked()
            }
            else -> {
                val local: (kotlin.Function0<kotlin.Unit>) = target as (() -> Unit)
                PermissionSettingsMessages.getSettingsMessages()
                local()
            }
        }
    }
}
