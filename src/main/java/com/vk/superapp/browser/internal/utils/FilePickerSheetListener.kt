/*
 * Listens to a bottom sheet of pick actions: a click marks a pick and runs onPick with the action
 * whose id matches, and a dismiss without a pick answers the chooser's pending callback with null.
 */
package com.vk.superapp.browser.internal.utils

import android.content.Context
import com.vk.core.ui.bottomsheet.BottomSheetActionListener
import com.vk.core.ui.bottomsheet.BottomSheetAction as BottomSheetItem

class FilePickerSheetListener(
    val actions: ArrayList<VkWebFileChooserImpl.PickAction>,
    val onPick: (VkWebFileChooserImpl.PickAction) -> Unit,
    val options: ArrayList<VkWebFileChooserImpl.PickAction>,
    val chooser: VkWebFileChooserImpl
) : BottomSheetActionListener(0) {

    var picked = false

    override fun onActionClick(context: Context, item: BottomSheetItem) {
        picked = true
        // first throws if no action has the clicked item's id.
        onPick(actions.first { it.id == item.id })
    }

    override fun onDismiss() {
        if (picked) return
        chooser.let {
            it.callback?.onReceiveValue(null)
            it.callback = null
            it.uri = null
        }
    }
}
