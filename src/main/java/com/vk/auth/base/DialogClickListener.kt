/*
 * Dialog button listener whose behaviour depends on kind.
 */
package com.vk.auth.base

import android.content.DialogInterface
import com.vk.api.sdk.ui.VKConfirmationActivity

class DialogClickListener(
    val target: Any?,
    val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Kinds 0 and 1 run the optional function held in target.
        when (kind) {
            0 -> {
                val action = target as Function0<*>?
                action?.invoke()
            }
            1 -> {
                val action = target as Function0<*>?
                action?.invoke()
            }
            else -> {
                val activity = target as VKConfirmationActivity
                val confirmed = VKConfirmationActivity.confirmed
                VKConfirmationActivity.confirmed = true
                activity.finish()
            }
        }
    }
}
