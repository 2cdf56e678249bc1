/*
 * On a tap, finds the VkGender whose code equals the item id, falling back to UNDEFINED when the
 * id is null or matches no gender. It passes that gender to the controller's callback, then
 * dismisses the sheet and clears the reference.
 */
package com.vk.auth.entername

import android.view.View
import com.vk.core.ui.adapter.ModalAdapter
import com.vk.core.ui.bottomsheet.BottomSheetAction
import com.vk.superapp.core.api.models.VkGender

internal class GenderItemClickListener(@JvmField val state: GenderBottomSheetController) :
    ModalAdapter.ItemClickListener<BottomSheetAction> {

    override fun onClick(view: View, item: BottomSheetAction) {
        this.state.run {
            val callback = this.onGenderSelected
            val itemId = item.id
            val gender = VkGender.values().firstOrNull { itemId != null && it.code() == itemId }
            callback.invoke(gender ?: VkGender.UNDEFINED)
            val sheet = this.sheet
            if (sheet != null) {
                sheet.dismiss()
            }
            this.sheet = null
        }
    }
}
