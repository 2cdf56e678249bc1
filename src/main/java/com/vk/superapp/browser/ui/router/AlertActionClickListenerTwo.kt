/*
 * Handles an alert button tap by sending the action to the listener, then marking the shared flag
 * and closing the dialog.
 */
package com.vk.superapp.browser.ui.router

import android.content.DialogInterface
import app.bridge2.SuperappUiBridge
import com.vk.superapp.bridges.dto.VkAlertData
import kotlin.jvm.internal.Ref

class AlertActionClickListenerTwo(
    val callback: SuperappUiBridge.AlertListener,
    val action: VkAlertData.AlertAction,
    val actionButtonClicked: Ref.BooleanRef
) : DialogInterface.OnClickListener {

    override fun onClick(
        di: DialogInterface,
        which: Int
    ) {
        callback.onAction(action)
        // Marked ahead of dismiss() so a dismiss listener sharing this ref sees the click.
        actionButtonClicked.element = true
        di.dismiss()
    }

}
