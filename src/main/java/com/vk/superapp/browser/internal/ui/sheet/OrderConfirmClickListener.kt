/*
 * Handles the order confirm click. It passes the checkbox state to the dialog's listener only when
 * the auto-buy info marks the box visible; a null or hidden state passes null. It then dismisses
 * the bottom sheet.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox

internal class OrderConfirmClickListener(
    private val confirmState: VkOrderConfirmSheetDialog.AutoBuyInfo?,
    private val dialog: VkOrderConfirmSheetDialog,
    private val checkBox: AppCompatCheckBox
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val isCheckBoxVisible = confirmState?.isCheckBoxVisible == true
        dialog.listener.let {
            if (isCheckBoxVisible) {
                it.onConfirm(checkBox.isChecked)
            } else {
                it.onConfirm(null)
            }
        }
        dialog.bottomSheet?.dismiss()
    }

}
