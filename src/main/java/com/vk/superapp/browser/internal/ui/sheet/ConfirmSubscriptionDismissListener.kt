/*
 * Runs the sheet's onDismiss only when the sheet closed without an action, then clears the flag so
 * the next showing starts unconfirmed.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.DialogInterface

internal class ConfirmSubscriptionDismissListener(private val sheet: ConfirmSubscriptionSheet) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!sheet.confirmed) {
            sheet.onDismiss.invoke()
        }
        sheet.confirmed = false
    }
}
