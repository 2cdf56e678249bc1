/*
 * Tapping an alert action button reports that action to the bridge listener, sets the shared flag,
 * then closes the dialog.
 */
package com.vk.superapp.browser.ui.router

import android.content.DialogInterface
import app.bridge2.SuperappUiBridge
import com.vk.superapp.bridges.dto.VkAlertData
import kotlin.jvm.internal.Ref

class AlertActionClickListener(
    val callback: SuperappUiBridge.AlertListener,
    val action: VkAlertData.AlertAction,
    val actionButtonClicked: Ref.BooleanRef
) : DialogInterface.OnClickListener {

    override fun onClick(
        di: DialogInterface,
        which: Int
    ) {
        callback.onAction(action)
        // Set before dismissing, so an AlertDismissListener on this same flag skips onDismiss.
        actionButtonClicked.element = true
        di.dismiss()
    }

}
