/*
 * A tap on this alert button passes its action to the bridge listener, records the tap in the
 * shared flag and dismisses the dialog.
 */
package com.vk.superapp.browser.ui.router

import android.content.DialogInterface
import app.bridge2.SuperappUiBridge
import com.vk.superapp.bridges.dto.VkAlertData
import kotlin.jvm.internal.Ref

class AlertActionClickListenerThree(
    val callback: SuperappUiBridge.AlertListener,
    val action: VkAlertData.AlertAction,
    val actionButtonClicked: Ref.BooleanRef
) : DialogInterface.OnClickListener {

    override fun onClick(
        di: DialogInterface,
        which: Int
    ) {
        callback.onAction(action)
        // The flag goes true before dismiss(), so a dismiss listener reading it does not also
        // report a dismissal.
        actionButtonClicked.element = true
        di.dismiss()
    }

}
