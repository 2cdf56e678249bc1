/*
 * Reports a plain dismissal of the alert to the bridge listener, but only when no action button
 * has already set the shared flag.
 */
package com.vk.superapp.browser.ui.router

import android.content.DialogInterface
import app.bridge2.SuperappUiBridge
import kotlin.jvm.internal.Ref

class AlertDismissListener(
    val actionButtonClicked: Ref.BooleanRef,
    val callback: SuperappUiBridge.AlertListener
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        if (!actionButtonClicked.element) {
            callback.onDismiss()
        }
    }

}
